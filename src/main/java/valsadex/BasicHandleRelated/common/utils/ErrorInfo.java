/*
 * Wraps one error code, where 0 means success as TaskReceive.isSuccess tests; the constants name
 * particular codes.
 */
package valsadex.BasicHandleRelated.common.utils;

public class ErrorInfo {
	public static final int ERROR_CODE_EXCEPTION = -1;
	public static final int ERROR_CODE_NO_USERNAME_LOGIN = 20101601;
	public static final int IDC_STRING_DEVICE_ERROR_20101602 = 20101602;

	private int mErrCode;

	public ErrorInfo(int errCode) {
		mErrCode = errCode;
	}

	public int getErrCode() {
		return mErrCode;
	}
}
