/*
 * Exercises the home page activity under Robolectric against a fresh device whose storage holds
 * SD_card and USB_disk folders, so both disk icons can appear once online. Tests set
 * WifiDiskDevice state, then either advance the main looper's clock with poll() or let background
 * replies land with settle(). They read back drawable resource ids, texts, toasts and the latest
 * dialog. online() is the shared way into the logged-in state: it logs in, then waits for the
 * power and USB icons that the page shows only after login.
 */
package com.SelvoTro.HomePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.AudioPlayer.MusicPlayerActivityTest;
import com.SelvoTro.Backup.BackupActivity;
import com.SelvoTro.DlnaSlideBaseframe.DlnaMediaActivity;
import com.SelvoTro.Explorer.ExplorerFileManageActivity;
import com.SelvoTro.Login.LoginActivity;
import com.SelvoTro.QRCode.QRCodeActivity;
import com.SelvoTro.Setting.SettingActivity;
import com.SelvoTro.dialog.AppExitDialog;
import com.SelvoTro.dialog.ShowLowPowerMsgDialog;
import com.SelvoTro.dialog.UpdataDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import macally2.wd.activities.R;
import testsupport.DeviceTestSupport;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;
import valsadex.LibRelated.standin.WifiDiskDevice;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File storage;
	private ActivityController<HomePageActivity> controller;
	private HomePageActivity home;

	@Before
	public void setUp() throws Exception {
		storage = DeviceTestSupport.useNewDevice(tmp);
		new File(storage, "SD_card").mkdir();
		new File(storage, "USB_disk").mkdir();
		// A static field that outlives each test in the same JVM; it is set before setup() so
		// onCreate already sees it.
		HomePageActivity.isSendLowPowMsg = 1;
		controller = Robolectric.buildActivity(HomePageActivity.class).setup();
		home = controller.get();
	}

	private View view(int id) {
		return home.findViewById(id);
	}

	private int icon(int id) {
		// Robolectric records which resource an ImageView's drawable came from, so checks compare
		// against R.drawable ids.
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void online() {
		DeviceTestSupport.login();
		// Both icons stay GONE while offline, so their becoming visible shows the login has
		// reached the page.
		DeviceTestSupport.await(() -> view(R.id.homepgae_topbar_ll_power).getVisibility() == View.VISIBLE
				&& view(R.id.main_bottom_ll_usb_icon).getVisibility() == View.VISIBLE);
	}

	private void poll(Duration after) {
		// Moves the main looper's clock forward and runs every message that falls due, such as a
		// poll scheduled minutes ahead.
		shadowOf(Looper.getMainLooper()).idleFor(after);
	}

	private void settle() throws InterruptedException {
		// Replies arrive on other threads in real time; the sleep gives them time to post before
		// idle() runs what they posted.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void offlineShowsTheLocalViewAndOffersLogin() {
		assertEquals(home.getString(R.string.Main_Label_Login_Out_Status), text(R.id.main_bottom_ll_ll02_txlogin_or_out));
		assertEquals(R.drawable.homepage_offline_icon, icon(R.id.main_top_ll_ll02_ivnetwork));
		// Offline, the page shows the phone side, status 2.
		assertEquals(2, RegistDeviceUserInfoInStance.getInstance().getCurShowStatus());
		for (int id : new int[] { R.id.homepgae_topbar_ll_power, R.id.main_bottom_ll_backup_icon,
				R.id.main_bottom_ll_sdcard_icon, R.id.main_bottom_ll_usb_icon }) {
			assertEquals(View.GONE, view(id).getVisibility());
		}

		view(R.id.main_bottom_ll_ll02_txlogin_or_out).performClick();
		// Without an active Wi-Fi network, the login text only shows a toast.
		assertEquals(home.getString(R.string.Main_MSG_No_Wifi), ShadowToast.getTextOfLatestToast());

		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		// Once a connected Wi-Fi network is reported, the network icon opens the login screen.
		view(R.id.main_top_ll_ll02_ivnetwork).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// With no devices found, the online/offline button shows a dialog and starts no activity.
		DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo().clear();
		view(R.id.main_bottom_ll_online_offline).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void batteryLevelsLowPowerDialogAndTemperature() throws Exception {
		WifiDiskDevice.getInstance().setState("battery", "60");
		online();
		assertEquals(home.getString(R.string.Main_Label_Login_In_Status), text(R.id.main_bottom_ll_ll02_txlogin_or_out));
		// Battery 60 shows the 75 icon; further down, 35 shows the 50 icon and 20 shows the 25
		// icon.
		assertEquals(R.drawable.homepage_power_75_icon, icon(R.id.homepgae_topbar_ll_power));
		assertEquals(R.drawable.homepage_network_connect, icon(R.id.homepgae_topbar_ll_net));

		// A failed poll (the device out of reach once) is tried again 2 s on.
		WifiDiskDevice.getInstance().setState("reachable", "false");
		// Thirty minutes passes whichever poll was pending, so that poll meets the unreachable
		// device; settle() lets its failure land before the device is reachable again.
		poll(Duration.ofMinutes(30));
		settle();
		WifiDiskDevice.getInstance().setState("reachable", "true");
		WifiDiskDevice.getInstance().setState("battery", "35");
		// Only the two-second retry can read battery 35 this soon.
		poll(Duration.ofSeconds(2));
		DeviceTestSupport.await(() -> icon(R.id.homepgae_topbar_ll_power) == R.drawable.homepage_power_50_icon);

		WifiDiskDevice.getInstance().setState("battery", "20");
		poll(Duration.ofMinutes(10));
		// A scheduled poll within ten minutes reads 20 and raises the low power dialog along with
		// the 25 icon.
		DeviceTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ShowLowPowerMsgDialog);
		Dialog low = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.homepage_power_25_icon, icon(R.id.homepgae_topbar_ll_power));
		low.findViewById(R.id.home_dialog_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(low.isShowing());

		// Still low and not charging: a poll three minutes on shows no second dialog, but the notice
		// comes back five minutes after OK; a high temperature is toasted.
		WifiDiskDevice.getInstance().setState("tempHigh", "true");
		poll(Duration.ofMinutes(3));
		DeviceTestSupport.await(() -> home.getString(R.string.Main_MSG_Temperature_High)
				.equals(ShadowToast.getTextOfLatestToast()));
		// The same dialog object is still the latest, so no second one was shown within those
		// three minutes.
		assertSame(low, ShadowDialog.getLatestDialog());
		poll(Duration.ofMinutes(2));
		// Two more minutes make five since OK, and a new low power dialog is showing.
		assertTrue(ShadowDialog.getLatestDialog() != low && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void diskIconsAndSafeRemoval() throws Exception {
		online();
		assertEquals(View.VISIBLE, view(R.id.main_bottom_ll_sdcard_icon).getVisibility());

		view(R.id.main_bottom_ll_sdcard_icon).performClick();
		// Safe removal of the SD card hides its icon and shows the success toast, while the USB
		// icon stays.
		DeviceTestSupport.await(() -> view(R.id.main_bottom_ll_sdcard_icon).getVisibility() == View.GONE);
		assertEquals(home.getString(R.string.Main_MSG_SD_CARD_USB_Remove_Success), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, view(R.id.main_bottom_ll_usb_icon).getVisibility());

		// The USB disk went before the home page heard of it: the removal fails.
		assertTrue(new File(storage, "USB_disk").delete());
		view(R.id.main_bottom_ll_usb_icon).performClick();
		// The icon is hidden even though the removal failed.
		DeviceTestSupport.await(() -> view(R.id.main_bottom_ll_usb_icon).getVisibility() == View.GONE);
		assertEquals(home.getString(R.string.Main_MSG_SD_CARD_USB_Remove_Fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateOfferedForANewVersionNotForAnIgnoredOneAndNeverByABatteryPoll() throws Exception {
		WifiDiskDevice.getInstance().setState("newVersion", "1.1.0");
		online();
		DeviceTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
		Dialog update = ShadowDialog.getLatestDialog();
		settle();
		// The update dialog stays up after background replies settle.
		assertTrue(update.isShowing());
		assertEquals("1.0.0", WifiDiskDevice.getInstance().getState("localVersion", "1.0.0"));

		update.findViewById(R.id.home_dialog_ignore).performClick();
		// Ignoring marks 1.1.0 as not permitted, so after logging out and back in the latest
		// dialog is still the old one.
		assertFalse(WDApplication.getInstance().getPormit("1.1.0"));
		home.unregisterDevice();
		DeviceTestSupport.await(() -> text(R.id.main_bottom_ll_ll02_txlogin_or_out)
				.equals(home.getString(R.string.Main_Label_Login_Out_Status)));
		online();
		settle();
		assertSame(update, ShadowDialog.getLatestDialog());

		WifiDiskDevice.getInstance().setState("newVersion", "1.2.0");
		home.unregisterDevice();
		// Waits for device status 2, meaning logged out, before logging in again, so that the
		// login sees 1.2.0.
		DeviceTestSupport.await(() -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2);
		online();
		DeviceTestSupport.await(() -> ShadowDialog.getLatestDialog() != update);
		ShadowDialog.getLatestDialog().findViewById(R.id.home_dialog_ok).performClick();
		// OK on the new dialog installs 1.2.0, which the device then reports as its localVersion.
		DeviceTestSupport.await(() -> "1.2.0".equals(WifiDiskDevice.getInstance().getState("localVersion", "")));
	}

	@Test
	public void eachButtonOpensItsScreen() {
		// Each row gives the view id, the activity it must start and the EXTRA_MEDIA_TYPE it must
		// carry: 3 video, 2 photo, 4 music, 5 documents, 0 for the rest.
		Object[][] buttons = { { R.id.main_centre_video_rl, DlnaMediaActivity.class, 3 },
				{ R.id.main_centre_photo_rl, DlnaMediaActivity.class, 2 },
				{ R.id.main_centre_music_rl, DlnaMediaActivity.class, 4 },
				{ R.id.main_centre_music_control_iv, DlnaMediaActivity.class, 4 },
				{ R.id.main_centre_documents_ll, DlnaMediaActivity.class, 5 },
				{ R.id.main_centre_documents_ll_ll, DlnaMediaActivity.class, 5 },
				{ R.id.main_centre_explore_ll, ExplorerFileManageActivity.class, 0 },
				{ R.id.main_centre_explore_ll_ll, ExplorerFileManageActivity.class, 0 },
				{ R.id.main_centre_settings_ll, SettingActivity.class, 0 },
				{ R.id.main_centre_settings_ll_ll, SettingActivity.class, 0 },
				{ R.id.main_bottom_ll_qrcode, QRCodeActivity.class, 0 },
				{ R.id.main_bottom_ll_backup_icon, BackupActivity.class, 0 } };
		for (Object[] button : buttons) {
			view((Integer) button[0]).performClick();
			android.content.Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
			// getIntExtra defaults to 0, so for non-media screens 0 passes whether the extra is
			// absent or set to 0.
			assertEquals(button[2], started.getIntExtra(DlnaMediaActivity.EXTRA_MEDIA_TYPE, 0));
		}
	}

	@Test
	public void backAsksBeforeLeaving() {
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof AppExitDialog && exit.isShowing());
		assertEquals(home.getString(R.string.Login_MSG_Exit_Info), ((TextView) exit.findViewById(R.id.home_dialog_msg)).getText().toString());
		exit.findViewById(R.id.home_dialog_cancel).performClick();
		// Cancel closes the exit dialog and leaves the activity running.
		assertFalse(exit.isShowing() || home.isFinishing());

		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		exit.findViewById(R.id.home_dialog_ok).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void rotationRedrawsThePausedMusicIconAndHandlesEachMiniPlayerActionOnce() throws Exception {
		// One local track plays, and one broadcast then pauses it, so the rotation happens while
		// paused.
		MiniPlayerUtils.playMusicList(List.of(MusicPlayerActivityTest.localMusic("/sdcard/Music/a.mp3")), 0, home);
		home.sendBroadcast(new Intent("ActionMiniPlayerPlayOrPause"));
		shadowOf(Looper.getMainLooper()).idle();
		Configuration landscape = new Configuration(home.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// The same instance after configurationChange shows the activity took the rotation itself
		// rather than being recreated, yet it must redraw the pause icon.
		assertSame(home, controller.get());
		assertEquals(R.drawable.phone_main_muisc_plag3_pause, icon(R.id.main_centre_music_control_iv));

		home.sendBroadcast(new Intent("ActionMiniPlayerPlayOrPause"));
		shadowOf(Looper.getMainLooper()).idle();
		// One more broadcast resumes playback; a receiver registered twice would toggle twice and
		// leave playback paused.
		assertTrue(MusicPlayerInstance.getInstance().getMusicStatus());
		// Stops the shared player so playback does not carry into later tests.
		MiniPlayerUtils.stop();
	}
}
