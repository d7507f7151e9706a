/*
 * Drives several screens against a fresh device with an SD_card folder: login and auto-register,
 * the QR scanner joining Wi-Fi, settings versions, upgrade and cache clearing, camera backup, and
 * sharing files in. Device behavior is set through WifiDiskDevice state and login. Results are
 * read from views, toasts, dialogs, files in the device's storage and the app singletons. tearDown
 * resets MainFrameHandleInstance's connect flag because the singleton outlives each test and the
 * QR test sets it to 2.
 */
package com.SelvoTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.SelvoTro.Backup.BackupActivity;
import com.SelvoTro.Login.LoginActivity;
import com.SelvoTro.QRCode.QRCodeActivity;
import com.SelvoTro.Setting.SettingActivity;
import com.SelvoTro.sharetowifidisk.ShareToWifiDiskActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import macally2.wd.activities.R;
import testsupport.DeviceTestSupport;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.standin.WifiDiskDevice;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File storage;

	@Before
	public void setUp() throws Exception {
		storage = DeviceTestSupport.useNewDevice(tmp);
		new File(storage, "SD_card").mkdir();
	}

	@After
	public void tearDown() {
		MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(0);
	}

	@Test
	public void loginWithTheAccountSucceedsAndAWrongPasswordIsRefused() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_user_name)).setText("admin");
		((EditText) activity.findViewById(R.id.login_password)).setText("wrong");
		// A wrong password shows the failure toast, keeps the screen open and leaves device status
		// at 2.
		activity.findViewById(R.id.login_button).performClick();
		DeviceTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.Login_MSG_Login_Fail), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(2, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());

		((EditText) activity.findViewById(R.id.login_password)).setText("admin");
		// The matching password finishes the screen, sets status 1 and saves the login, which
		// loadRegisterInfo then reads back.
		activity.findViewById(R.id.login_button).performClick();
		DeviceTestSupport.await(activity::isFinishing);
		assertEquals(1, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
		assertTrue(WifiDiskDevice.getInstance().isLoggedIn());
		assertTrue(RegistDeviceUserInfoInStance.getInstance().loadRegisterInfo(activity));
	}

	@Test
	public void autoRegisterUsesTheKeptLoginOrOpensTheLoginScreen() throws Exception {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		MainFrameHandleInstance.getInstance().setCurrentContext(home);
		MainFrameHandleInstance.getInstance().initProgressWin(home);
		// With no saved login, auto-register opens the login screen.
		MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().setUserInfo("admin", "admin");
		RegistDeviceUserInfoInStance.getInstance().saveRegisterInfo(home);
		// With admin/admin saved, it shows a progress dialog, logs in and records the device's
		// HTTP port.
		MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		DeviceTestSupport.await(() -> !progress.isShowing());
		assertEquals(1, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
		assertEquals(WifiDiskDevice.getInstance().getHttpPort(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
	}

	/**
	 * Builds a YUV 4:2:0 preview frame: a luma plane of width × height bytes, then half as many
	 * chroma bytes left at 128. For example, 640×480 gives 307200 luma bytes and 460800 bytes in
	 * all.
	 */
	static byte[] qrFrame(String text, Camera.Size size) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// matrix.get takes (x, y) while the frame is stored row by row; dark modules
				// become 0 and light ones 255.
				frame[y * size.width + x] = matrix.get(x, y) ? 0 : (byte) 255;
			}
		}
		return frame;
	}

	@Test
	public void aPreviewFrameWithAWifiCodeJoinsThatNetwork() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
		// The activity's own Camera, read by reflection, so the frame reaches the preview callback
		// the activity set.
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A code that is not a Wi-Fi code leaves the screen open and the flag at 0.
		shadowOf(camera).invokePreviewCallback(qrFrame("http://example.com/", size));
		assertFalse(activity.isFinishing());
		assertEquals(0, MainFrameHandleInstance.getInstance().isNFCorQRcodeConnectWifi());

		// The backslash escapes the semicolon, so the SSID is "Disk;1", and the colon in "pa:ss"
		// needs no escape. Both are stored quoted, the network is enabled, the flag becomes 2 and
		// the screen finishes.
		shadowOf(camera).invokePreviewCallback(qrFrame("WIFI:S:Disk\\;1;T:WPA;P:pa:ss;;", size));
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
		assertEquals(1, networks.size());
		assertEquals("\"Disk;1\"", networks.get(0).SSID);
		assertEquals("\"pa:ss\"", networks.get(0).preSharedKey);
		assertTrue(shadowOf(wifi).isNetworkEnabled(networks.get(0).networkId));
		assertEquals(2, MainFrameHandleInstance.getInstance().isNFCorQRcodeConnectWifi());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsShowsTheVersionsAndUpgrades() throws Exception {
		WifiDiskDevice.getInstance().setState("newVersion", "2.0.1");
		DeviceTestSupport.login();
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		TextView local = activity.findViewById(R.id.setting_local_version);
		DeviceTestSupport.await(() -> local.getText().toString().equals("1.0.0"));
		assertEquals("2.0.1", ((TextView) activity.findViewById(R.id.setting_new_version)).getText().toString());

		// Upgrading raises the shown local version and the device's localVersion to the offered
		// 2.0.1.
		activity.findViewById(R.id.setting_upgrade_button).performClick();
		DeviceTestSupport.await(() -> local.getText().toString().equals("2.0.1"));
		assertEquals("2.0.1", WifiDiskDevice.getInstance().getState("localVersion", ""));
	}

	static File cacheFile(String folder, String name, int kb, long time) throws Exception {
		File file = new File(folder, name);
		file.getParentFile().mkdirs();
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			// setLength sizes the file without writing data; for example, 400 gives 409600 bytes.
			out.setLength(kb * 1024L);
		}
		// The modification times fix the order, a oldest and c newest, across both cache folders.
		file.setLastModified(time);
		return file;
	}

	@Test
	public void theCacheWatcherKeepsTheNewestFilesWithinTheLimitAndSettingsClearsIt() throws Exception {
		File oldest = cacheFile(AppPathInfo.getThumbPath(), "a", 400, 1000000L);
		File older = cacheFile(AppPathInfo.getOpenFileSavePath(), "b", 400, 2000000L);
		File newest = cacheFile(AppPathInfo.getThumbPath(), "c", 400, 3000000L);
		CacheSetHandle cache = CacheSetHandle.getInstance(RuntimeEnvironment.getApplication());
		WDApplication.cacheRecord.edit().putInt("cacheSize", 1).commit();
		// With the limit at 1, the watcher deletes only the oldest file and keeps b and c; finally
		// stops it even if the wait fails.
		cache.startWatchOnCache();
		try {
			DeviceTestSupport.await(() -> !oldest.exists());
		} finally {
			cache.setRunning(false);
		}
		assertTrue(older.exists() && newest.exists());

		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Clearing the cache in settings empties both folders.
		activity.findViewById(R.id.setting_clear_cache_button).performClick();
		assertFalse(older.exists() || newest.exists());
	}

	@Test
	public void theBackupScreenBacksUpTheCameraFilesOntoTheDevice() throws Exception {
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		camera.mkdirs();
		Files.write(new File(camera, "p.jpg").toPath(), new byte[3000]);
		Files.write(new File(camera, "v.mp4").toPath(), new byte[5000]);
		DeviceTestSupport.login();
		BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
		TextView progress = activity.findViewById(R.id.backup_progress);
		// Both camera files done shows "2 / 2"; pictures and videos land in separate folders named
		// by Build.MODEL, matched by their sizes of 3000 and 5000.
		DeviceTestSupport.await(() -> progress.getText().toString().equals("2 / 2"));
		assertEquals(activity.getString(R.string.Backup_MSG_Done),
				((TextView) activity.findViewById(R.id.backup_status)).getText().toString());
		File backup = new File(storage, "SD_card/Backup/Phone Backup");
		assertEquals(3000, new File(backup, "Pictures/" + Build.MODEL + "/p.jpg").length());
		assertEquals(5000, new File(backup, "Videos/" + Build.MODEL + "/v.mp4").length());

		// A second backup the device can't start leaves the first one's counts.
		WifiDiskDevice.getInstance().setState("reachable", "false");
		// A second screen against the unreachable device shows the failure message.
		BackupActivity again = Robolectric.buildActivity(BackupActivity.class).setup().get();
		DeviceTestSupport.await(() -> ((TextView) again.findViewById(R.id.backup_status)).getText().toString()
				.equals(again.getString(R.string.Backup_MSG_Fail)));
		// A copy-finished broadcast arriving afterwards must leave the first screen's "2 / 2" as
		// it was.
		activity.sendBroadcast(new Intent("CopyTaskFinishNotification"));
		DeviceTestSupport.await(() -> true);
		assertEquals("2 / 2", progress.getText().toString());
	}

	@Test
	public void theShareScreenKeepsTheFilesUntilLoginThenUploadsThem() throws Exception {
		File shared = new File(tmp.newFolder(), "a.txt");
		Files.write(shared.toPath(), new byte[1000]);
		Uri content = Uri.parse("content://docs/b.txt");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(content, new ByteArrayInputStream(new byte[2000]));
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM,
				new ArrayList<Uri>(Arrays.asList(Uri.fromFile(shared), content)));
		Activity activity = Robolectric.buildActivity(ShareToWifiDiskActivity.class, intent).setup().get();
		// Before login, the screen keeps both shared paths and finishes, and nothing reaches
		// SD_card.
		assertTrue(activity.isFinishing());
		assertEquals(2, WDApplication.getInstance().getSharePaths().size());
		assertEquals(0, new File(storage, "SD_card").list().length);

		DeviceTestSupport.login();
		// Reopened without an intent after login, it uploads the kept files to SD_card, clears the
		// list and finishes.
		Activity reopened = Robolectric.buildActivity(ShareToWifiDiskActivity.class).setup().get();
		DeviceTestSupport.await(reopened::isFinishing);
		assertEquals(1000, new File(storage, "SD_card/a.txt").length());
		assertEquals(2000, new File(storage, "SD_card/b.txt").length());
		assertTrue(WDApplication.getInstance().getSharePaths().isEmpty());
	}
}
