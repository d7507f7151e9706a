/*
 * Requests the device's internet LED state. Only an IP is taken, and the port is always 80.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//"Method": "net:LED_status:get"
public class GetLedStatus {
	private SendStandardParam mSendStandardParam;

	public GetLedStatus(String IP)
	{
		mSendStandardParam=new SendStandardParam(IP,80,"protocol.csp","net","LED_status","get");
	}
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
}
