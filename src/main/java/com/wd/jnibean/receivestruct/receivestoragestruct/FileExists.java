/*
 * Carries one integer flag, set at construction and read by getFileFlag; no other values are
 * checked here.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

// 1 when the path exists, 0 when not
public class FileExists {
	private int mFileFlag;

	public FileExists(int fileFlag)
	{
		mFileFlag = fileFlag;
	}
	public int getFileFlag() {
		return mFileFlag;
	}
}
