package valsadex.LibRelated.searchmodule;

import com.wd.jnibean.DeviceInfoList;

import valsadex.LibRelated.standin.WifiDiskDevice;

/**
 * Stand-in for the native device search library: the stand-in WiFi disk device is the one
 * device found.
 */
public class DeviceSearchJniLib {

	public static void initSearch() {
		WifiDiskDevice.getInstance();
	}

	public static DeviceInfoList searchDevice() {
		DeviceInfoList list = new DeviceInfoList();
		list.getmListDeviceInfo().add(WifiDiskDevice.getInstance().getDeviceInfo());
		return list;
	}
}
