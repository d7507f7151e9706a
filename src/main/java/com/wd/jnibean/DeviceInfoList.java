/*
 * Holds a list of DeviceInfo; the getter returns the list itself, not a copy, so callers fill it
 * in place.
 */
package com.wd.jnibean;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoList {
	private List<DeviceInfo> mListDeviceInfo = new ArrayList<DeviceInfo>();

	public List<DeviceInfo> getmListDeviceInfo() {
		return mListDeviceInfo;
	}
}
