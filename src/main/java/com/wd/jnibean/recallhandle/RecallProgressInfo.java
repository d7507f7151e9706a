/*
 * Carries one progress value, fixed at construction and read through getPorgress.
 */
package com.wd.jnibean.recallhandle;

// Progress of a running transfer, in percent
public class RecallProgressInfo {
	private int mPorgress;

	public RecallProgressInfo(int porgress)
	{
		mPorgress = porgress;
	}
	public int getPorgress() {
		return mPorgress;
	}
}
