/*
 * Asks the device whether a path exists. The address and the fixed method go into a
 * SendStandardParam, and only the path is kept.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//"Method": "storage:file_exists:get"; the path is URL-encoded from the storage root; the
// time, folder flag and resource type are not needed for the answer
public class GetFileExists {
	private SendStandardParam mSendStandardParam;
	private String mPath;

	/**
	 * The last three arguments are accepted but never stored, so getPath carries the only request
	 * data.
	 */
	public GetFileExists(String IP, int port, String path, long createOrAccessTime, int isFolder, int resType)
	{
		mSendStandardParam = new SendStandardParam(IP, port, "protocol.csp", "storage", "file_exists", "get");
		mPath = path;
	}
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public String getPath() {
		return mPath;
	}
}
