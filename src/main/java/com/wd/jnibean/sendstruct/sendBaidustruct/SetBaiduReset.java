/*
 * Wraps a SendStandardParam addressed to baidupcs.csp with the triple baidupcs, reset, set, and
 * the constructor without a port fixes the port at 80. Callers read the built parameters through
 * getSendStandardParam and can replace them as a whole with the setter.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//"Method": "baidupcs:reset:set"
public class SetBaiduReset {
	private SendStandardParam mSendStandardParam;
	
	public SetBaiduReset(String IP,int port)
	{
		mSendStandardParam=new SendStandardParam(IP,port,"baidupcs.csp","baidupcs","reset","set");
	}
	public SetBaiduReset(String IP)
	{
		mSendStandardParam=new SendStandardParam(IP,80,"baidupcs.csp","baidupcs","reset","set");
	}
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
	
	
}
