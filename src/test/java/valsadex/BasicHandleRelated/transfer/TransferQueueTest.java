/*
 * Runs transfers through the queueing layers rather than a single handle. The first test hands
 * three phone files to TransferFileParserHandle, then checks its finish and error lists and the
 * order of its CopyTask broadcasts. The second drives BackupDataLayer through four steps: get the
 * device folders, pick one, create the backup paths, back up. Each step waits for the message
 * posted to the main-looper Handler, then BackupTransferFileHandleInStance is watched until both
 * media files are done.
 */
package valsadex.BasicHandleRelated.transfer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.DeviceTestSupport;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.mediafile.handlerlayer.BackupDataLayer;
import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TransferQueueTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File storage;

	@Before
	public void setUp() throws IOException {
		storage = DeviceTestSupport.useNewDevice(tmp);
		new File(storage, "SD_card").mkdir();
		DeviceTestSupport.login();
	}

	private static List<String> notices() {
		// Copies the recorded broadcasts, keeps the CopyTaskCheck and CopyTaskFinish ones, and
		// shortens each to characters 8 to 13 of the action plus the int under
		// BroadcastDefaultParam2Key (-1 if absent). For example, CopyTaskFinish with 0 gives
		// Finish0, and a CopyTaskCheckT action with 50 gives CheckT50.
		return new ArrayList<Intent>(shadowOf(WDApplication.getInstance()).getBroadcastIntents()).stream()
				.filter(i -> i.getAction().matches("CopyTask(Check|Finish).*"))
				.map(i -> i.getAction().substring(8, 14) + i.getIntExtra("BroadcastDefaultParam2Key", -1))
				.collect(Collectors.toList());
	}

	private static List<String> names(List<CopyTaskInfoBean> tasks) {
		return tasks.stream().map(CopyTaskInfoBean::getFileName).collect(Collectors.toList());
	}

	@Test
	public void runsTheQueueInOrderAndFailsAnExistingTarget() throws IOException {
		File phone = tmp.newFolder();
		File[] files = { new File(phone, "a.txt"), new File(phone, "b.txt"), new File(phone, "c.txt") };
		for (File file : files) {
			TransferHandleTest.write(file, 5000);
		}
		// b.txt already exists on the device with 10 bytes, and those bytes must survive
		// untouched.
		byte[] old = TransferHandleTest.write(new File(storage, "SD_card/b.txt"), 10);
		FileNodeArrayManage nodes = new FileNodeArrayManage();
		nodes.addLocalFileInfoToArray(files, 4);
		TransferFileParserHandle queue = new TransferFileParserHandle();
		queue.addCopyTaskFileArray(nodes.getFileNodeArray(), "/SD_card", 1);
		queue.beginCopyTaskFileHandleProcess();
		// Three files give four notices, because b.txt adds a check notice before its finish.
		DeviceTestSupport.await(() -> notices().size() == 4);
		assertEquals(List.of("a.txt", "b.txt", "c.txt"), names(queue.getM_FinishTaskArray()));
		assertEquals(List.of("b.txt"), names(queue.getM_ErrorTaskArray()));
		// a finishes with 0; b is checked with 50 and then finishes with 1; c still runs and
		// finishes with 0, so one failure does not stop the queue.
		assertEquals(List.of("Finish0", "CheckT50", "Finish1", "Finish0"), notices());
		assertArrayEquals(old, TransferHandleTest.read(new File(storage, "SD_card/b.txt")));
		assertTrue(new File(storage, "SD_card/c.txt").exists());
		// Nothing may remain in the copying list once the queue has drained.
		assertTrue(queue.getM_CoppingTaskArray().isEmpty());
	}

	@Test
	public void backupMakesTheMissingFoldersAndUploadsTheCameraFiles() throws IOException {
		new File(storage, "SD_card/Backup").mkdir();
		// Only p1.jpg and v1.mp4 are expected to be queued; notes.txt and the zero-length
		// empty.jpg are left out, which is why the counts below are 2.
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		byte[] photo = TransferHandleTest.write(new File(camera, "p1.jpg"), 7000);
		byte[] video = TransferHandleTest.write(new File(camera, "v1.mp4"), 9000);
		TransferHandleTest.write(new File(camera, "notes.txt"), 10);
		new File(camera, "empty.jpg").createNewFile();
		List<String> messages = new ArrayList<String>();
		BackupDataLayer backup = new BackupDataLayer(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Each message is recorded as what:arg1, so the waits look for entries like 3:0.
				messages.add(msg.what + ":" + msg.arg1);
			}
		});
		backup.sendGetUdir();
		// 3:0 arrives once the device folder list is in; setCurrentUserPath reads that list, so
		// this wait must come first.
		DeviceTestSupport.await(() -> messages.contains("3:0"));
		backup.setCurrentUserPath(backup.getAdlist().getDirList().get(0));
		backup.startCheckAndCreatPaths();
		// Once 1:0 arrives, the Pictures and Videos folders must exist under Phone Backup.
		DeviceTestSupport.await(() -> messages.contains("1:0"));
		File pictures = new File(storage, "SD_card/Backup/Phone Backup/Pictures/robolectric");
		File videos = new File(storage, "SD_card/Backup/Phone Backup/Videos/robolectric");
		assertTrue(pictures.isDirectory() && videos.isDirectory());
		backup.backupData();
		BackupTransferFileHandleInStance backupQueue = BackupTransferFileHandleInStance.getInstance();
		// The counts are read as soon as backupData returns, so both files must already be queued
		// by then.
		assertEquals(2, backupQueue.getAllTaskCount());
		assertEquals(2, backupQueue.getBackupFileCount());
		// Uploads finish on worker threads, so only the finish count is awaited.
		DeviceTestSupport.await(() -> backupQueue.getFinishTaskCount() == 2);
		assertEquals(2, backupQueue.getTransferFileParserHandle().getM_SuccessTaskArray().size());
		assertArrayEquals(photo, TransferHandleTest.read(new File(pictures, "p1.jpg")));
		assertArrayEquals(video, TransferHandleTest.read(new File(videos, "v1.mp4")));
		assertFalse(new File(pictures, "empty.jpg").exists());
	}
}
