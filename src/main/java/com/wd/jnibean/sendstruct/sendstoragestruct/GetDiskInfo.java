/*
 * Requests the device's disk information. Only the address is needed, and it goes into a
 * SendStandardParam together with the fixed method parts.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//"Method": "storage:disk_info:get"
public class GetDiskInfo {
	private SendStandardParam mSendStandardParam;

	public GetDiskInfo(String IP, int port)
	{
		mSendStandardParam = new SendStandardParam(IP, port, "protocol.csp", "storage", "disk_info", "get");
	}
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
}
