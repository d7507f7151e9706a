/*
 * Pairs a SendStandardParam for protocol.csp (storage, brand_dskmonitor, get) with the name of the
 * disk to query. The disk name is fixed at construction because only a getter exposes it, while
 * the parameter object can be swapped through its setter. The two-argument constructor uses port
 * 80, and the three-argument one takes the port from the caller.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//"Method": "storage:brand_dskmonitor:get",
public class GetBrandDskMonitorInfo {
	private SendStandardParam mSendStandardParam;
	private String mDiskName;
	
	public GetBrandDskMonitorInfo(String strDiskName,String IP)
	{
		mSendStandardParam=new SendStandardParam(IP,80,"protocol.csp","storage","brand_dskmonitor","get");
		mDiskName=strDiskName;
	}
	public GetBrandDskMonitorInfo(String strDiskName,String IP,int Port)
	{
		mSendStandardParam=new SendStandardParam(IP,Port,"protocol.csp","storage","brand_dskmonitor","get");
		mDiskName=strDiskName;
	}
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
	public String getDiskName() {
		return mDiskName;
	}
}
