/*
 * Record of one device's serial, name, IP address and port, set once in the constructor and read
 * through getters; no setter changes them afterwards.
 */
package com.wd.jnibean;

// One device found by the search
public class DeviceInfo {
	private String mDeviceSN;
	private String mDeviceName;
	private String mDeviceIP;
	private int mDevicePort;

	public DeviceInfo(String deviceSN, String deviceName, String deviceIP, int devicePort)
	{
		mDeviceSN = deviceSN;
		mDeviceName = deviceName;
		mDeviceIP = deviceIP;
		mDevicePort = devicePort;
	}
	public String getDeviceSN() {
		return mDeviceSN;
	}
	public String getDeviceName() {
		return mDeviceName;
	}
	public String getDeviceIP() {
		return mDeviceIP;
	}
	public int getDevicePort() {
		return mDevicePort;
	}
}
