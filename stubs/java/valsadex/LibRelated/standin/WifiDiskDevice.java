package valsadex.LibRelated.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Properties;

/**
 * Stand-in for the WiFi disk device that the native libraries talk to. Its storage is the folder
 * named by the system property wifidisk.storage (each top-level folder is a disk) and its state
 * (account, battery, LED, firmware, Dropbox) is the properties file named by wifidisk.state.
 * Every answer is computed from those two. It also serves the storage over HTTP on 127.0.0.1.
 */
public class WifiDiskDevice {
	public static final String DEVICE_IP = "127.0.0.1";
	public static final int ERROR_FAILED = 1;
	public static final int ERROR_UNREACHABLE = 2;

	private static WifiDiskDevice mInstance;
	private HttpServer mHttpServer;
	private volatile boolean mLoggedIn = false;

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

	private boolean isReachable() {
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
		switch (id) {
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
