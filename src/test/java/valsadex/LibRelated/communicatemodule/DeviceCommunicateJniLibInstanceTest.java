/*
 * Checks the login path of DeviceCommunicateJniLibInstance. register() takes the first searched
 * device, sends a register command for admin with the given password, and waits for one of the
 * callbacks. A receiver on DeviceStatusChangeNotify collects each broadcast DeviceStatus. The
 * tests compare the last one with RegistDeviceUserInfoInStance: 1 after the right password, 2
 * after a wrong one.
 */
package valsadex.LibRelated.communicatemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceCommunicateJniLibInstanceTest {
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();
	private final List<Integer> mBroadcastStatus = new ArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		// Storage and state are set directly here rather than through DeviceTestSupport, with the
		// state file in the temporary root.
		System.setProperty("wifidisk.storage", mFolder.newFolder("storage").getPath());
		System.setProperty("wifidisk.state", mFolder.getRoot() + "/state.properties");
		WDApplication.getInstance().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A broadcast without the extra is recorded as 0.
				mBroadcastStatus.add(intent.getIntExtra("DeviceStatus", 0));
			}
		}, new IntentFilter("DeviceStatusChangeNotify"));
	}

	private static void register(String password) throws InterruptedException {
		// Uses the first device from the startup search; WDApplicationTest shows that list holds
		// one device at 127.0.0.1.
		DeviceInfo device = DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo().get(0);
		RegisterInfo info = new RegisterInfo(device.getDeviceSN(), device.getDeviceIP(), "admin", password,
				new ConnectMode(1, 0, 0), 0, 2L, 30000L, device.getDevicePort());
		// done stays 0 until a callback runs: 1 for success, 2 for error, 3 for exception. It is
		// an array because the anonymous class cannot assign a local variable.
		final int[] done = {0};
		DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(info, new IRecallHandle() {
			public void recallHandleSuccess(TaskSend s, TaskReceive r) { done[0] = 1; }
			public void recallHandleError(TaskSend s, TaskReceive r) { done[0] = 2; }
			public void recallHandleException(TaskSend s, TaskReceive r) { done[0] = 3; }
			public void recallHandleProcess(TaskSend s, TaskReceive r) { }
		});
		// Waits at most 500 * 10 ms = 5 s for a callback and does not fail on its own if none
		// comes; the status asserts catch that case.
		for (int i = 0; i < 500 && done[0] == 0; i++) {
			Thread.sleep(10);
		}
		// Robolectric delivers broadcasts through the main looper, so it is idled once before the
		// asserts read mBroadcastStatus.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginSetsStatusOneBroadcastsAndKeepsTheLogin() throws Exception {
		register("admin");
		assertEquals(1, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
		assertEquals(Integer.valueOf(1), mBroadcastStatus.get(mBroadcastStatus.size() - 1));
		assertEquals("127.0.0.1", RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
		// loadRegisterInfo must return true, showing the successful login was stored.
		assertTrue(RegistDeviceUserInfoInStance.getInstance().loadRegisterInfo(WDApplication.getInstance()));
	}

	@Test
	public void wrongPasswordLeavesStatusTwo() throws Exception {
		register("wrong");
		// A wrong password leaves status at 2, the value seen right after startup, and the last
		// broadcast is also 2.
		assertEquals(2, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
		assertEquals(Integer.valueOf(2), mBroadcastStatus.get(mBroadcastStatus.size() - 1));
	}
}
