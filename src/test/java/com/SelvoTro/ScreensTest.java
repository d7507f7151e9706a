package com.SelvoTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.SelvoTro.Login.LoginActivity;
import com.SelvoTro.QRCode.QRCodeActivity;
import com.SelvoTro.Setting.SettingActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;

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
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.standin.WifiDiskDevice;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		System.setProperty("wifidisk.storage", tmp.newFolder("storage").getPath());
		System.setProperty("wifidisk.state", new File(tmp.getRoot(), "state.properties").getPath());
		MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(0);
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}

	static void login() throws Exception {
		DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(new RegisterInfo("", "127.0.0.1",
				"admin", "admin", new ConnectMode(1, 0, 0), 0, 2L, 30000L, 80), null);
		waitFor(() -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1);
	}

	@Test
	public void loginWithTheAccountSucceedsAndAWrongPasswordIsRefused() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_user_name)).setText("admin");
		((EditText) activity.findViewById(R.id.login_password)).setText("wrong");
		activity.findViewById(R.id.login_button).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.Login_MSG_Login_Fail), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(2, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());

		((EditText) activity.findViewById(R.id.login_password)).setText("admin");
		activity.findViewById(R.id.login_button).performClick();
		waitFor(activity::isFinishing);
		assertEquals(1, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
		assertTrue(WifiDiskDevice.getInstance().isLoggedIn());
		assertTrue(RegistDeviceUserInfoInStance.getInstance().loadRegisterInfo(activity));
	}

	@Test
	public void autoRegisterUsesTheKeptLoginOrOpensTheLoginScreen() throws Exception {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		MainFrameHandleInstance.getInstance().setCurrentContext(home);
		MainFrameHandleInstance.getInstance().initProgressWin(home);
		MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().setUserInfo("admin", "admin");
		RegistDeviceUserInfoInStance.getInstance().saveRegisterInfo(home);
		MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		waitFor(() -> !progress.isShowing());
		assertEquals(1, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
		assertEquals(WifiDiskDevice.getInstance().getHttpPort(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
	}

	static byte[] qrFrame(String text, Camera.Size size) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				frame[y * size.width + x] = matrix.get(x, y) ? 0 : (byte) 255;
			}
		}
		return frame;
	}

	@Test
	public void aPreviewFrameWithAWifiCodeJoinsThatNetwork() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(qrFrame("http://example.com/", size));
		assertFalse(activity.isFinishing());
		assertEquals(0, MainFrameHandleInstance.getInstance().isNFCorQRcodeConnectWifi());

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
		login();
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		TextView local = activity.findViewById(R.id.setting_local_version);
		waitFor(() -> local.getText().toString().equals("1.0.0"));
		assertEquals("2.0.1", ((TextView) activity.findViewById(R.id.setting_new_version)).getText().toString());

		activity.findViewById(R.id.setting_upgrade_button).performClick();
		waitFor(() -> local.getText().toString().equals("2.0.1"));
		assertEquals("2.0.1", WifiDiskDevice.getInstance().getState("localVersion", ""));
	}

	static File cacheFile(String folder, String name, int kb, long time) throws Exception {
		File file = new File(folder, name);
		file.getParentFile().mkdirs();
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			out.setLength(kb * 1024L);
		}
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
		cache.startWatchOnCache();
		try {
			waitFor(() -> !oldest.exists());
		} finally {
			cache.setRunning(false);
		}
		assertTrue(older.exists() && newest.exists());

		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		activity.findViewById(R.id.setting_clear_cache_button).performClick();
		assertFalse(older.exists() || newest.exists());
	}
}
