/*
 * Carries one answer from the device, a byte count that is fixed at construction and read back
 * through getTmpRange.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

// Bytes of the file the device already holds
public class ReceiveUploadFileRangeGet {
	private long mTmpRange;

	public ReceiveUploadFileRangeGet(long tmpRange)
	{
		mTmpRange = tmpRange;
	}
	public long getTmpRange() {
		return mTmpRange;
	}
}
