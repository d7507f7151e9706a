/*
 * Carries one task's result. It holds either the received data, with the error code left at 0, or
 * an ErrorInfo, with the data left null; isSuccess tests for code 0.
 */
package com.wd.jnibean.taskreceive;

import valsadex.BasicHandleRelated.common.utils.ErrorInfo;

public class TaskReceive {
	private Object mReceiveData;
	private ErrorInfo mErrorinfo = new ErrorInfo(0);

	public TaskReceive(Object receiveData)
	{
		mReceiveData = receiveData;
	}
	public TaskReceive(ErrorInfo errorinfo)
	{
		mErrorinfo = errorinfo;
	}
	public Object getReceiveData() {
		return mReceiveData;
	}
	public ErrorInfo getErrorinfo() {
		return mErrorinfo;
	}
	public boolean isSuccess() {
		return mErrorinfo.getErrCode() == 0;
	}
}
