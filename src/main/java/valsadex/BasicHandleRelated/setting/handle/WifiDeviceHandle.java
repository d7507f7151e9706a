/*
 * Sends the system auto_update get or set request to the registered device with itself as the
 * callback. It keeps the answer or the error code and passes the task type ID on to the
 * WiFiCmdRecallHandle given at construction. Both stored fields hold only the latest answer, so
 * the owner should read them after the matching recall.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * The device's firmware versions (146) and upgrade (147); the answer goes to the recall handle.
 */
public class WifiDeviceHandle implements IRecallHandle {
	private WiFiCmdRecallHandle mRecallHandle;
	/**
	 * Null until a success answer carries an AutoUpdate; a later answer of another type keeps the
	 * old one.
	 */
	private AutoUpdate mAutoUpdate;
	/**
	 * 0 until the first failure and never reset by a later success.
	 */
	private int mErrorInfo = 0;

	public WifiDeviceHandle(WiFiCmdRecallHandle recallHandle) {
		mRecallHandle = recallHandle;
	}

	public void sendGetFWUpgradeVersion() {
		sendAutoUpdateCommand(CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE, "get");
	}

	public void sendSetFWUpgradeVersion() {
		sendAutoUpdateCommand(CommandSendID.COMMAND_SEND_SYSTEM_SET_AUTO_UPDATE, "set");
	}

	private void sendAutoUpdateCommand(int commandID, String action) {
		// The device address is read at send time, so the request goes to whichever device is
		// registered at that moment.
		RegistDeviceUserInfo.DeviceInfoBean device = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean();
		// Get and set differ only in the last field, "get" or "set"; the path and module are
		// shared.
		SendStandardParam param = new SendStandardParam(device.getDeviceIP(), device.getPort(),
				"protocol.csp", "system", "auto_update", action);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, commandID, param);
	}

	public AutoUpdate getAutoUpdate() {
		return mAutoUpdate;
	}

	/**
	 * The error code of the last failed command.
	 */
	public int getErrorInfo() {
		return mErrorInfo;
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// The instanceof test also skips a null payload, which leaves the stored value unchanged.
		if (taskreceive.getReceiveData() instanceof AutoUpdate) {
			mAutoUpdate = (AutoUpdate) taskreceive.getReceiveData();
		}
		// The owner is told after the field is stored, so it can call getAutoUpdate at once.
		mRecallHandle.successRecall(tasksend.getTaskSendInfo().getTaskTypeID());
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		mErrorInfo = taskreceive.getErrorinfo().getErrCode();
		mRecallHandle.errorRecall(tasksend.getTaskSendInfo().getTaskTypeID());
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// An exception is reported exactly as an error, including reading its error code.
		recallHandleError(tasksend, taskreceive);
	}

	/**
	 * Progress reports are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}
}
