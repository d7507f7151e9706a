/*
 * Bundles a device mode, a cloud mode and a server port for a RegisterInfo, all fixed at
 * construction.
 */
package com.wd.jnibean.registerinfo;

public class ConnectMode {
	private int mDeviceMode;
	private int mCloudMode;
	private int mServerPort;

	public ConnectMode(int deviceMode, int cloudMode, int serverPort)
	{
		mDeviceMode = deviceMode;
		mCloudMode = cloudMode;
		mServerPort = serverPort;
	}
}
