/*
 * The first call searches at once on the caller's thread and starts the single repeating thread.
 * mSearchThread is never cleared, so later calls only search again. getDevicelist returns the list
 * from the latest search.
 */
package valsadex.LibRelated.searchmodule;

import com.wd.jnibean.DeviceInfoList;

/**
 * Keeps the devices that the search library finds; the search runs again every few seconds on a
 * background thread.
 */
public class DeviceSearchJniLibInstance {
	/**
	 * Milliseconds between searches.
	 */
	private static final int SEARCH_CYCLE_TIME = 5000;

	private static DeviceSearchJniLibInstance mInstance;
	private DeviceInfoList mDevicelist = new DeviceInfoList();
	private Thread mSearchThread;

	public static synchronized DeviceSearchJniLibInstance getInstance() {
		if (mInstance == null) {
			mInstance = new DeviceSearchJniLibInstance();
		}
		return mInstance;
	}

	public void initSearchDevice() {
		DeviceSearchJniLib.initSearch();
	}

	public synchronized void sendSearchMessageCycle() {
		mDevicelist = DeviceSearchJniLib.searchDevice();
		if (mSearchThread != null) {
			return;
		}
		mSearchThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(SEARCH_CYCLE_TIME);
					} catch (InterruptedException e) {
						return;
					}
					mDevicelist = DeviceSearchJniLib.searchDevice();
				}
			}
		});
		// Being a daemon, the thread never keeps the process alive; an interrupt is the only way
		// out of its loop.
		mSearchThread.setDaemon(true);
		mSearchThread.start();
	}

	public DeviceInfoList getDevicelist() {
		return mDevicelist;
	}
}
