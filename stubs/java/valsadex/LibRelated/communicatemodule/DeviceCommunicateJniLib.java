package valsadex.LibRelated.communicatemodule;

import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.LibRelated.standin.WifiDiskDevice;

/**
 * Stand-in for the native communicate library: hands every request to the stand-in WiFi disk
 * device and returns its answer.
 */
public class DeviceCommunicateJniLib {

	public static void initCommunicate() {
		WifiDiskDevice.getInstance();
	}

	public static TaskReceive sendTask(TaskSend taskSend, IRecallHandle recall) {
		return WifiDiskDevice.getInstance().handleTask(taskSend, recall);
	}

	public static int registerDevice(RegisterInfo info) {
		return WifiDiskDevice.getInstance().register(info.getUserName(), info.getUserPwd());
	}

	public static void unRegisterDevice(RegisterInfo info) {
		WifiDiskDevice.getInstance().unregister();
	}
}
