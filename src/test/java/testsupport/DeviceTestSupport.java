/*
 * Prepares a fresh device for each test and drives it from the test thread. useNewDevice points
 * the wifidisk.storage and wifidisk.state properties at new temporary paths. login sends a
 * register command through DeviceCommunicateJniLibInstance, then blocks in await until
 * RegistDeviceUserInfoInStance reports status 1. await alternates short sleeps with idling the
 * Robolectric main looper, so work posted there runs while the test thread waits.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;

import org.junit.rules.TemporaryFolder;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.standin.WifiDiskDevice;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test steps against the stand-in device: its own folders, login, waiting for worker threads.
 */
public final class DeviceTestSupport {
	private DeviceTestSupport() {
	}

	/** Points the stand-in at new storage and state under tmp; returns the storage root. */
	public static File useNewDevice(TemporaryFolder tmp) throws IOException {
		// Storage and state go in separate fresh folders, so nothing left by an earlier test's
		// device carries into this one.
		File storage = tmp.newFolder();
		System.setProperty("wifidisk.storage", storage.getPath());
		System.setProperty("wifidisk.state", new File(tmp.newFolder(), "state.properties").getPath());
		return storage;
	}

	/** Logs in as admin/admin and waits until the device status is 1. */
	public static void login() {
		WifiDiskDevice device = WifiDiskDevice.getInstance();
		DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(
				new RegisterInfo(device.getDeviceInfo().getDeviceSN(), WifiDiskDevice.DEVICE_IP, "admin", "admin",
						new ConnectMode(0, 0, 0), 0, 0, 0, device.getHttpPort()), null);
		// The callback is null, so success is judged only by the status singleton; a failed login
		// shows up as the 30 s timeout in await.
		await(() -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1);
	}

	/** Idles the main looper until the condition holds (at most 30 s), then once more. */
	public static void await(BooleanSupplier condition) {
		// The deadline is checked only after the condition has failed, so a condition that already
		// holds returns at once.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 30 s");
			}
			// Idling runs whatever has been posted to the main looper; without it, results
			// delivered there would never arrive and the loop would time out.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt becomes a test failure rather than silently ending the wait.
				throw new AssertionError(e);
			}
		}
		// One last idle drains anything posted alongside the change that made the condition true,
		// so callers also see its follow-up effects.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
