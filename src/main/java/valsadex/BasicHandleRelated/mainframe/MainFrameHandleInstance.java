package valsadex.BasicHandleRelated.mainframe;

import android.app.Activity;
import android.content.Context;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * Opens the app's screens and keeps the screen in front.
 */
public class MainFrameHandleInstance {
	private static MainFrameHandleInstance mInstance;
	private Context mCurrentContext;
	private int mNFCorQRcodeConnectWifi = 0;

	public static synchronized MainFrameHandleInstance getInstance() {
		if (mInstance == null) {
			mInstance = new MainFrameHandleInstance();
		}
		return mInstance;
	}

	public void initMainFrameHandle() {
		RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
	}

	public Context getCurrentContext() {
		return mCurrentContext;
	}

	public void setCurrentContext(Context context) {
		mCurrentContext = context;
	}

	public void finishCurrActivity() {
		if (mCurrentContext instanceof Activity) {
			((Activity) mCurrentContext).finish();
		}
	}

	/**
	 * 0 idle, 2 joined a device's WiFi by QR code and waiting to register, 3 registering.
	 */
	public int isNFCorQRcodeConnectWifi() {
		return mNFCorQRcodeConnectWifi;
	}

	public void setNFCorQRcodeConnectWifi(int status) {
		mNFCorQRcodeConnectWifi = status;
	}
}
