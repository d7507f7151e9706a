/*
 * Requests one user's folder list. The address and the fixed method parts security, get_udir_list
 * and get go into a SendStandardParam, and the user name is kept beside it.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//"Method": "security:get_udir_list"
public class GetUserDirList {
	private SendStandardParam mSendStandardParam;
	private String mUserName;

	public GetUserDirList(String userName, String IP, int port)
	{
		mSendStandardParam = new SendStandardParam(IP, port, "protocol.csp", "security", "get_udir_list", "get");
		mUserName = userName;
	}
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public String getUserName() {
		return mUserName;
	}
}
