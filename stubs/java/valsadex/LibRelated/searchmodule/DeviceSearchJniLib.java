package valsadex.LibRelated.searchmodule;

import com.wd.jnibean.DeviceInfoList;

import valsadex.LibRelated.standin.WifiDiskDevice;

/**
 * Stand-in for the native device search library: the stand-in WiFi disk device is the one
 * device found, while it is reachable.
 */
public class DeviceSearchJniLib {

	public static void initSearch() {
		WifiDiskDevice.getInstance();
	}

	public static DeviceInfoList searchDevice() {
		DeviceInfoList list = new DeviceInfoList();
		if (WifiDiskDevice.getInstance().isReachable()) {
			list.getmListDeviceInfo().add(WifiDiskDevice.getInstance().getDeviceInfo());
		}
		return list;
	}
}
