/*
 * Holds DiskInfo entries; the getter returns the list itself, and clearList empties it so one
 * instance can be refilled.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

public class DiskInfoList {
	private List<DiskInfo> mListDiskInfo = new ArrayList<DiskInfo>();

	public List<DiskInfo> getmListDiskInfo() {
		return mListDiskInfo;
	}
	public void clearList() {
		mListDiskInfo.clear();
	}
}
