/*
 * A singleton that holds the context of the screen in front and starts the app's activities,
 * either from that context or from one the caller passes. Screens opened without a caller context
 * depend on setCurrentContext having been called first. It also drives the automatic login:
 * beginAutoRegisterDeviceHandle loads the saved login, registers the first device the LAN search
 * found, and posts the answer to the main thread, where the progress window from initProgressWin
 * is closed and a failure toast is shown. The QR-code WiFi state is only stored and read here.
 */
package valsadex.BasicHandleRelated.mainframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.Backup.BackupActivity;
import com.SelvoTro.DlnaSlideBaseframe.DlnaMediaActivity;
import com.SelvoTro.Explorer.ExplorerFileManageActivity;
import com.SelvoTro.Login.LoginActivity;
import com.SelvoTro.QRCode.QRCodeActivity;
import com.SelvoTro.Setting.SettingActivity;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import macally2.wd.activities.R;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

import java.util.List;

/**
 * Opens the app's screens and keeps the screen in front.
 */
public class MainFrameHandleInstance {
	private static MainFrameHandleInstance mInstance;
	/**
	 * Set by setCurrentContext and used by showLoginActivity, showQRCodeActivity,
	 * showNoDeviceDialog and finishCurrActivity, so it must be set before any of them runs.
	 */
	private Context mCurrentContext;
	private int mNFCorQRcodeConnectWifi = 0;
	private ProgressDialog mProgressWin;

	public static synchronized MainFrameHandleInstance getInstance() {
		if (mInstance == null) {
			mInstance = new MainFrameHandleInstance();
		}
		return mInstance;
	}

	public void initMainFrameHandle() {
		// Sets only the shared device status to offline; nothing else is reset.
		RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(CommandSendID.DEVICE_STATUS_OFFLINE);
	}

	public Context getCurrentContext() {
		return mCurrentContext;
	}

	public void setCurrentContext(Context context) {
		mCurrentContext = context;
	}

	public void finishCurrActivity() {
		// Only an Activity can be finished; an application or service context is ignored without
		// error.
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

	public void showMusicPlayerActivity(Context context) {
		// Uses the caller's context; when that context is not an Activity, showScreen adds
		// FLAG_ACTIVITY_NEW_TASK.
		showScreen(context, MusicPlayerActivity.class);
	}

	public void showLoginActivity() {
		showScreen(mCurrentContext, LoginActivity.class);
	}

	public void showQRCodeActivity() {
		showScreen(mCurrentContext, QRCodeActivity.class);
	}

	public void showSettingActivity(Context context) {
		showScreen(context, SettingActivity.class);
	}

	public void showBackupActivity(Context context) {
		showScreen(context, BackupActivity.class);
	}

	public void showExplorerActivity(Context context) {
		showScreen(context, ExplorerFileManageActivity.class);
	}

	public void showMovieActivity(Context context) {
		// The media codes are AdapterType's: 3 video, 2 picture, 4 music, 5 document.
		showMediaActivity(context, 3);
	}

	public void showImageActivity(Context context) {
		showMediaActivity(context, 2);
	}

	public void showAudioActivity(Context context) {
		showMediaActivity(context, 4);
	}

	public void showDocumentActivity(Context context) {
		showMediaActivity(context, 5);
	}

	private void showMediaActivity(Context context, int mediaType) {
		// Unlike showScreen, this adds no FLAG_ACTIVITY_NEW_TASK, so callers must pass an Activity
		// context or Android throws.
		context.startActivity(new Intent(context, DlnaMediaActivity.class).putExtra(DlnaMediaActivity.EXTRA_MEDIA_TYPE, mediaType));
	}

	private void showScreen(Context context, Class<?> screen) {
		Intent intent = new Intent(context, screen);
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
		// context.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void showNoDeviceDialog() {
		// A dialog needs a window, so mCurrentContext must be an Activity that is still showing.
		new AlertDialog.Builder(mCurrentContext).setMessage(R.string.Login_MSG_No_Device)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public void noWifiNotify() {
		// Goes through the application's toast, so it works even when no screen is set.
		WDApplication.getInstance().showToast(R.string.Main_MSG_No_Wifi, Toast.LENGTH_SHORT);
	}

	/**
	 * The progress window shown while beginAutoRegisterDeviceHandle registers.
	 */
	public void initProgressWin(Context context) {
		// Must be called before beginAutoRegisterDeviceHandle; otherwise the register runs with no
		// progress window.
		mProgressWin = new ProgressDialog(context);
		mProgressWin.setMessage(context.getString(R.string.Login_MSG_Registering));
		// Not cancelable, so the window stays until the handler below dismisses it on the
		// register's answer.
		mProgressWin.setCancelable(false);
	}

	/**
	 * Registers the device the search found with the login kept from the last good login; with
	 * none kept the login screen opens.
	 */
	public void beginAutoRegisterDeviceHandle() {
		RegistDeviceUserInfoInStance userInfo = RegistDeviceUserInfoInStance.getInstance();
		// Without a saved login there is nothing to register with, so the user is sent to the
		// login screen.
		if (!userInfo.loadRegisterInfo(WDApplication.getInstance())) {
			showLoginActivity();
			return;
		}
		List<DeviceInfo> devices = DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo();
		// An empty search result stops here, before any window is shown.
		if (devices.size() == 0) {
			showNoDeviceDialog();
			return;
		}
		// Only the first device found is tried, even when the search found several.
		DeviceInfo device = devices.get(0);
		RegistDeviceUserInfo.UserInfoBean user = userInfo.getRegestDeviceUserInfo().getUserInfoBean();
		// LAN connect mode with no cloud mode; the port the search reported for the device is
		// passed last.
		RegisterInfo info = new RegisterInfo(device.getDeviceSN(), device.getDeviceIP(), user.getUname(),
				user.getUPassword(), new ConnectMode(CommandSendID.CONNECT_DEVICE_MODE_LAN, CommandSendID.CONNECT_CLOUD_MODE_NULL, CommandSendID.SERVER_PORT_NONO), 0, 2L, 30000L, device.getDevicePort());
		if (mProgressWin != null) {
			// Shown before sending, so it covers the whole register round trip.
			mProgressWin.show();
		}
		// The callbacks come from the communication library, so the UI work is posted to the main
		// looper: what 1 means success and 2 means failure. Both dismiss the window, and only 2
		// shows a toast.
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (mProgressWin != null) {
					mProgressWin.dismiss();
				}
				if (msg.what == 2) {
					WDApplication.getInstance().showToast(R.string.Login_MSG_Login_Fail, Toast.LENGTH_SHORT);
				}
			}
		};
		DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(info, new IRecallHandle() {
			@Override
			public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
				handler.sendEmptyMessage(1);
			}

			@Override
			public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
				// An error and an exception are treated alike and both post message 2.
				handler.sendEmptyMessage(2);
			}

			@Override
			public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
				handler.sendEmptyMessage(2);
			}

			// Progress reports are ignored.
			@Override
			public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
			}
		});
	}
}
