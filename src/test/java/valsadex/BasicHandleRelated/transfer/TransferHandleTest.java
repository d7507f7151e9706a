/*
 * Runs each CopyTaskTransferHandle subclass on its own against the device and checks the files it
 * leaves on both sides. Every test gets fresh device storage with SD and USB folders, plus a phone
 * folder, and is logged in first. task() builds a CopyTaskInfoBean, and start() hands it with a
 * Result to beginThreadToTransferFile. run() then idles the main looper until
 * finishCopyTaskCommandHandle sets a code: 0 on success, 1 on failure, 3 after a pause and 4 after
 * a cancel.
 */
package valsadex.BasicHandleRelated.transfer;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import android.content.Intent;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import testsupport.DeviceTestSupport;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.*;
import valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle.*;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;
import valsadex.LibRelated.standin.WifiDiskDevice;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

// Each transfer handle started as the manager starts it, against the stand-in device
@RunWith(RobolectricTestRunner.class)
public class TransferHandleTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File storage;
	private File phone;

	/**
	 * Result serves both as the delegate and as the value tests wait on; -1 means not finished
	 * yet, since every finish code checked here is 0 or more.
	 */
	static class Result extends AtomicInteger implements ICopyTaskTransferDelegate {
		Result() {
			super(-1);
		}
		public void finishCopyTaskCommandHandle(int result) {
			set(result);
		}
		/**
		 * Check callbacks are ignored; these tests look only at the final code.
		 */
		public void checkCopyTaskCommandHandle(JudgeType judgeType, int judgeResult) {
		}
	}

	@Before
	public void setUp() throws IOException {
		storage = DeviceTestSupport.useNewDevice(tmp);
		new File(storage, "SD").mkdir();
		new File(storage, "USB").mkdir();
		phone = tmp.newFolder();
		// login blocks until status 1, so every test starts with a registered session.
		DeviceTestSupport.login();
	}

	@After
	public void tearDown() {
		// The delay is a system property that outlives the test; clearing it keeps it from
		// carrying into later tests.
		System.clearProperty("wifidisk.chunkDelay");
	}

	static byte[] write(File file, int size) throws IOException {
		byte[] data = new byte[size];
		// Seeding Random with the size makes the content repeatable; two files of the same size
		// get the same bytes.
		new Random(size).nextBytes(data);
		// Parent folders are created here, so callers can write straight into nested paths such as
		// tree/sub/b.jpg.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		return data;
	}

	static byte[] read(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	CopyTaskInfoBean task(int type, String fromFolder, String name, String saveFolder) {
		CopyTaskInfoBean task = new CopyTaskInfoBean();
		task.setTaskType(type);
		// Folder and name are encoded by different UtilTools methods; the name a b#.txt in
		// uploadsAFile checks that a space and a # survive the trip to the device.
		task.setFileFolder(UtilTools.getURLCodeInfoFromUTF8(fromFolder));
		task.setFileName(UtilTools.getUTF8Info2(name));
		task.setSaveFolder(UtilTools.getURLCodeInfoFromUTF8(saveFolder));
		task.setSaveName(UtilTools.getUTF8Info2(name));
		// The flag is true if the name is a directory either at the phone path or under device
		// storage, so one builder serves uploads and downloads. For "/SD" and "tree", /SD/tree
		// does not exist, so storage/SD/tree decides.
		task.setFolder(new File(fromFolder, name).isDirectory() || new File(storage, fromFolder + "/" + name).isDirectory());
		return task;
	}

	static Result start(CopyTaskTransferHandle handle, CopyTaskInfoBean task) {
		Result result = new Result();
		// This returns before the transfer ends, which lets two handles run at once in the copy
		// and cancel tests; callers wait on the Result.
		handle.beginThreadToTransferFile(task, result);
		return result;
	}

	static int run(CopyTaskTransferHandle handle, CopyTaskInfoBean task) {
		Result result = start(handle, task);
		// Waits up to 30 s while idling the main looper, since finish callbacks can arrive through
		// it.
		DeviceTestSupport.await(() -> result.get() >= 0);
		return result.get();
	}

	@Test
	public void uploadsAFile() throws IOException {
		byte[] data = write(new File(phone, "a b#.txt"), 20000);
		CopyTaskInfoBean task = task(1, phone.getPath(), "a b#.txt", "/SD");
		assertEquals(0, run(new UploadTaskTransferHandle(), task));
		assertArrayEquals(data, read(new File(storage, "SD/a b#.txt")));
		// A successful upload must leave progress at exactly 100.
		assertEquals(100, task.getProgerss());
	}

	@Test
	public void resumesAnUploadFromTheDevicesPartialSize() throws IOException {
		byte[] data = write(new File(phone, "f.bin"), 20000);
		byte[] part = new byte[8192];
		Arrays.fill(part, (byte) 'x');
		// The device already holds 8192 bytes of x under the target name.
		Files.write(new File(storage, "SD/f.bin").toPath(), part);
		CopyTaskInfoBean task = task(1, phone.getPath(), "f.bin", "/SD");
		// With operate type 2, the expected file keeps the device's first 8192 x bytes and takes
		// bytes 8192 to 19999 from the phone. This shows the upload started at the device's
		// partial size, not at zero.
		task.setOperateType(2);
		assertEquals(0, run(new UploadTaskTransferHandle(), task));
		byte[] expected = data.clone();
		System.arraycopy(part, 0, expected, 0, part.length);
		assertArrayEquals(expected, read(new File(storage, "SD/f.bin")));
	}

	@Test
	public void downloadsAFileAndScansIt() throws IOException {
		byte[] data = write(new File(storage, "SD/m.jpg"), 30000);
		assertEquals(0, run(new DownloadTaskTransferHandle(), task(3, "/SD", "m.jpg", phone.getPath())));
		File saved = new File(phone, "m.jpg");
		assertArrayEquals(data, read(saved));
		// Robolectric's ShadowMediaScannerConnection records scanned paths; the saved file must be
		// among them.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
	}

	@Test
	public void copiesAndMovesOnTheDeviceWhilePollingProgress() throws IOException {
		// Set before either handle starts, so both the copy and the move run with the delay.
		System.setProperty("wifidisk.chunkDelay", "300");
		byte[] video = write(new File(storage, "SD/v.mp4"), 16 * 8192);
		byte[] tree = write(new File(storage, "SD/w/x.bin"), 100);
		CopyTaskInfoBean copy = task(5, "/SD", "v.mp4", "/USB");
		Result copied = start(new DeviceCopyTaskTransferHandle(), copy);
		// Both handles run at the same time. Type 6 on folder w must leave USB/w/x.bin and remove
		// SD/w, while type 5 keeps SD/v.mp4.
		Result moved = start(new DeviceCopyTaskTransferHandle(), task(6, "/SD", "w", "/USB"));
		DeviceTestSupport.await(() -> copied.get() >= 0 && moved.get() >= 0);
		assertEquals(0, copied.get());
		assertEquals(0, moved.get());
		// After the copy finished, progress is checked only as strictly between 0 and 100, not as
		// 100.
		assertTrue(copy.getProgerss() > 0 && copy.getProgerss() < 100);
		assertArrayEquals(video, read(new File(storage, "USB/v.mp4")));
		assertTrue(new File(storage, "SD/v.mp4").exists());
		assertArrayEquals(tree, read(new File(storage, "USB/w/x.bin")));
		assertFalse(new File(storage, "SD/w").exists());
	}

	@Test
	public void copiesAndMovesOnThePhone() throws IOException {
		byte[] data = write(new File(phone, "a/p.txt"), 3000);
		byte[] sub = write(new File(phone, "tree/s/q.txt"), 5000);
		new File(phone, "tree/empty").mkdir();
		File target = new File(phone, "b");
		target.mkdir();
		assertEquals(0, run(new LocalCopyTaskTransferHandle(), task(7, phone + "/a", "p.txt", target.getPath())));
		// Copying tree into a must bring the empty subfolder too and leave the source tree in
		// place for the move that follows.
		assertEquals(0, run(new LocalCopyTaskTransferHandle(), task(7, phone.getPath(), "tree", phone + "/a")));
		assertTrue(new File(phone, "a/tree/empty").isDirectory() && new File(phone, "tree/empty").isDirectory());
		// Type 8 moves tree into b: its files and empty folder arrive and the phone's tree is
		// gone, while the earlier type 7 copy left a/p.txt in place.
		assertEquals(0, run(new LocalCopyTaskTransferHandle(), task(8, phone.getPath(), "tree", target.getPath())));
		assertArrayEquals(data, read(new File(target, "p.txt")));
		assertTrue(new File(phone, "a/p.txt").exists());
		assertArrayEquals(sub, read(new File(target, "tree/s/q.txt")));
		assertTrue(new File(target, "tree/empty").isDirectory());
		assertFalse(new File(phone, "tree").exists());
	}

	@Test
	public void movesAFolderTreeUpAndBackDown() throws IOException {
		byte[] top = write(new File(phone, "tree/a.txt"), 9000);
		byte[] deep = write(new File(phone, "tree/sub/b.jpg"), 20000);
		// The type 2 folder upload removes the phone's tree once it is on the device; the type 4
		// folder download below likewise removes SD/tree after bringing it back.
		assertEquals(0, run(new UploadFolderTaskTransferHandle(), task(2, phone.getPath(), "tree", "/SD")));
		assertFalse(new File(phone, "tree").exists());
		assertArrayEquals(deep, read(new File(storage, "SD/tree/sub/b.jpg")));
		File back = new File(phone, "back");
		back.mkdir();
		assertEquals(0, run(new DownLoadFolderTaskTransferHandle(), task(4, "/SD", "tree", back.getPath())));
		assertFalse(new File(storage, "SD/tree").exists());
		assertArrayEquals(top, read(new File(back, "tree/a.txt")));
		assertArrayEquals(deep, read(new File(back, "tree/sub/b.jpg")));
		// Each folder handle lets go of its progress receiver when its task ends.
		assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("CopyTaskFolderSpeedNotification")).isEmpty());
	}

	@Test
	public void aFailedUploadOrADeviceCopyOutOfReachEndsAsFailed() throws IOException {
		write(new File(phone, "a.txt"), 100);
		// A save folder that does not exist on the device gives 1.
		assertEquals(1, run(new UploadTaskTransferHandle(), task(1, phone.getPath(), "a.txt", "/SD/missing")));
		write(new File(storage, "SD/c.txt"), 100);
		// After setState marks the device unreachable, the device copy must end with 1 rather than
		// hang until the timeout.
		WifiDiskDevice.getInstance().setState("reachable", "false");
		assertEquals(1, run(new DeviceCopyTaskTransferHandle(), task(5, "/SD", "c.txt", "/USB")));
	}

	@Test
	public void aResumedUploadCancelledBeforeItsRangeReplyUploadsNothing() throws IOException {
		write(new File(phone, "r.bin"), 20000);
		byte[] part = write(new File(storage, "SD/r.bin"), 8192);
		CopyTaskInfoBean task = task(1, phone.getPath(), "r.bin", "/SD");
		task.setOperateType(2);
		UploadTaskTransferHandle upload = new UploadTaskTransferHandle() {
			@Override
			public void recallHandleSuccess(TaskSend send, TaskReceive receive) {
				// Cancels inside the callback for the send whose task type id is 2119, before the
				// base handling runs. The result must be 4, and the device file must keep its
				// first 8192 bytes unchanged.
				if (send.getTaskSendInfo().getTaskTypeID() == 2119) {
					cancelCopyTaskCommand();
				}
				super.recallHandleSuccess(send, receive);
			}
		};
		assertEquals(4, run(upload, task));
		assertArrayEquals(part, read(new File(storage, "SD/r.bin")));
	}

	@Test
	public void aCancelledUploadEndsAs4AndAPausedDownloadAs3() throws IOException {
		// Set before starting, so both 20 * 8192 byte transfers run with the delay.
		System.setProperty("wifidisk.chunkDelay", "100");
		write(new File(phone, "up.bin"), 20 * 8192);
		write(new File(storage, "SD/down.bin"), 20 * 8192);
		CopyTaskInfoBean upTask = task(1, phone.getPath(), "up.bin", "/SD");
		CopyTaskInfoBean downTask = task(3, "/SD", "down.bin", phone + "/d");
		new File(phone, "d").mkdir();
		UploadTaskTransferHandle upload = new UploadTaskTransferHandle();
		DownloadTaskTransferHandle download = new DownloadTaskTransferHandle();
		Result uploaded = start(upload, upTask);
		Result downloaded = start(download, downTask);
		// Stopping only once both progress values are above 0 makes sure the cancel and the pause
		// hit transfers already under way.
		DeviceTestSupport.await(() -> upTask.getProgerss() > 0 && downTask.getProgerss() > 0);
		upload.cancelCopyTaskCommand();
		download.pauseCopyTaskCommand();
		DeviceTestSupport.await(() -> uploaded.get() >= 0 && downloaded.get() >= 0);
		assertEquals(4, uploaded.get());
		assertEquals(3, downloaded.get());
		// The paused download leaves a partial file shorter than the source.
		assertTrue(new File(phone, "d/down.bin").length() < 20 * 8192);
	}
}
