/*
 * The device object is a lazily created singleton whose constructor starts the HTTP server on a
 * free port that getHttpPort reports. handleTask first refuses work when the device is unreachable
 * or nobody is logged in, then dispatches on the task type ID. The state file is reread on every
 * getState call, so editing it changes the next answer at once. Downloads and uploads block the
 * caller until done, while copies and moves on the device run on a new thread. Each running job
 * sits in mTransfers, where the speed and cancel commands find it by its paths or by command and
 * task parameter.
 */
package valsadex.LibRelated.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveUploadFileRangeGet;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus;
import com.wd.jnibean.sendstruct.senddlanstruct.GetDlanFileList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.sendstruct.sendstoragestruct.RemoveUsbDevice;
import com.wd.jnibean.sendstruct.sendwebdavstruct.SendWebdavParam;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the WiFi disk device that the native libraries talk to. Its storage is the folder
 * named by the system property wifidisk.storage (each top-level folder is a disk) and its state
 * (account, battery, LED, firmware, Dropbox) is the properties file named by wifidisk.state.
 * Every answer is computed from those two. It also serves the storage over HTTP on 127.0.0.1.
 * Transfers go in chunks of 8 KB, each after the delay (ms) of the system property
 * wifidisk.chunkDelay (default 0), so that a running transfer can be watched and cancelled.
 */
public class WifiDiskDevice {
	public static final String DEVICE_IP = "127.0.0.1";
	public static final int ERROR_FAILED = 1;
	public static final int ERROR_UNREACHABLE = 2;

	private static WifiDiskDevice mInstance;
	private HttpServer mHttpServer;
	private volatile boolean mLoggedIn = false;
	private final List<Transfer> mTransfers = new CopyOnWriteArrayList<Transfer>();
	private volatile ReceiveWebdavProfindFileList mSearchResult;

	public static synchronized WifiDiskDevice getInstance() {
		if (mInstance == null) {
			mInstance = new WifiDiskDevice();
		}
		return mInstance;
	}

	private WifiDiskDevice() {
		try {
			mHttpServer = HttpServer.create(new InetSocketAddress(DEVICE_IP, 0), 0);
			mHttpServer.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					serveFile(exchange);
				}
			});
			mHttpServer.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public File getStorageRoot() {
		File root = new File(System.getProperty("wifidisk.storage",
				System.getProperty("java.io.tmpdir") + "/wifidisk/storage"));
		root.mkdirs();
		return root;
	}

	private File getStateFile() {
		return new File(System.getProperty("wifidisk.state",
				System.getProperty("java.io.tmpdir") + "/wifidisk/state.properties"));
	}

	private synchronized Properties loadState() {
		Properties state = new Properties();
		File file = getStateFile();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				state.load(in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return state;
	}

	public String getState(String key, String defaultValue) {
		return loadState().getProperty(key, defaultValue);
	}

	public synchronized void setState(String key, String value) {
		Properties state = loadState();
		state.setProperty(key, value);
		File file = getStateFile();
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			state.store(out, "stand-in WiFi disk state");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int getHttpPort() {
		return mHttpServer.getAddress().getPort();
	}

	public DeviceInfo getDeviceInfo() {
		return new DeviceInfo(getState("sn", "WD0000001"), getState("name", "WiFiDisk"), DEVICE_IP, getHttpPort());
	}

	public int register(String userName, String password) {
		if (!isReachable()) {
			return ERROR_UNREACHABLE;
		}
		mLoggedIn = getState("user", "admin").equals(userName) && getState("password", "admin").equals(password);
		return mLoggedIn ? 0 : ErrorInfo.IDC_STRING_DEVICE_ERROR_20101602;
	}

	public void unregister() {
		mLoggedIn = false;
	}

	public boolean isLoggedIn() {
		return mLoggedIn;
	}

	public boolean isReachable() {
		return Boolean.parseBoolean(getState("reachable", "true"));
	}

	private TaskReceive error(int code) {
		return new TaskReceive(new ErrorInfo(code));
	}

	public TaskReceive handleTask(TaskSend taskSend, IRecallHandle recall) {
		if (!isReachable()) {
			return error(ERROR_UNREACHABLE);
		}
		if (!mLoggedIn) {
			return error(ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN);
		}
		int id = taskSend.getTaskSendInfo().getTaskTypeID();
		Object struct = taskSend.getTaskSendInfo().getSendStruct();
		SendWebdavParam p = struct instanceof SendWebdavParam ? (SendWebdavParam) struct : null;
		switch (id) {
		case CommandSendID.COMMAND_SEND_STORAGE_DISK_INFO_GET:
			DiskInfoList disks = new DiskInfoList();
			for (String disk : getDisks()) {
				disks.getmListDiskInfo().add(new DiskInfo(disk, disk.toUpperCase(Locale.US).contains("SD") ? "SDCARD" : "USB"));
			}
			return new TaskReceive(disks);
		case CommandSendID.COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE:
			String diskName = ((RemoveUsbDevice) struct).getDiskName();
			if (!getDisks().contains(diskName)) {
				return error(ERROR_FAILED);
			}
			setState("removedDisks", getState("removedDisks", "/") + diskName + "/");
			return ok();
		case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
			AclDirList dirs = new AclDirList();
			for (String disk : getDisks()) {
				dirs.getDirList().add("/" + disk);
			}
			return new TaskReceive(dirs);
		case CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET:
			return new TaskReceive(new FileExists(devFile(((GetFileExists) struct).getPath()).exists() ? 1 : 0));
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			File folder = devFile(p.getPath());
			if (!folder.isDirectory()) {
				return error(ERROR_FAILED);
			}
			ReceiveWebdavProfindFileList list = new ReceiveWebdavProfindFileList();
			addEntries(list, folder, Math.max(p.getOption(), 1), null);
			return new TaskReceive(list);
		case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE:
			return deleteTree(devFile(p.getPath())) ? ok() : error(ERROR_FAILED);
		case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
			return devFile(p.getPath()).mkdir() ? ok() : error(ERROR_FAILED);
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE:
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE:
			File saveFile = phoneFile(p.getToPath());
			long have = id == CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE && saveFile.isFile() ? saveFile.length() : 0;
			return transfer(taskSend, recall, devFile(p.getPath()), saveFile, have);
		case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_GET:
			File partFile = devFile(p.getPath());
			return new TaskReceive(new ReceiveUploadFileRangeGet(partFile.isFile() ? partFile.length() : 0));
		case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE:
			return transfer(taskSend, recall, phoneFile(p.getToPath()), devFile(p.getPath()),
					p.getOption() == 2 ? p.getRange() : 0);
		case CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE:
		case CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE:
			return startDeviceCopy(taskSend, p, id == CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE);
		case CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE_SPEED:
			for (Transfer transfer : mTransfers) {
				if (transfer.isPaths(p)) {
					return new TaskReceive(new ReceiveCopyFileSpeed(transfer.mStatus, transfer.percent()));
				}
			}
			return error(ERROR_FAILED);
		case CommandSendID.COMMAND_SEND_WEBDAV_CANCEL_TRANSPORT:
		case CommandSendID.COMMAND_SEND_COMMAN_CANCEL_TASK:
			// 2123 names the paths of a copy on the device, 60 the command and id of a transfer.
			for (Transfer transfer : mTransfers) {
				TaskSendInfo info = transfer.mSend.getTaskSendInfo();
				if (id == CommandSendID.COMMAND_SEND_WEBDAV_CANCEL_TRANSPORT ? transfer.isPaths(p)
						: info.getTaskTypeID() == p.getOption() && info.getTaskParam() == taskSend.getTaskSendInfo().getTaskParam()) {
					transfer.mCancelled = true;
				}
			}
			return ok();
		case CommandSendID.COMMAND_SEND_WEBDAV_BEGIN_SEARCH_FILE:
			ReceiveWebdavProfindFileList found = new ReceiveWebdavProfindFileList();
			addEntries(found, devFile(p.getPath()), Integer.MAX_VALUE,
					UtilTools.getUTF8CodeInfoFromURL(p.getToPath()).toLowerCase(Locale.ROOT));
			mSearchResult = found;
			return ok();
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_SEARCH_FILE:
			return mSearchResult == null ? error(ERROR_FAILED) : new TaskReceive(mSearchResult);
		case CommandSendID.COMMAND_SEND_WEBDAV_END_SEARCH_FILE:
			mSearchResult = null;
			return ok();
		case CommandSendID.COMMAND_SEND_DLAN_GET_FILE_LIST:
			ReceiveWebdavProfindFileList all = new ReceiveWebdavProfindFileList();
			addEntries(all, getStorageRoot(), Integer.MAX_VALUE, null);
			ReceiveWebdavProfindFileList media = new ReceiveWebdavProfindFileList();
			for (ReceiveWebdavProfindFileList.FileProp prop : all.getFileList()) {
				if (!prop.isFolder() && AdapterType.getFileTypeMarked(prop.getFileName()) == ((GetDlanFileList) struct).getMediaType()) {
					media.getFileList().add(prop);
				}
			}
			return new TaskReceive(media);
		case CommandSendID.COMMAND_SEND_SYSTEM_GET_BATTERY_STATUS:
			return new TaskReceive(new BatteryInfo(getState("battery", "80"),
					Boolean.parseBoolean(getState("charging", "false")),
					Boolean.parseBoolean(getState("tempHigh", "false")),
					Boolean.parseBoolean(getState("lowShutdown", "false"))));
		case CommandSendID.COMMAND_SEND_WIFINET_LED_STATUS_GET:
			return new TaskReceive(new LedStatus(Integer.parseInt(getState("led", "0"))));
		case CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE:
			return new TaskReceive(new AutoUpdate(getState("localVersion", "1.0.0"), getState("newVersion", "1.0.0")));
		case CommandSendID.COMMAND_SEND_SYSTEM_SET_AUTO_UPDATE:
			setState("localVersion", getState("newVersion", "1.0.0"));
			return new TaskReceive(new AutoUpdate(getState("localVersion", "1.0.0"), getState("newVersion", "1.0.0")));
		case CommandSendID.COMMAND_SEND_DROPBOX_STATUS_GET:
			return new TaskReceive(Integer.valueOf(getState("dropboxStatus", "0")));
		case CommandSendID.COMMAND_SEND_DROPBOX_PATH_GET:
			return new TaskReceive(getState("dropboxRoot", ""));
		default:
			return error(ERROR_FAILED);
		}
	}

	private TaskReceive ok() {
		return new TaskReceive((Object) Boolean.TRUE);
	}

	/**
	 * The disks: top-level folders of the storage, but for those removed by 610.
	 */
	private List<String> getDisks() {
		List<String> disks = new ArrayList<String>();
		String removed = getState("removedDisks", "/");
		String[] names = getStorageRoot().list();
		Arrays.sort(names);
		for (String name : names) {
			if (new File(getStorageRoot(), name).isDirectory() && !removed.contains("/" + name + "/")) {
				disks.add(name);
			}
		}
		return disks;
	}

	private File devFile(String path) {
		// The one-string form drops the trailing "/" of the root "/", so the root equals the storage folder.
		return new File(getStorageRoot().getPath() + "/" + UtilTools.getUTF8CodeInfoFromURL(path));
	}

	private File phoneFile(String path) {
		return new File(UtilTools.getUTF8CodeInfoFromURL(path));
	}

	private static String diskOf(String path) {
		String rest = UtilTools.getUTF8CodeInfoFromURL(path).substring(1);
		return rest.indexOf('/') < 0 ? rest : rest.substring(0, rest.indexOf('/'));
	}

	/**
	 * Adds the entries under folder down to depth levels (at the root only the disks), all of
	 * them or those whose name holds the keyword.
	 */
	private void addEntries(ReceiveWebdavProfindFileList list, File folder, int depth, String keyword) {
		File root = getStorageRoot();
		List<String> disks = folder.equals(root) ? getDisks() : null;
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (disks != null && !disks.contains(file.getName())) {
				continue;
			}
			if (keyword == null || file.getName().toLowerCase(Locale.ROOT).contains(keyword)) {
				String path = file.getPath().substring(root.getPath().length());
				list.getFileList().add(new ReceiveWebdavProfindFileList.FileProp(UtilTools.getUTF8Info2(file.getName()),
						UtilTools.getURLCodeInfoFromUTF8(path), file.isDirectory() ? 0 : file.length(),
						UtilTools.getFileLastModifiedTime(file), file.isDirectory()));
			}
			if (file.isDirectory() && depth > 1) {
				addEntries(list, file, depth - 1, keyword);
			}
		}
	}

	private static boolean deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		return file.delete();
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		long size = children == null ? file.length() : 0;
		for (int i = 0; children != null && i < children.length; i++) {
			size += sizeOf(children[i]);
		}
		return size;
	}

	/**
	 * A download or upload, answered when it has ended; progress goes to the recall meanwhile.
	 */
	private TaskReceive transfer(TaskSend send, IRecallHandle recall, File from, File to, long offset) {
		if (!from.isFile() || !to.getParentFile().isDirectory()) {
			return error(ERROR_FAILED);
		}
		Transfer transfer = new Transfer(send, recall, from);
		mTransfers.add(transfer);
		try {
			return copy(transfer, from, to, offset) ? ok() : error(ERROR_FAILED);
		} catch (IOException e) {
			return error(ERROR_FAILED);
		} finally {
			mTransfers.remove(transfer);
		}
	}

	/**
	 * A copy or move on the device runs in the background and is followed by 2121. A move on
	 * one disk is a rename, done at once.
	 */
	private TaskReceive startDeviceCopy(TaskSend send, SendWebdavParam p, final boolean move) {
		final File from = devFile(p.getPath());
		final File to = devFile(p.getToPath());
		final Transfer transfer = new Transfer(send, null, from);
		for (Transfer old : mTransfers) {
			if (old.isPaths(p)) {
				mTransfers.remove(old);
			}
		}
		mTransfers.add(transfer);
		if (!from.exists() || to.exists() || !to.getParentFile().isDirectory()) {
			transfer.mStatus = 0;
			return error(ERROR_FAILED);
		}
		if (move && diskOf(p.getPath()).equals(diskOf(p.getToPath())) && from.renameTo(to)) {
			transfer.mStatus = 1;
			return ok();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean done;
				try {
					done = copy(transfer, from, to, 0) && (!move || deleteTree(from));
				} catch (IOException e) {
					done = false;
				}
				transfer.mStatus = done ? 1 : 0;
			}
		}).start();
		return ok();
	}

	/**
	 * Copies a file from offset on (keeping the target's first offset bytes) or a folder tree,
	 * chunk by chunk; false when cancelled.
	 */
	private boolean copy(Transfer transfer, File from, File to, long offset) throws IOException {
		if (from.isDirectory()) {
			if (!to.isDirectory() && !to.mkdir()) {
				return false;
			}
			for (File child : from.listFiles()) {
				if (!copy(transfer, child, new File(to, child.getName()), 0)) {
					return false;
				}
			}
			return true;
		}
		long delay = Long.getLong("wifidisk.chunkDelay", 0L);
		try (RandomAccessFile in = new RandomAccessFile(from, "r"); RandomAccessFile out = new RandomAccessFile(to, "rw")) {
			out.setLength(offset);
			out.seek(offset);
			in.seek(offset);
			transfer.mDone += offset;
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					return false;
				}
				if (transfer.mCancelled) {
					return false;
				}
				out.write(buffer, 0, count);
				transfer.mDone += count;
				if (transfer.mRecall != null) {
					transfer.mRecall.recallHandleProcess(transfer.mSend, new TaskReceive(new RecallProgressInfo(transfer.percent())));
				}
			}
		}
		return true;
	}

	private static class Transfer {
		final TaskSend mSend;
		final IRecallHandle mRecall;
		final long mTotal;
		volatile long mDone = 0;
		volatile boolean mCancelled = false;
		volatile int mStatus = 2;

		Transfer(TaskSend send, IRecallHandle recall, File from) {
			mSend = send;
			mRecall = recall;
			mTotal = sizeOf(from);
		}

		int percent() {
			return mTotal == 0 ? 100 : (int) (mDone * 100 / mTotal);
		}

		boolean isPaths(SendWebdavParam p) {
			SendWebdavParam mine = (SendWebdavParam) mSend.getTaskSendInfo().getSendStruct();
			return p.getPath().equals(mine.getPath()) && p.getToPath().equals(mine.getToPath());
		}
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		File file = new File(getStorageRoot(), exchange.getRequestURI().getPath());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, file.length());
		try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
			in.transferTo(out);
		}
	}
}
