/*
 * Drives the home screen: a grid of media and tool tiles that open other screens through
 * MainFrameHandleInstance, plus a status bar for the device's login state, battery, LED network
 * status, SD card and USB presence, firmware updates and the mini music player. Device status
 * arrives by broadcast and is applied in receiveDeviceStatusChangeNotifyHandle, which switches
 * between online and offline views and starts queries to the device. The power, network, disk and
 * Wi-Fi helpers report back by posting what codes to the one handler, whose cases update views on
 * the main thread. onCreate and onConfigurationChanged build views, listeners and helpers in that
 * order, and onDestroy unregisters the receivers they register.
 */
package com.SelvoTro.HomePage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.AppExitDialog;
import com.SelvoTro.dialog.ShowLowPowerMsgDialog;
import com.SelvoTro.dialog.UpdataDialog;
import com.SelvoTro.sharetowifidisk.ShareToWifiDiskActivity;
import com.wd.jnibean.DeviceInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import macally2.wd.activities.R;

public class HomePageActivity extends Activity {

	/**
	 * Set in onCreate after the helpers are built; the update dialog reads it only inside a
	 * handler message, which runs after onCreate has returned.
	 */
	private Context context;
	/**
	 * One toast reused by both temperature alerts, so a new alert replaces the text of the last
	 * one instead of queueing another toast.
	 */
	private Toast mToast;
	/**
	 * Handler message codes; each what value must stay distinct, 0 to 17 (the battery results of
	 * PowerStatusLogicHandler use 18 and 19 and need no handling here).
	 */
	public static final int MSG_UPDATA_CAN = 0;
	public static final int MSG_UPDATA_START = 1;
	public static final int MSG_UPDATA_ERROR = 2;
	public static final int MSG_SDCARD_USB_GET_DISK_INFO = 3;
	public static final int MSG_SDCARD_USB_SET_OFFLINE = 4;
	public static final int MSG_SDCARD_USB_REFRUSH_UI = 5;
	public static final int MSG_SDCARD_USB_REMOVE_SDCARD = 6;
	public static final int MSG_SDCARD_USB_REMOVE_USB = 7;
	public static final int MSG_SDCARD_USB_FINISH_REMOVE_DEVICE = 8;
	public static final int HANDLER_MESSAGE_REFRESH_POWER_STATUS = 9;
	public static final int HANDLER_MESSAGE_GET_POWER_STATUS = 10;
	public static final int HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER = 11;
	public static final int HANDLER_MESSAGE_TEMP_HIGH = 12;
	public static final int HANDLER_MESSAGE_TEMP_LOW = 13;
	public static final int HANDLER_MESSAGE_DISMIS_LOW_POWERDIALOG = 14;
	public static final int HANDLER_MESSAGE_REFRESH_LED_STATUS = 15;
	public static final int HANDLER_MESSAGE_GET_LED_STATUS = 16;
	public static final int HANDLER_MESSAGE_REFRESH_LED_OFFLINE = 17;
	// music player status
	public static final int MUSIC_PLAY_STATUS_NULL = 1;
	public static final int MUSIC_PLAY_STATUS_PLAY = 2;
	public static final int MUSIC_PLAY_STATUS_PAUSE = 3;
	/**
	 * Last music state drawn on mIvMusicControl; musicPlayerIsOpen compares against it so the icon
	 * is only redrawn when the state really changes.
	 */
	private int musicStaus = MUSIC_PLAY_STATUS_NULL;
	private RelativeLayout main_music_layout;
	private RelativeLayout main_video_layout;
	private RelativeLayout main_photo_layout;
	private LinearLayout main_explore_layout;
	private LinearLayout main_settings_layout;
	private LinearLayout main_documents_layout;
	private LinearLayout main_bottom_ll_online_offline;
	private ImageView isBackupIcon;
	private ImageView ivQrcode;
	private ImageView isSdcardIcon;
	private ImageView isUsbIcon;
	private ImageView mNetStatusImageView;
	// 登录和退出
	private ImageView loginOrLogout;
	private TextView loginOrLogoutTv;
	private TextView main_documents_text;
	private RelativeLayout main_documents_text_layout;
	private RelativeLayout main_explore_text_layout;
	private RelativeLayout main_settings_text_layout;

	private TextView main_explore_text;
	private TextView main_settings_text;
	private AppExitDialog mAppExitdDialog = null;
	/**
	 * True while the offline (local) view is shown; setTextValue uses it to choose the login label
	 * again after a language change.
	 */
	private boolean mIsShowLocal = true;
	private ImageView mIvMusicControl;
	private TextView main_video_text, main_picture_text, main_music_text;

	/**
	 * The power, network and SD card helpers are all given the handler below and post their
	 * results to it rather than touching views themselves.
	 */
	private PowerStatusLogicHandler mPowerStatusLogic = null;
	private NetworkStatusLogicHandler mNetStatusLogic = null;
	private WifiDeviceHandle mWifiDeviceHandle;// 设备升级，获取最新升级版本
	private UpdataDialog updataDialog;
	private SdcardUsbStatusLogicHandler mSdcardLogic;// 设备热拔插，以及热拔插硬件时,执行安全拔出动作
	private ImageView mPowerImageView;
	/**
	 * 类变量
	 */
	public static int isSendLowPowMsg = 1;
	private ShowLowPowerMsgDialog lowporDialog;
	private BroadcastReceiver mNotificationClickReceiver;

	/**
	 * Shared by every clickable view bound in bandingClickListener; the cases are matched by view
	 * id, and several ids map to one action because a tile and its text layout are both clickable.
	 */
	View.OnClickListener on_Click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_bottom_ll_qrcode:
				MainFrameHandleInstance.getInstance().showQRCodeActivity();
				break;

			case R.id.main_bottom_ll_backup_icon:
				MainFrameHandleInstance.getInstance().showBackupActivity(
						HomePageActivity.this);
				break;
			case R.id.main_bottom_ll_sdcard_icon:
				// The eject request is queued on the handler rather than sent directly, so it runs
				// in the same main-thread order as the other disk messages.
				handler.sendEmptyMessage(HomePageActivity.MSG_SDCARD_USB_REMOVE_SDCARD);
				break;
			case R.id.main_bottom_ll_usb_icon:
				handler.sendEmptyMessage(HomePageActivity.MSG_SDCARD_USB_REMOVE_USB);
				break;
			case R.id.main_bottom_ll_music_status:
				musicPlayStatusChange();
				break;
			case R.id.main_bottom_ll_online_offline:
			// All three login views lead to logoutOrLogin, which does nothing while the device is
			// online.
			case R.id.main_bottom_ll_ll02_txlogin_or_out:
			case R.id.main_top_ll_ll02_ivnetwork:
				logoutOrLogin();
				break;
			case R.id.main_centre_video_rl:
				openVedioActivity();
				break;
			case R.id.main_centre_photo_rl:
				openImageActivity();
				break;
			case R.id.main_centre_music_rl:
				openAudioActivity();
				break;
			case R.id.main_centre_music_control_iv:
				// With a player already set up, the icon returns to the running player; otherwise
				// it opens the audio list so a song can be chosen.
				if (MusicPlayerInstance.getInstance().isInitPlayer()) {
					MainFrameHandleInstance.getInstance().showMusicPlayerActivity(
							HomePageActivity.this);
				} else {
					openAudioActivity();
				}
				break;
			case R.id.main_centre_documents_ll:
			case R.id.main_centre_documents_ll_ll:
				openDocumentsActivity();
				break;
			case R.id.main_centre_explore_ll:
			case R.id.main_centre_explore_ll_ll:
				openExplorerActivity();
				break;
			case R.id.main_centre_settings_ll:
			case R.id.main_centre_settings_ll_ll:
				openSettingActivity();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * wifi命令回调处理
	 */
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
			if (mWifiDeviceHandle != null) {
				AutoUpdate mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
				if (mAutoUpdate != null) {
					String newVersion = mAutoUpdate.getNewFirmwareVersion();
					if (mAutoUpdate != null
							&& !mAutoUpdate.getLocalFirmwareVersion().equals(
									newVersion)) {
						// 版本号不同且允许该版本时弹出升级对话框
						if (WDApplication.getInstance().getPormit(newVersion)) {
							Message msg = new Message();
							msg.what = MSG_UPDATA_CAN;
							msg.obj = newVersion;
							handler.sendMessage(msg);
						}
					}
				}
			}
		}

		@Override
		public void errorRecall(int commandSendID) {
			// Failures are only acted on if the update dialog is showing; see MSG_UPDATA_ERROR.
			handler.sendEmptyMessage(MSG_UPDATA_ERROR);
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_UPDATA_CAN:
				// A new dialog is only made when none is showing, so repeated version replies do
				// not stack dialogs; setVersion runs after show().
				if (updataDialog == null || !updataDialog.isShowing()) {
					updataDialog = new UpdataDialog(context, handler);
					updataDialog.show();
					updataDialog.setVersion((String) msg.obj);
				}
				break;
			case MSG_UPDATA_START:
				// Asks the device to begin upgrading to the version already fetched by
				// sendGetFWUpgradeVersion.
				mWifiDeviceHandle.sendSetFWUpgradeVersion();
				break;
			case MSG_UPDATA_ERROR:
				// Only an error arriving while the update dialog is open dismisses it and
				// broadcasts "settingError" with the handle's error text; otherwise the error is
				// dropped.
				if (updataDialog != null && updataDialog.isShowing()) {
					updataDialog.dismiss();
					NotifyCode.sendBoradcastNotify(
							"settingError", 0,
							mWifiDeviceHandle.getErrorInfo());
				}
				break;
			case MSG_SDCARD_USB_GET_DISK_INFO:
				if (mSdcardLogic != null) {
					mSdcardLogic.sendGetDiskInfoCmd();
				}
				break;
			case MSG_SDCARD_USB_SET_OFFLINE:
				handlerSdcardUsbOffline();
				break;
			case MSG_SDCARD_USB_REFRUSH_UI:
				handlerSdcardUsbRefrushUI();
				break;
			case MSG_SDCARD_USB_REMOVE_SDCARD:
				if (mSdcardLogic != null) {
					mSdcardLogic.sendRemoveSDCard();
				}
				break;
			case MSG_SDCARD_USB_REMOVE_USB:
				if (mSdcardLogic != null) {
					mSdcardLogic.SendRemoveUsb();
				}
				break;
			case MSG_SDCARD_USB_FINISH_REMOVE_DEVICE:
				// arg1 carries the eject result, REMOVE_STATUE_SUCCESS or REMOVE_STATUE_FAIL; see
				// handlerSdcardUsbFinishRemove.
				handlerSdcardUsbFinishRemove(msg.arg1);				
				break;
			case HANDLER_MESSAGE_REFRESH_POWER_STATUS:
				handlerRefreshPowerStatus();
				break;
			case HANDLER_MESSAGE_GET_POWER_STATUS:
				// Power queries go through this message so checkPowerLedStatus can cancel a queued
				// one with removeMessages when the device goes offline.
				mPowerStatusLogic.sendGetPowerStatus();
				break;
			case HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER:
				handlerNotifyLowPower();
				break;
			case HANDLER_MESSAGE_TEMP_HIGH:
				handlerNotifyTempHigh();
				break;
			case HANDLER_MESSAGE_TEMP_LOW:
				handlerNotifyTempLow();
				break;
			case HANDLER_MESSAGE_DISMIS_LOW_POWERDIALOG:
				if (lowporDialog != null) {
					lowporDialog.dismiss();
					// After the low-power dialog closes, a battery at 20 or below that is not
					// charging schedules the warning again in 300000 ms, which is five minutes;
					// otherwise the flag is reset to 1.
					if (mPowerStatusLogic.getPowerStatus() <= 20
							&& mPowerStatusLogic.getmBatteryInfo().ismCharge() == false) {
						handler.sendEmptyMessageDelayed(
								HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER,
								300000L);
					} else {
						isSendLowPowMsg = 1;
					}
				}
				break;
			case HANDLER_MESSAGE_REFRESH_LED_STATUS:
				handlerRefreshLedStatus();
				break;
			case HANDLER_MESSAGE_GET_LED_STATUS:
				mNetStatusLogic.sendGetLedStatus();
				break;
			case HANDLER_MESSAGE_REFRESH_LED_OFFLINE:
				handlerRefreshLedOffline();
				break;
			default:
				break;
			}
		}

	};

	private HomePageRegisterReceiver mRegisterBoadcastReceiver = null;

	/**
	 * Acitvity基本功能
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initChildViewControlValue, since every findViewById there
		// depends on it.
		setContentView(R.layout.activity_homepage);
		MainFrameHandleInstance.getInstance().initProgressWin(HomePageActivity.this);	
		registerBoadcastReceiverHandle();
		initChildViewControlValue();
		mAppExitdDialog = new AppExitDialog(HomePageActivity.this);
		context = HomePageActivity.this;
		LogWD.writeMsg(this, 2,
				"Homepage init finish  __onCreate__");
		// Starts the cache watcher; stopClearCache in onDestroy stops it again.
		autoClearCache();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		// Dialogs and toasts raised later use this current context, so it is set first, each time
		// this screen comes back to the front.
		MainFrameHandleInstance.getInstance().setCurrentContext(context);
		musicPlayerIsOpen();
		Log.i("SdcardUsbStatusLogicHandler",
				"HomepaegActivity onWindowFocusChanged");
		// Each resume asks the device again for battery, LED and disk state when online, or clears
		// them when offline.
		checkPowerLedStatus();
		checkSDCardAndUsb();

		// 检查自动分享是否有数据,转到微盘去分享
		if (WDApplication.getInstance().getSharePaths().size() != 0&& RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == CommandSendID.DEVICE_STATUS_ONLINE) {
			Intent intent = new Intent(this,ShareToWifiDiskActivity.class);
			startActivity(intent);
		}

		// 检查nfc和二维码连接wifi
		if (MainFrameHandleInstance.getInstance().isNFCorQRcodeConnectWifi() == 2
				&& RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == CommandSendID.DEVICE_STATUS_OFFLINE) {
			autoRegisterDevice();
			MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(3);
		}
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The layout is inflated again, so every view field and listener is rebuilt against the
		// new views, the receivers are registered anew and the music icon is drawn again.
		setContentView(R.layout.activity_homepage);
		// The old receivers are unregistered first because registerBoadcastReceiverHandle
		// overwrites both receiver fields with new objects, which would leave the old ones
		// registered and unreachable.
		unRegisterBoadcastReceiverHandle();
		registerBoadcastReceiverHandle();
		initChildViewControlValue();
		// musicStaus is unchanged, so musicPlayerIsOpen would skip the redraw; the icon on the new
		// layout is drawn here directly.
		refreshMusicStatusView(musicStaus);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregisters both receivers from the last registration and stops the cache watcher
		// started in onCreate.
		unRegisterBoadcastReceiverHandle();
		stopClearCache();
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Leaving the home screen also removes the mini player notification, stops playback and
		// stops the listener service, using the current context when one is set.
		NotificationManager notificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationMgr.cancel(MiniPlayerUtils.NOTIFY_ID);
		MiniPlayerUtils.stop();
		if (MainFrameHandleInstance.getInstance().getCurrentContext() != null) {
			MiniPlayerUtils.stopListenerService(MainFrameHandleInstance
					.getInstance().getCurrentContext());
		}
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit dialog; super is not called, so the base class's own key handling
		// does not run for any key.
		if (KeyEvent.KEYCODE_BACK == keyCode) {// 如果按下的退出键的话
			mAppExitdDialog.dialogshow(R.string.Login_MSG_Exit_Info);
		}
		return false;
	}

	/**
	 * UI控件
	 */
	private void initChildViewControlValue() {
		// Views must be found before listeners and text are set; the power and network helpers are
		// built before the status call because checkPowerLedStatus skips any helper that is still
		// null.
		initUIViewValue();
		bandingClickListener();
		setTextValue();
		mPowerStatusLogic = new PowerStatusLogicHandler(handler);
		mNetStatusLogic = new NetworkStatusLogicHandler(handler);
		// mWifiDeviceHandle and mSdcardLogic are assigned only after this call, so on first
		// creation its version query and online disk query are skipped by their null checks;
		// onResume's checkSDCardAndUsb sends the disk query afterwards.
		receiveDeviceStatusChangeNotifyHandle(RegistDeviceUserInfoInStance
				.getInstance().getDeviceStatus());
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
		mSdcardLogic = new SdcardUsbStatusLogicHandler(HomePageActivity.this,
				handler);
	}

	private void initUIViewValue() {
		LogWD.writeMsg(this, 2,
				"Homepage init widget  __initUIViewValue__");
		main_music_layout = (RelativeLayout) findViewById(R.id.main_centre_music_rl);
		main_video_layout = (RelativeLayout) findViewById(R.id.main_centre_video_rl);// 影音
		main_photo_layout = (RelativeLayout) findViewById(R.id.main_centre_photo_rl);// 相片
		main_explore_layout = (LinearLayout) findViewById(R.id.main_centre_explore_ll);// 资源管理
		main_settings_layout = (LinearLayout) findViewById(R.id.main_centre_settings_ll);// 系统管理
		main_documents_layout = (LinearLayout) findViewById(R.id.main_centre_documents_ll);// 文档
		main_bottom_ll_online_offline = (LinearLayout) findViewById(R.id.main_bottom_ll_online_offline);
		ivQrcode = (ImageView) findViewById(R.id.main_bottom_ll_qrcode);
		isBackupIcon = (ImageView) findViewById(R.id.main_bottom_ll_backup_icon);
		isSdcardIcon = (ImageView) findViewById(R.id.main_bottom_ll_sdcard_icon);
		isUsbIcon = (ImageView) findViewById(R.id.main_bottom_ll_usb_icon);

		main_documents_text_layout = (RelativeLayout) findViewById(R.id.main_centre_documents_ll_ll);
		main_explore_text_layout = (RelativeLayout) findViewById(R.id.main_centre_explore_ll_ll);
		main_settings_text_layout = (RelativeLayout) findViewById(R.id.main_centre_settings_ll_ll);

		main_documents_text = (TextView) findViewById(R.id.main_centre_documents_ll_tv);
		main_explore_text = (TextView) findViewById(R.id.main_centre_explore_ll_tv);// 资源管理
		main_settings_text = (TextView) findViewById(R.id.main_centre_settings_ll_tv);// 系統設置
		main_documents_text.setGravity(Gravity.CENTER_HORIZONTAL);
		main_explore_text.setGravity(Gravity.CENTER_HORIZONTAL);
		main_settings_text.setGravity(Gravity.CENTER_HORIZONTAL);
		main_video_text = (TextView) findViewById(R.id.main_text_video);
		main_picture_text = (TextView) findViewById(R.id.main_text_picture);
		main_music_text = (TextView) findViewById(R.id.main_text_music);
		mIvMusicControl = (ImageView) (findViewById(R.id.main_centre_music_control_iv));
		loginOrLogout = (ImageView) findViewById(R.id.main_top_ll_ll02_ivnetwork);
		loginOrLogoutTv = (TextView) findViewById(R.id.main_bottom_ll_ll02_txlogin_or_out);
		mPowerImageView = (ImageView) findViewById(R.id.homepgae_topbar_ll_power);
		// The battery icon stays hidden until handlerRefreshPowerStatus has a level to show, and
		// the network icon starts out disconnected.
		mPowerImageView.setVisibility(View.GONE);
		mNetStatusImageView = (ImageView) findViewById(R.id.homepgae_topbar_ll_net);
		mNetStatusImageView
				.setImageResource(R.drawable.homepage_netwrok_disconnect);
		// QR code and backup icons are shown or hidden only by the FunctionSwitch flags; backup is
		// hidden again in the offline branch of receiveDeviceStatusChangeNotifyHandle.
		if (FunctionSwitch.qrcode_function_switch) {
			ivQrcode.setVisibility(View.VISIBLE);
		} else {
			ivQrcode.setVisibility(View.GONE);
		}
		if (FunctionSwitch.backup_function_switch) {
			isBackupIcon.setVisibility(View.VISIBLE);
		} else {
			isBackupIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 功能描述：设置语言状态
	 */
	private void setTextValue() {
		LogWD.writeMsg(this, 2,
				"Homepage set statusinfo  __setTextValue__");
		// All labels go through Strings.getString, so the "languageChangeNotify" broadcast can
		// call this again to redraw them in the new language.
		main_explore_text.setText((Strings.getString(
				R.string.Main_Label_Explorer, HomePageActivity.this)));
		main_settings_text.setText((Strings.getString(
				R.string.Main_Label_System, HomePageActivity.this)));
		main_documents_text.setText((Strings.getString(
				R.string.Main_Label_Document, HomePageActivity.this)));
		// The local (offline) view shows the Login_Out_Status label and the device view shows
		// Login_In_Status, matching showLocalView and showDeviceView.
		if (mIsShowLocal == true) {
			loginOrLogoutTv.setText((Strings.getString(
					R.string.Main_Label_Login_Out_Status,
					HomePageActivity.this)));
		} else {
			loginOrLogoutTv.setText((Strings.getString(
					R.string.Main_Label_Login_In_Status,
					HomePageActivity.this)));
		}
		main_video_text.setText((Strings.getString(R.string.Main_Label_Vedio,
				HomePageActivity.this)));
		main_music_text.setText((Strings.getString(R.string.Main_Label_Music,
				HomePageActivity.this)));
		main_picture_text.setText((Strings.getString(R.string.Main_Label_Photo,
				HomePageActivity.this)));
	}

	/**
	 * 设置监听事件
	 */
	private void bandingClickListener() {
		LogWD.writeMsg(this, 2,
				"Homepage bind clickListener  __bandingClickListener__");
		// Every view gets the same on_Click; a view added to the layout must be bound here and
		// given a case there.
		main_music_layout.setOnClickListener(on_Click);
		main_video_layout.setOnClickListener(on_Click);
		main_photo_layout.setOnClickListener(on_Click);
		mIvMusicControl.setOnClickListener(on_Click);
		main_explore_layout.setOnClickListener(on_Click);
		main_settings_layout.setOnClickListener(on_Click);
		main_documents_layout.setOnClickListener(on_Click);

		main_documents_text_layout.setOnClickListener(on_Click);
		main_explore_text_layout.setOnClickListener(on_Click);
		main_settings_text_layout.setOnClickListener(on_Click);
		loginOrLogoutTv.setOnClickListener(on_Click);
		loginOrLogout.setOnClickListener(on_Click);
		main_bottom_ll_online_offline.setOnClickListener(on_Click);
		ivQrcode.setOnClickListener(on_Click);
		isBackupIcon.setOnClickListener(on_Click);
		isSdcardIcon.setOnClickListener(on_Click);
		isUsbIcon.setOnClickListener(on_Click);
	}

	/**
	 * 跳转到资源管理界面
	 */
	public void openExplorerActivity() {
		MainFrameHandleInstance.getInstance().showExplorerActivity(
				HomePageActivity.this);
	}

	/**
	 * 跳转到系统设置界面
	 */
	public void openSettingActivity() {
		MainFrameHandleInstance.getInstance().showSettingActivity(
				HomePageActivity.this);
	}

	/**
	 * 跳转到文档界面
	 */
	public void openDocumentsActivity() {
		MainFrameHandleInstance.getInstance().showDocumentActivity(
				HomePageActivity.this);
	}

	/**
	 * 跳转到视频界面
	 */
	public void openVedioActivity() {
		MainFrameHandleInstance.getInstance().showMovieActivity(
				HomePageActivity.this);
	}

	/**
	 * 跳转到音乐界面
	 */
	public void openAudioActivity() {
		MainFrameHandleInstance.getInstance().showAudioActivity(
				HomePageActivity.this);
	}

	/**
	 * 跳转到图片界面
	 */
	public void openImageActivity() {
		MainFrameHandleInstance.getInstance().showImageActivity(
				HomePageActivity.this);
	}

	/**
	 * 功能描述：自动登录设备--用于nfc和二维码连接wifi
	 */
	private void autoRegisterDevice() {
		LogWD.writeMsg(this, 2,
				"Begin registerDevice  __autoRegisterDevice__ ");
		MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
	}

	/**
	 * 功能描述：自动清理缓存文件
	 */
	private void autoClearCache() {
		LogWD.writeMsg(this, 2,
				"Begin ClearCache  __autoClearCache__ ");
		CacheSetHandle.getInstance(this).startWatchOnCache();
	}

	private void stopClearCache() {
		LogWD.writeMsg(this, 2,
				"__stopClearCache__ ");
		CacheSetHandle.getInstance(this).setRunning(false);
	}

	/**
	 * 功能描述：设备状态，登录状态改变,显示
	 */
	private void receiveDeviceStatusChangeNotifyHandle(int status) {
		// Called with the current status at setup and again on each "DeviceStatusChangeNotify";
		// both branches run the same checks, which themselves read the stored status again to
		// decide between querying and clearing.
		LogWD.writeMsg(
				this,
				2,
				"Homepage set power; network; isOnline status  __receiveDeviceStatusChangeNotifyHandle__");
		// The music icon is refreshed on every status change, as well as on resume and from the
		// notification actions.
		musicPlayerIsOpen();

		boolean isCanBackup = FunctionSwitch.backup_function_switch;
		if (status == CommandSendID.DEVICE_STATUS_ONLINE) {

			if (isCanBackup) {
				isBackupIcon.setVisibility(View.VISIBLE);
			}
			showDeviceView();
			// Going online fetches the newest firmware version; a differing one leads to
			// MSG_UPDATA_CAN via mWiFiCmdRecallHandle.
			sendGetNewVersion();
			checkPowerLedStatus();
			checkSDCardAndUsb();
			checkLoginBtnEnable();
		} else {
			// Going offline clears the global battery-support flag as well as the views.
			FunctionSwitch.support_get_battery_status = false;
			isBackupIcon.setVisibility(View.GONE);
			showLocalView();
			checkPowerLedStatus();
			checkSDCardAndUsb();
			checkLoginBtnEnable();
		}
	}

	/**
	 * 功能描述：设置为本地显示
	 */
	public void showLocalView() {
		LogWD.writeMsg(this, 2,
				"Homepage show local view  __showLocalView__");
		mIsShowLocal = true;
		loginOrLogoutTv.setText(Strings.getString(
				R.string.Main_Label_Login_Out_Status, HomePageActivity.this));
		loginOrLogout.setImageResource(R.drawable.homepage_offline_icon);
		// 2 is recorded for the local view here and 1 for the device view in showDeviceView.
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
	}

	/**
	 * 功能描述：设置为在线显示
	 */
	public void showDeviceView() {
		LogWD.writeMsg(this, 2,
				"Homepage show device view  __showDeviceView__");
		mIsShowLocal = false;
		loginOrLogoutTv.setText(Strings.getString(
				R.string.Main_Label_Login_In_Status, HomePageActivity.this));
		loginOrLogout.setImageResource(R.drawable.homepage_logged);
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(1);
	}

	/**
	 * 功能描述：截取首页登录操作
	 */
	private void logoutOrLogin() {
		// Only acts while offline: with Wi-Fi and at least one found device it opens login; with
		// Wi-Fi but none found, showNoDevieDialogOrLogin decides; without Wi-Fi it shows the
		// no-Wi-Fi notice.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == CommandSendID.DEVICE_STATUS_OFFLINE) {
			boolean isHaveWiFi = UtilTools.isHaveWifiNet();
			if (isHaveWiFi == true) {
				DeviceInfoList devList = DeviceSearchJniLibInstance
						.getInstance().getDevicelist();
				int nCount = devList.getmListDeviceInfo().size();
				if (nCount > 0) {
					MainFrameHandleInstance.getInstance().showLoginActivity();
				} else {
					showNoDevieDialogOrLogin();
				}
			} else {
				MainFrameHandleInstance.getInstance().noWifiNotify();
			}
		}
	}

	/**
	 * 功能描述：判断检索不到设备对话框P2P判断
	 *
	 */
	private void showNoDevieDialogOrLogin() {
		// 如果有P2P检索设备
		boolean isHaveP2P = FunctionSwitch.pp_function_switch;
		// With P2P search on, login opens even when the local search found no device; otherwise
		// the no-device dialog is shown.
		if (isHaveP2P == true) {
			MainFrameHandleInstance.getInstance().showLoginActivity();
		} else {
			MainFrameHandleInstance.getInstance().showNoDeviceDialog();
		}

	}

	public void unregisterDevice() {
		// Builds an unregister request from the stored device serial, IP, port and user
		// credentials, in LAN mode with no cloud mode, and hands it to the communication library.
		RegistDeviceUserInfo devUserInfo = RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo();
		String deviceID = devUserInfo.getDeviceInfoBean().getDeviceSN();
		String deviceIP = devUserInfo.getDeviceInfoBean().getDeviceIP();
		String userName = devUserInfo.getUserInfoBean().getUname();
		String userPwd = devUserInfo.getUserInfoBean().getUPassword();
		ConnectMode conMode = new ConnectMode(CommandSendID.CONNECT_DEVICE_MODE_LAN, CommandSendID.CONNECT_CLOUD_MODE_NULL,
				CommandSendID.SERVER_PORT_NONO);
		RegisterInfo info = new RegisterInfo(deviceID, deviceIP, userName,
				userPwd, conMode, 0, 2L, 30000L,
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance()
				.sendUnRegisterDeviceCommand(info);
	}

	/**
	 * 功能描述：wifi命令传输--获取设备最新升级版本
	 */
	private void sendGetNewVersion() {
		if (mWifiDeviceHandle != null) {
			mWifiDeviceHandle.sendGetFWUpgradeVersion();
		}
	}

	private class HomePageRegisterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Dispatches on the action string; any action not listed, such as
			// "ClearCacheFileNotify", falls through with no effect.
			String actionCode = intent.getAction();
			if (actionCode.equals("DeviceStatusChangeNotify")) {
				// A broadcast without "DeviceStatus" yields 0, which is passed on like any other
				// status.
				int nDeviceStatus = intent.getIntExtra(
						"DeviceStatus", 0);
				receiveDeviceStatusChangeNotifyHandle(nDeviceStatus);
			} else if (actionCode
					.equals("languageChangeNotify")) {
				setTextValue();
			} else if (actionCode.equals("updata dialog dismiss")) {
				if (updataDialog != null && updataDialog.isShowing()) {
					updataDialog.dismiss();
				}
			}
		}
	}

	private void unRegisterBoadcastReceiverHandle() {
		LogWD.writeMsg(this, 2,
				"Homepage unRegisterBroadcast  __unRegisterBoadcastReceiverHandle__");
		unregisterReceiver(mRegisterBoadcastReceiver);
		unregisterReceiver(mNotificationClickReceiver);
	}

	private void registerBoadcastReceiverHandle() {
		LogWD.writeMsg(this, 2,
				"Homepage registerBroadcast  __registerBoadcastReceiverHandle__");
		// Both receivers are made anew on each call, so each registration here must be paired with
		// one unregister before the next.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("DeviceStatusChangeNotify");
		intentFilter.addAction("languageChangeNotify");
		intentFilter.addAction("ClearCacheFileNotify");
		intentFilter.addAction("languageChangeNotify");
		intentFilter.addAction("updata dialog dismiss");
		mRegisterBoadcastReceiver = new HomePageRegisterReceiver();
		registerReceiver(mRegisterBoadcastReceiver, intentFilter);
		registerNotificationClickReciver();
	}

	class NotificationInforReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Mini-player notification buttons: "Last" and "Next" call playMusic with false and
			// true, and the play/pause and close actions refresh the home music icon afterwards.
			if (action.equals("ActionMiniPlayerLast")) {
				MiniPlayerUtils.playMusic(false, HomePageActivity.this);
			} else if (action.equals("ActionMiniPlayerNext")) {
				MiniPlayerUtils.playMusic(true, HomePageActivity.this);
			} else if (action.equals("ActionMiniPlayerPlayOrPause")) {
				MiniPlayerUtils.playpause(HomePageActivity.this);
				musicPlayerIsOpen();
			} else if (action.equals("ActionMiniPlayerClose")) {
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.cancel(MiniPlayerUtils.NOTIFY_ID);
				// Closing the notification also finishes the player screen if it is the current
				// activity, before playback stops.
				if (MainFrameHandleInstance.getInstance().getCurrentContext() instanceof MusicPlayerActivity) {
					MainFrameHandleInstance.getInstance().finishCurrActivity();
				}
				MiniPlayerUtils.stop();
				musicPlayerIsOpen();
			}
		}
	}

	private void musicPlayerIsOpen() {
		int status;
		// Not set up gives NULL, playing gives PLAY, set up but not playing gives PAUSE; for
		// example, a call while a song is paused, after one while it played, moves from PLAY to
		// PAUSE and redraws once.
		if (!MusicPlayerInstance.getInstance().isInitPlayer()) {
			status = HomePageActivity.MUSIC_PLAY_STATUS_NULL;
		} else if (MusicPlayerInstance.getInstance().getMusicStatus()) {
			status = HomePageActivity.MUSIC_PLAY_STATUS_PLAY;
		} else {
			status = HomePageActivity.MUSIC_PLAY_STATUS_PAUSE;
		}

		if (status != musicStaus) {
			musicStaus = status;
			refreshMusicStatusView(musicStaus);
		}

	}

	private void refreshMusicStatusView(int status) {
		if (status == MUSIC_PLAY_STATUS_NULL) {
			mIvMusicControl
					.setImageResource(R.drawable.homepage_title_music_icon);
		} else if (status == MUSIC_PLAY_STATUS_PLAY) {
			// The play resource is an animation list; the cast relies on it being an
			// AnimationDrawable, which must be started to animate.
			mIvMusicControl.setImageResource(R.anim.music_play_animation);
			AnimationDrawable animationDrawable = (AnimationDrawable) mIvMusicControl
					.getDrawable();
			animationDrawable.start();
		} else if (status == MUSIC_PLAY_STATUS_PAUSE) {
			mIvMusicControl
					.setImageResource(R.drawable.phone_main_muisc_plag3_pause);
		}
	}

	private void musicPlayStatusChange() {

	}

	private void checkPowerLedStatus() {
		// Online: the power query is queued as a handler message and the LED query is sent
		// directly. Offline: both icons are reset and any queued query messages are removed so
		// none reaches the device after it has gone.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == CommandSendID.DEVICE_STATUS_ONLINE) {
			if (mPowerStatusLogic != null) {
				handler.sendEmptyMessage(HANDLER_MESSAGE_GET_POWER_STATUS);
			}

			if (mNetStatusLogic != null) {
				mNetStatusLogic.sendGetLedStatus();
			}
		} else {
			if (mPowerStatusLogic != null) {
				mPowerImageView.setVisibility(View.GONE);
				mPowerStatusLogic.setPowerDisconnect();
				handler.removeMessages(HANDLER_MESSAGE_GET_POWER_STATUS);
			}

			if (mNetStatusLogic != null) {
				mNetStatusLogic.setLedDisconnect();
				mNetStatusImageView
						.setImageResource(R.drawable.homepage_netwrok_disconnect);
				handler.removeMessages(HANDLER_MESSAGE_GET_LED_STATUS);
			}
		}
	}

	private void checkSDCardAndUsb() {
		Log.i("SdcardUsbStatusLogicHandler",
				"HomePage checkSDCardAndUsb");
		// Offline clears the disk icons through MSG_SDCARD_USB_SET_OFFLINE, which runs after
		// mSdcardLogic exists even when this is called during setup.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == CommandSendID.DEVICE_STATUS_ONLINE) {
			if (mSdcardLogic != null) {
				mSdcardLogic.sendGetDiskInfoCmd();
			}
		} else {
			handler.sendEmptyMessage(MSG_SDCARD_USB_SET_OFFLINE);
		}
	}

	private void checkLoginBtnEnable() {
		// The login icon, its label and the bottom bar accept clicks only while offline, matching
		// logoutOrLogin, which ignores clicks when online.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == CommandSendID.DEVICE_STATUS_OFFLINE) {
			loginOrLogout.setEnabled(true);
			loginOrLogout.setClickable(true);
			loginOrLogout.setSoundEffectsEnabled(true);
			loginOrLogoutTv.setClickable(true);
			main_bottom_ll_online_offline.setClickable(true);
		} else {
			loginOrLogout.setEnabled(false);
			loginOrLogout.setClickable(false);
			loginOrLogout.setSoundEffectsEnabled(false);
			loginOrLogoutTv.setClickable(false);
			main_bottom_ll_online_offline.setClickable(false);
		}
	}

	private void handlerSdcardUsbRefrushUI() {
		if (mSdcardLogic != null) {
			// Maps the helper's show type to the two icons, for example SHOW_TYPE_SDCARD shows
			// only the SD icon; an unknown type hides both.
			if (mSdcardLogic.getShowType() == SdcardUsbStatusLogicHandler.SHOW_TYPE_NONE) {
				isSdcardIcon.setVisibility(View.GONE);
				isUsbIcon.setVisibility(View.GONE);
			} else if (mSdcardLogic.getShowType() == SdcardUsbStatusLogicHandler.SHOW_TYPE_SDCARD) {
				isSdcardIcon.setVisibility(View.VISIBLE);
				isUsbIcon.setVisibility(View.GONE);
			} else if (mSdcardLogic.getShowType() == SdcardUsbStatusLogicHandler.SHOW_TYPE_USB) {
				isSdcardIcon.setVisibility(View.GONE);
				isUsbIcon.setVisibility(View.VISIBLE);
			} else if (mSdcardLogic.getShowType() == SdcardUsbStatusLogicHandler.SHOW_TYPE_SDCARD_USB) {
				isSdcardIcon.setVisibility(View.VISIBLE);
				isUsbIcon.setVisibility(View.VISIBLE);
			} else {
				isSdcardIcon.setVisibility(View.GONE);
				isUsbIcon.setVisibility(View.GONE);
			}
		}
	}

	private void handlerSdcardUsbFinishRemove(int status) {
		// Only the two known results show a toast; any other arg1 shows nothing.
		if (status == SdcardUsbStatusLogicHandler.REMOVE_STATUE_SUCCESS) {
			Toast.makeText(this,
					Strings.getString(R.string.Main_MSG_SD_CARD_USB_Remove_Success, this),
					Toast.LENGTH_SHORT).show();
		} else if (status == SdcardUsbStatusLogicHandler.REMOVE_STATUE_FAIL) {
			Toast.makeText(this,
					Strings.getString(R.string.Main_MSG_SD_CARD_USB_Remove_Fail, this),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void handlerSdcardUsbOffline() {
		if (mSdcardLogic != null) {
			// Resets the helper's own disk state first, then hides both icons, changing each only
			// if it is not already GONE.
			mSdcardLogic.setSdcardUsbOffline();
			if (isSdcardIcon.getVisibility() != View.GONE) {
				isSdcardIcon.setVisibility(View.GONE);
			}
			if (isUsbIcon.getVisibility() != View.GONE) {
				isUsbIcon.setVisibility(View.GONE);
			}
		}
	}

	private void registerNotificationClickReciver() {
		final IntentFilter mNotificationINtentFilter = new IntentFilter();
		mNotificationINtentFilter.addAction("ActionMiniPlayerLast");
		mNotificationINtentFilter.addAction("ActionMiniPlayerNext");
		mNotificationINtentFilter
				.addAction("ActionMiniPlayerPlayOrPause");
		mNotificationINtentFilter
				.addAction("ActionMiniPlayerClose");
		mNotificationClickReceiver = new NotificationInforReceiver();
		registerReceiver(mNotificationClickReceiver, mNotificationINtentFilter);
	}

	public void handlerRefreshPowerStatus() {
		// Levels 4, 3, 2 and 1 pick the 100, 75, 50 and 25 percent icons, for example level 2
		// shows the 50 icon; 0 hides the icon but keeps its space, and other values leave the last
		// image showing.
		int level = mPowerStatusLogic.getPowerLevel();
		mPowerImageView.setVisibility(View.VISIBLE);
		if (level == 4) {
			mPowerImageView.setImageResource(R.drawable.homepage_power_100_icon);
		} else if (level == 3) {
			mPowerImageView.setImageResource(R.drawable.homepage_power_75_icon);
		} else if (level == 2) {
			mPowerImageView.setImageResource(R.drawable.homepage_power_50_icon);
		} else if (level == 1) {
			mPowerImageView.setImageResource(R.drawable.homepage_power_25_icon);
		} else if (level == 0) {
			mPowerImageView.setVisibility(View.INVISIBLE);
		}
	}

	public void handlerNotifyLowPower() {
		// The dialog is built on the current context, which may be another screen in front, and
		// receives the handler; its dismissal is handled in
		// HANDLER_MESSAGE_DISMIS_LOW_POWERDIALOG.
		lowporDialog = new ShowLowPowerMsgDialog(MainFrameHandleInstance
				.getInstance().getCurrentContext(),
				Strings.getLow_BettryTop(MainFrameHandleInstance.getInstance()
						.getCurrentContext()), handler);
		lowporDialog.show();
	}

	public void handlerNotifyTempHigh() {
		if (mToast != null) {
			mToast.setText(Strings.getTemperature_HeightTop(
					MainFrameHandleInstance.getInstance().getCurrentContext()));
		} else {
			// The first alert creates the toast with the current context; later alerts only swap
			// its text.
			mToast = Toast.makeText(MainFrameHandleInstance.getInstance()
					.getCurrentContext(),
					Strings.getTemperature_HeightTop(MainFrameHandleInstance
							.getInstance().getCurrentContext()), Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void handlerNotifyTempLow() {
		if (mToast != null) {
			mToast.setText(Strings.getTemperature_LowerTop(
					MainFrameHandleInstance.getInstance().getCurrentContext()));
		} else {
			mToast = Toast.makeText(MainFrameHandleInstance.getInstance()
					.getCurrentContext(),
					Strings.getTemperature_LowerTop(MainFrameHandleInstance
							.getInstance().getCurrentContext()), Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void handlerRefreshLedStatus() {
		mNetStatusImageView.setVisibility(View.VISIBLE);
		// LED status 0 shows connected and 1 disconnected; any other value makes the icon visible
		// but keeps its last image.
		int status = mNetStatusLogic.getLedStatus();
		if (status == 0) {
			mNetStatusImageView
					.setImageResource(R.drawable.homepage_network_connect);
		} else if (status == 1) {
			mNetStatusImageView
					.setImageResource(R.drawable.homepage_netwrok_disconnect);
		}
	}

	public void handlerRefreshLedOffline() {
		// Marks the LED state as disconnected in the helper and shows the disconnected icon,
		// without changing visibility.
		mNetStatusLogic.setLedDisconnect();
		mNetStatusImageView
				.setImageResource(R.drawable.homepage_netwrok_disconnect);
	}
}
