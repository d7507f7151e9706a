/*
 * Carries everything one login or logout needs, all fixed at construction. That is the device's ID
 * and IP, the user's name and password, a ConnectMode, the register type, a keep count, a timeout
 * and a port.
 */
package com.wd.jnibean.registerinfo;

// Login or logout request for one device and user
public class RegisterInfo {
	private String mDeviceID;
	private String mDeviceIP;
	private String mUserName;
	private String mUserPwd;
	private ConnectMode mConnectMode;
	private int mRegisterType;
	private long mKeepCount;
	private long mTimeout;
	/**
	 * A port of its own, kept apart from the server port inside mConnectMode.
	 */
	private int mPort;

	public RegisterInfo(String deviceID, String deviceIP, String userName, String userPwd,
			ConnectMode connectMode, int registerType, long keepCount, long timeout, int port)
	{
		mDeviceID = deviceID;
		mDeviceIP = deviceIP;
		mUserName = userName;
		mUserPwd = userPwd;
		mConnectMode = connectMode;
		mRegisterType = registerType;
		mKeepCount = keepCount;
		mTimeout = timeout;
		mPort = port;
	}
	public String getDeviceID() {
		return mDeviceID;
	}
	public String getDeviceIP() {
		return mDeviceIP;
	}
	public String getUserName() {
		return mUserName;
	}
	public String getUserPwd() {
		return mUserPwd;
	}
	public int getPort() {
		return mPort;
	}
}
