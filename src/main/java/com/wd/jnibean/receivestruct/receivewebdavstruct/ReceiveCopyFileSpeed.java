/*
 * Pairs a status code with a process value, both fixed at construction and returned unchanged;
 * nothing here checks their range.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

// A copy or move on the device: status 2 running (process in percent), 1 done, 0 failed
public class ReceiveCopyFileSpeed {
	private int mStatus;
	private int mProcess;

	public ReceiveCopyFileSpeed(int status, int process)
	{
		mStatus = status;
		mProcess = process;
	}
	public int getStatus() {
		return mStatus;
	}
	public int getProcess() {
		return mProcess;
	}
}
