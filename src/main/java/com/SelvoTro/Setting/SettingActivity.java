/*
 * Shows the connected device's local and available firmware versions, starts a firmware upgrade,
 * and clears the app's cache. Device commands go through a WifiDeviceHandle, whose replies come
 * back through the recall handle. Those results are posted to mHandler so the text views and
 * toasts are touched only on the main thread. The version request is sent only in onCreate and
 * only when the device is online; otherwise the version fields keep whatever the layout gives
 * them.
 */
package com.SelvoTro.Setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jniwlanconst.CommandSendID;

import macally2.wd.activities.R;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * The device's firmware versions with an upgrade button, and clearing the cache.
 */
public class SettingActivity extends Activity implements View.OnClickListener {
	/**
	 * Message codes passed from the recall handle to mHandler.
	 */
	private static final int MSG_VERSION = 1;
	private static final int MSG_ERROR = 2;

	private TextView mLocalVersion;
	private TextView mNewVersion;
	private WifiDeviceHandle mWifiDeviceHandle;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_VERSION) {
				// Reads the versions the device handle stored from its latest reply.
				AutoUpdate autoUpdate = mWifiDeviceHandle.getAutoUpdate();
				mLocalVersion.setText(autoUpdate.getLocalFirmwareVersion());
				mNewVersion.setText(autoUpdate.getNewFirmwareVersion());
			} else if (msg.what == MSG_ERROR) {
				// arg1 carries the device handle's error info, formatted into the failure string.
				Toast.makeText(SettingActivity.this, getString(R.string.Setting_MSG_Command_Fail, msg.arg1),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
			// Every success, including that of the upgrade command, refreshes the version text,
			// since the command id is not checked.
			mHandler.sendEmptyMessage(MSG_VERSION);
		}

		@Override
		public void errorRecall(int commandSendID) {
			// The error info is read on the callback thread and passed in arg1.
			mHandler.obtainMessage(MSG_ERROR, mWifiDeviceHandle.getErrorInfo(), 0).sendToTarget();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		mLocalVersion = (TextView) findViewById(R.id.setting_local_version);
		mNewVersion = (TextView) findViewById(R.id.setting_new_version);
		findViewById(R.id.setting_upgrade_button).setOnClickListener(this);
		findViewById(R.id.setting_clear_cache_button).setOnClickListener(this);
		// Created after the views are found, since its replies end up writing to them.
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == CommandSendID.DEVICE_STATUS_ONLINE) {
			mWifiDeviceHandle.sendGetFWUpgradeVersion();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting_upgrade_button) {
			// The outcome arrives through the recall handle, the same way as the version request.
			mWifiDeviceHandle.sendSetFWUpgradeVersion();
		} else if (v.getId() == R.id.setting_clear_cache_button) {
			CacheSetHandle.getInstance(this).clearCache();
			Toast.makeText(this, R.string.Setting_MSG_Cache_Cleared, Toast.LENGTH_SHORT).show();
		}
	}
}
