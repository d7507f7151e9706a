package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//        "Method": "net:STA_info:get",
public class GetStaInfo {
	private SendStandardParam mSendStandardParam;
	
	public GetStaInfo()
	{
		mSendStandardParam=new SendStandardParam("127.0.0.1",80,"protocol.csp","net","STA_info","get");
	}
	/**
	 * Port defaults to 80, as in the no-argument form.
	 */
	public GetStaInfo(String IP)
	{
		mSendStandardParam=new SendStandardParam(IP,80,"protocol.csp","net","STA_info","get");
	}
	public GetStaInfo(String IP,int Port)
	{
		mSendStandardParam=new SendStandardParam(IP,Port,"protocol.csp","net","STA_info","get");
	}
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
	

}
