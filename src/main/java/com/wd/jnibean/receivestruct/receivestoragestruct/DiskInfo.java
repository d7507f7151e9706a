/*
 * Pairs a disk's name with its nickySecond value, both fixed at construction; nothing here checks
 * or changes them.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

// One disk: its name (the top-level folder) and its kind, such as SDCARD or USB
public class DiskInfo {
	private String mDiskName;
	private String mNickySecond;

	public DiskInfo(String diskName, String nickySecond)
	{
		mDiskName = diskName;
		mNickySecond = nickySecond;
	}
	public String getDiskName() {
		return mDiskName;
	}
	public String getNickySecond() {
		return mNickySecond;
	}
}
