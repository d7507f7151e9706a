/*
 * Checks what starting the Robolectric application leaves behind and how WDApplication keeps its
 * settings. The first test reads the vendor switches, app folders, image loader, default styles
 * and device search result after startup. The other two exercise the ignored-version flag, and the
 * show and sort styles, which must survive a second onCreate.
 */
package valsadex.BasicHandleRelated.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wd.jnibean.DeviceInfo;
import com.wd.vendor.DeviceVendor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WDApplicationTest {

	@Test
	public void startSetsVendorFoldersImageLoaderStylesAndFindsTheDevice() {
		// Robolectric creates the application before the test, so the static instance must already
		// be this same object.
		WDApplication app = (WDApplication) RuntimeEnvironment.getApplication();
		assertEquals(app, WDApplication.getInstance());
		assertEquals(FunctionSwitch.App_Vendor_Info, DeviceVendor.DEVICEVENDOR);
		assertTrue(FunctionSwitch.dropbox_cloud_function_switch);
		assertFalse(FunctionSwitch.pp_function_switch);
		assertEquals("/WiFiDisk", AppPathInfo.app_package_name);
		// These folders and the no-media file must exist after startup alone; the test creates
		// none of them.
		assertTrue(new File(AppPathInfo.getThumbPath()).isDirectory());
		assertTrue(new File(AppPathInfo.getOpenFileSavePath()).isDirectory());
		assertTrue(new File(AppPathInfo.getNoMediaFilePath()).isFile());
		assertTrue(ImageLoader.getInstance().isInited());
		assertNotNull(app.getOptions());
		// 101 and 204 are the default styles, compared as raw numbers.
		assertEquals(101, app.getShowStyle());
		assertEquals(204, app.getSortStyle());
		// Status is 2 right after startup, before any login; a successful login elsewhere gives 1.
		assertEquals(2, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
		List<DeviceInfo> devices = DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo();
		// The startup search finds exactly one device, at the loopback address.
		assertEquals(1, devices.size());
		assertEquals("127.0.0.1", devices.get(0).getDeviceIP());
	}

	@Test
	public void ignoredVersionIsRefusedOnlyForThatVersion() {
		WDApplication app = WDApplication.getInstance();
		assertTrue(app.getPormit("1.2"));
		// setPormit(false, v) blocks only v: 1.2 is refused while 1.3 still passes.
		app.setPormit(false, "1.2");
		assertFalse(app.getPormit("1.2"));
		assertTrue(app.getPormit("1.3"));
		// Refusing with an empty version clears the earlier block, so 1.2 is allowed again.
		app.setPormit(false, "");
		assertTrue(app.getPormit("1.2"));
		app.setPormit(true, "1.2");
		assertTrue(app.getPormit("1.2"));
	}

	@Test
	public void stylesAreKeptInPreferences() {
		WDApplication app = WDApplication.getInstance();
		app.setShowStyle(102);
		app.setSortStyle(201);
		// Calling onCreate again must not reset the styles to 101 and 204; 102 and 201 have to be
		// read back.
		app.onCreate();
		assertEquals(102, app.getShowStyle());
		assertEquals(201, app.getSortStyle());
	}
}
