/*
 * Checks NetworkStatusLogicHandler's LED status poll. A subclass counts every success or error
 * callback on a semaphore, and the handler passed in records each what code it posts. poll()
 * clears the record, sends one request, waits for its callback and then runs the main looper, so
 * posted messages are visible. Message 15 is posted on an LED change; 16 marks the next poll, due
 * two minutes after a success or two seconds after a failure.
 */
package com.SelvoTro.HomePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valsadex.LibRelated.standin.WifiDiskDevice;

import testsupport.DeviceTestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusLogicHandlerTest {
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();
	private final List<Integer> mWhats = new ArrayList<Integer>();
	/**
	 * Starts with no permits; each callback adds one, so tryAcquire returns only once an answer
	 * has come.
	 */
	private final Semaphore mAnswers = new Semaphore(0);
	private Handler mHandler;
	private NetworkStatusLogicHandler mLogic;

	@Before
	public void setUp() throws Exception {
		DeviceTestSupport.useNewDevice(mFolder);
		DeviceTestSupport.login();
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				mWhats.add(msg.what);
			}
		};
		mLogic = new NetworkStatusLogicHandler(mHandler) {
			@Override
			public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
				super.recallHandleSuccess(tasksend, taskreceive);
				mAnswers.release();
			}

			@Override
			public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
				super.recallHandleError(tasksend, taskreceive);
				mAnswers.release();
			}
		};
	}

	private void poll() throws InterruptedException {
		mWhats.clear();
		mLogic.sendGetLedStatus();
		// Blocks the test thread for up to five real seconds; false means no callback arrived.
		assertTrue(mAnswers.tryAcquire(5, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void postsFifteenOnlyOnAChangeAndPollsAgainTwoMinutesLater() throws Exception {
		poll();
		assertEquals(0, mLogic.getLedStatus());
		assertTrue(mWhats.contains(15));
		// After a success, 16 is due at 120 s: absent at 119 s, present one second later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
		assertFalse(mWhats.contains(16));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(mWhats.contains(16));

		poll();
		// The LED status is unchanged, so no 15 is posted.
		assertFalse(mWhats.contains(15));

		WifiDiskDevice.getInstance().setState("led", "1");
		poll();
		assertEquals(1, mLogic.getLedStatus());
		assertTrue(mWhats.contains(15));
	}

	@Test
	public void retriesAfterTwoSecondsUnlessTheSessionIsGone() throws Exception {
		WifiDiskDevice.getInstance().setState("reachable", "false");
		poll();
		// A failed poll schedules 16 exactly 2000 ms ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		assertFalse(mWhats.contains(16));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(mWhats.contains(16));

		WifiDiskDevice.getInstance().setState("reachable", "true");
		WifiDiskDevice.getInstance().unregister();
		poll();
		// With the session unregistered, the answer schedules no retry.
		assertFalse(mHandler.hasMessages(16));
	}
}
