/*
 * Builds a request for the device's media list. The address goes into a SendStandardParam on page
 * protocol.csp, and the media type travels beside it.
 */
package com.wd.jnibean.sendstruct.senddlanstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

//"Method": "dlan:get_file_list"; the files of one type (2 picture, 3 video, 4 music, 5 document)
// on the device's storage, answered as a ReceiveWebdavProfindFileList
public class GetDlanFileList {
	private SendStandardParam mSendStandardParam;
	private int mMediaType;

	public GetDlanFileList(String IP, int port, int mediaType)
	{
		// The action is an empty string, so the method has only its main and sub parts.
		mSendStandardParam = new SendStandardParam(IP, port, "protocol.csp", "dlan", "get_file_list", "");
		mMediaType = mediaType;
	}
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	public int getMediaType() {
		return mMediaType;
	}
}
