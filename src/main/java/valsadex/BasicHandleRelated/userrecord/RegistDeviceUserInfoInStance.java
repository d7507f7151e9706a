/*
 * Holds one process-wide login record plus the device and show status. After a good login the
 * communicate instance fills the record, calls saveRegisterInfo and then setDeviceStatus;
 * loadRegisterInfo fills the same record again from the "registerInfo" preferences. Only
 * setDeviceStatus notifies anyone, while the show status and the record change silently.
 */
package valsadex.BasicHandleRelated.userrecord;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * Device status (0 none, 1 logged in, 2 offline), show status (1 device, 2 local) and the login
 * details; a good login is kept in preferences.
 */
public class RegistDeviceUserInfoInStance {
	private static RegistDeviceUserInfoInStance mInstance;
	private RegistDeviceUserInfo mRegestDeviceUserInfo = new RegistDeviceUserInfo();
	private int mDeviceStatus = 0;
	/**
	 * Starts at 2, the local side; the media list test sets it before each page it opens.
	 */
	private int mCurShowStatus = 2;

	public static synchronized RegistDeviceUserInfoInStance getInstance() {
		if (mInstance == null) {
			mInstance = new RegistDeviceUserInfoInStance();
		}
		return mInstance;
	}

	public RegistDeviceUserInfo getRegestDeviceUserInfo() {
		return mRegestDeviceUserInfo;
	}

	public int getDeviceStatus() {
		return mDeviceStatus;
	}

	/**
	 * Every change is broadcast as DeviceStatusChangeNotify with the int extra DeviceStatus.
	 */
	public void setDeviceStatus(int deviceStatus) {
		mDeviceStatus = deviceStatus;
		Intent intent = new Intent("DeviceStatusChangeNotify");
		intent.putExtra("DeviceStatus", deviceStatus);
		WDApplication.getInstance().sendBroadcast(intent);
	}

	public int getCurShowStatus() {
		return mCurShowStatus;
	}

	public void setCurShowStatus(int curShowStatus) {
		mCurShowStatus = curShowStatus;
	}

	public void saveRegisterInfo(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("registerInfo", Context.MODE_PRIVATE).edit();
		editor.putString("sn", mRegestDeviceUserInfo.getDeviceInfoBean().getDeviceSN());
		editor.putString("ip", mRegestDeviceUserInfo.getDeviceInfoBean().getDeviceIP());
		editor.putInt("port", mRegestDeviceUserInfo.getDeviceInfoBean().getPort());
		editor.putString("uname", mRegestDeviceUserInfo.getUserInfoBean().getUname());
		editor.putString("upassword", mRegestDeviceUserInfo.getUserInfoBean().getUPassword());
		// commit writes at once and blocks; during login it runs on the login worker thread, and
		// loadRegisterInfo reads the same keys back.
		editor.commit();
	}

	/**
	 * Reads back the device and user of the last good login; false when none is kept.
	 */
	public boolean loadRegisterInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("registerInfo", Context.MODE_PRIVATE);
		String uname = preferences.getString("uname", "");
		// The user name alone decides whether anything was saved; with an empty name the record is
		// left untouched even if other keys exist.
		if (uname.equals("")) {
			return false;
		}
		// Missing keys fall back to empty strings and port 80, the beans' own defaults.
		mRegestDeviceUserInfo.getDeviceInfoBean().setDeviceInfo(preferences.getString("sn", ""),
				preferences.getString("ip", ""), preferences.getInt("port", 80));
		mRegestDeviceUserInfo.getUserInfoBean().setUserInfo(uname, preferences.getString("upassword", ""));
		return true;
	}
}
