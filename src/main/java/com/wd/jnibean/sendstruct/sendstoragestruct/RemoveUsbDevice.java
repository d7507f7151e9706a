/*
 * Asks the device to remove a USB disk by name. This method uses the action set rather than get,
 * and the disk name travels beside the SendStandardParam.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//"Method": "storage:remove_usb_device"
public class RemoveUsbDevice {
	private SendStandardParam mSendStandardParam;
	private String mDiskName;

	public RemoveUsbDevice(String diskName, String IP, int port)
	{
		mSendStandardParam = new SendStandardParam(IP, port, "protocol.csp", "storage", "remove_usb_device", "set");
		mDiskName = diskName;
	}
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public String getDiskName() {
		return mDiskName;
	}
}
