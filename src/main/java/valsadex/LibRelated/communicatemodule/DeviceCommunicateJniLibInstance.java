/*
 * Each send builds a TaskSend, runs the blocking library call on a new thread and passes the
 * result to one of the recall's success, error or exception methods on that same thread. A recall
 * that touches views must post to the main thread itself. Login and logout also update the shared
 * login record and broadcast the device status.
 */
package valsadex.LibRelated.communicatemodule;

import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * Sends device commands through the communicate library, each on a worker thread, and calls the
 * recall handle back on that thread.
 */
public class DeviceCommunicateJniLibInstance {

	private static DeviceCommunicateJniLibInstance mInstance;

	public static synchronized DeviceCommunicateJniLibInstance getInstance() {
		if (mInstance == null) {
			mInstance = new DeviceCommunicateJniLibInstance();
		}
		return mInstance;
	}

	public void initDeviceCommunicateInter() {
		DeviceCommunicateJniLib.initCommunicate();
	}

	public void sendTaskSendcommand(IRecallHandle recall, int taskTypeId, Object sendStruct) {
		// Same as the four-argument form with taskParam 0.
		sendTaskSendcommand(recall, taskTypeId, 0, sendStruct);
	}

	public void sendTaskSendcommand(final IRecallHandle recall, int taskTypeId, int taskParam, Object sendStruct) {
		final TaskSend taskSend = new TaskSend(new TaskSendInfo(taskTypeId, taskParam, sendStruct));
		new Thread(new Runnable() {
			@Override
			public void run() {
				TaskReceive taskReceive;
				try {
					taskReceive = DeviceCommunicateJniLib.sendTask(taskSend, recall);
				} catch (Exception e) {
					if (recall != null) {
						recall.recallHandleException(taskSend, new TaskReceive(new ErrorInfo(ErrorInfo.ERROR_CODE_EXCEPTION)));
					}
					return;
				}
				// A null recall is allowed: the command still runs and only the result is dropped.
				if (recall == null) {
					return;
				}
				// The original TaskSend goes back with the reply, so the recall can match the
				// reply to its request.
				if (taskReceive.isSuccess()) {
					recall.recallHandleSuccess(taskSend, taskReceive);
				} else {
					recall.recallHandleError(taskSend, taskReceive);
				}
			}
		}).start();
	}

	/**
	 * Logs in; a good login keeps the details and sets status 1, a refused one status 2.
	 */
	public void sendRegisterDeviceCommand(final RegisterInfo info, final IRecallHandle recall) {
		// This TaskSend never reaches the library; it only wraps info so the recall gets back the
		// login it asked for.
		final TaskSend taskSend = new TaskSend(new TaskSendInfo(0, 0, info));
		new Thread(new Runnable() {
			@Override
			public void run() {
				int errCode = DeviceCommunicateJniLib.registerDevice(info);
				// The bare error code is wrapped in a TaskReceive so recalls get the same types as
				// for other commands; 0 is success here.
				TaskReceive taskReceive = new TaskReceive(new ErrorInfo(errCode));
				RegistDeviceUserInfoInStance userInfo = RegistDeviceUserInfoInStance.getInstance();
				if (errCode == 0) {
					// The record is filled and saved before the status broadcast, so a receiver of
					// DeviceStatusChangeNotify already finds the new login in memory and in
					// preferences.
					RegistDeviceUserInfo devUserInfo = userInfo.getRegestDeviceUserInfo();
					devUserInfo.getDeviceInfoBean().setDeviceInfo(info.getDeviceID(), info.getDeviceIP(), info.getPort());
					devUserInfo.getUserInfoBean().setUserInfo(info.getUserName(), info.getUserPwd());
					devUserInfo.getDevUserInfoBean().setRegStatus(1);
					userInfo.saveRegisterInfo(WDApplication.getInstance());
					userInfo.setDeviceStatus(CommandSendID.DEVICE_STATUS_ONLINE);
				} else {
					// A refused login leaves the previous record and the saved preferences as they
					// were.
					userInfo.setDeviceStatus(CommandSendID.DEVICE_STATUS_OFFLINE);
				}
				if (recall != null) {
					if (errCode == 0) {
						recall.recallHandleSuccess(taskSend, taskReceive);
					} else {
						recall.recallHandleError(taskSend, taskReceive);
					}
				}
			}
		}).start();
	}

	/**
	 * Takes no recall: the library's result is ignored, and the record is marked unregistered and
	 * offline whatever that result was.
	 */
	public void sendUnRegisterDeviceCommand(final RegisterInfo info) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DeviceCommunicateJniLib.unRegisterDevice(info);
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().setRegStatus(0);
				RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(CommandSendID.DEVICE_STATUS_OFFLINE);
			}
		}).start();
	}
}
