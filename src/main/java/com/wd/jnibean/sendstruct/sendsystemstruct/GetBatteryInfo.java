/*
 * Requests the device's battery status. Unlike most requests here it takes only an IP, and the
 * port is always 80.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//"Method": "system:battery_status:get"
public class GetBatteryInfo {
	private SendStandardParam mSendStandardParam;

	public GetBatteryInfo(String IP)
	{
		mSendStandardParam=new SendStandardParam(IP,80,"protocol.csp","system","battery_status","get");
	}
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
}
