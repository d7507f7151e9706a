/*
 * A singleton bound to the application context listens for the DeviceStatusChangeNotify broadcast
 * and, on status 1, sends two device requests (Dropbox path get and Dropbox status get) with
 * itself as the callback. recallHandleSuccess stores each answer in the field that the answering
 * task's type ID picks. Any other status resets the Dropbox path to "" and the sync status to 0.
 * Callers read the cached values through the getters without waiting for an answer, so a read soon
 * after a status change may still see the reset values.
 */
package valsadex.BasicHandleRelated.explorer.cloudstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * Cloud roots on the device, URL-encoded as FileNode paths; "" until known. After each login the Dropbox root and sync status
 * are asked of the device, and a logout clears them. A new application gets a new instance.
 */
public class CloudFilesStatusParserHandle implements IRecallHandle {
	private static CloudFilesStatusParserHandle mInstance;
	private String mBaiduCloudRootPath = "";
	private String mDropboxCloudRootPath = "";
	private int mDropboxSyncStatus = 0;
	private Context mContext;

	/**
	 * This is the only code in this class that calls sendGetDropboxInfo or clears the Dropbox
	 * fields.
	 */
	private BroadcastReceiver mStatusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing DeviceStatus extra reads as 0, so it clears the cache the same way a
			// logout does.
			if (intent.getIntExtra("DeviceStatus", 0) == 1) {
				sendGetDropboxInfo();
			} else {
				mDropboxCloudRootPath = "";
				mDropboxSyncStatus = 0;
			}
		}
	};

	public static synchronized CloudFilesStatusParserHandle getInstance() {
		// Compares by identity: when WDApplication.getInstance() returns a different object than
		// the one this instance was built with, a fresh instance, with its own receiver
		// registration, replaces it.
		if (mInstance == null || mInstance.mContext != WDApplication.getInstance()) {
			mInstance = new CloudFilesStatusParserHandle();
		}
		return mInstance;
	}

	private CloudFilesStatusParserHandle() {
		mContext = WDApplication.getInstance();
		// Registering in the constructor means each new instance listens from the moment it
		// exists; the action string must match the one the sender broadcasts.
		mContext.registerReceiver(mStatusReceiver, new IntentFilter("DeviceStatusChangeNotify"));
	}

	public void sendGetDropboxInfo() {
		// The device IP and port are read at call time, and both requests go to that same address.
		RegistDeviceUserInfo.DeviceInfoBean device = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
		// The two requests are sent back to back without waiting; nothing depends on which answer
		// comes first, since each fills its own field.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_DROPBOX_PATH_GET,
				new SendStandardParam(device.getDeviceIP(), device.getPort(), "protocol.csp", "dropbox", "path", "get"));
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_DROPBOX_STATUS_GET,
				new SendStandardParam(device.getDeviceIP(), device.getPort(), "protocol.csp", "dropbox", "status", "get"));
	}

	public String getBaiduCloudRootPath() {
		return mBaiduCloudRootPath;
	}

	public String getDropboxCloudRootPath() {
		return mDropboxCloudRootPath;
	}

	public int getDropboxSyncStatus() {
		return mDropboxSyncStatus;
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// The task type ID set when sending tells the two answers apart; answers of any other ID
		// are ignored.
		if (tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_DROPBOX_PATH_GET) {
			// The path is URL-encoded here so that it compares directly with FileNode paths.
			mDropboxCloudRootPath = UtilTools.getURLCodeInfoFromUTF8((String) taskreceive.getReceiveData());
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_DROPBOX_STATUS_GET) {
			// The status arrives as an Integer object and is unboxed into the field.
			mDropboxSyncStatus = (Integer) taskreceive.getReceiveData();
		}
	}

	/**
	 * Errors, exceptions and progress leave the previously stored values in place.
	 */
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}
}
