/*
 * One shared instance runs a daemon thread that trims the two cache folders once a minute, reading
 * the size limit afresh each time; clearCache trims to zero. trimCache gathers every file under
 * both folders, sums their lengths and deletes the least recently modified files first.
 * startWatchOnCache, setRunning and trimCache share the instance lock, so a stop waits for a trim
 * that is in progress.
 */
package valsadex.BasicHandleRelated.cache;

import android.content.Context;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the thumbnail and open-file caches within the size kept in WDApplication.cacheRecord
 * ("cacheSize", MB): a background watcher deletes the oldest files beyond it.
 */
public class CacheSetHandle {
	private static final int DEFAULT_CACHE_SIZE_MB = 100;
	private static final long WATCH_CYCLE_TIME = 60000;

	private static CacheSetHandle mInstance;
	private volatile boolean mRunning = false;
	private Thread mWatchThread;

	public static synchronized CacheSetHandle getInstance(Context context) {
		// Rebinds the preference store on every call, before the instance check, so it is set even
		// when the instance already exists.
		WDApplication.cacheRecord = context.getApplicationContext().getSharedPreferences("cacheRecord", Context.MODE_PRIVATE);
		if (mInstance == null) {
			mInstance = new CacheSetHandle();
		}
		return mInstance;
	}

	public synchronized void startWatchOnCache() {
		// Allows at most one watcher: a second start while the thread is held returns here.
		if (mWatchThread != null) {
			return;
		}
		mRunning = true;
		mWatchThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (mRunning) {
					// The limit is read again each cycle, so a changed setting takes effect within
					// a minute. The long multiplication keeps large MB values from overflowing an
					// int: 100 MB gives 104857600 bytes.
					trimCache(WDApplication.cacheRecord.getInt("cacheSize", DEFAULT_CACHE_SIZE_MB) * 1024L * 1024L);
					try {
						Thread.sleep(WATCH_CYCLE_TIME);
					} catch (InterruptedException e) {
						// An interrupt from setRunning(false) ends the thread even in the middle
						// of a sleep.
						return;
					}
				}
			}
		});
		mWatchThread.setDaemon(true);
		mWatchThread.start();
	}

	public synchronized void setRunning(boolean running) {
		mRunning = running;
		// Passing true only sets the flag and starts no thread; only startWatchOnCache starts one.
		if (!running && mWatchThread != null) {
			mWatchThread.interrupt();
			mWatchThread = null;
		}
	}

	public void clearCache() {
		trimCache(0);
	}

	/**
	 * Deletes the oldest cached files until the caches hold at most limit bytes.
	 */
	public synchronized void trimCache(long limit) {
		List<File> files = new ArrayList<File>();
		addFiles(new File(AppPathInfo.getThumbPath()), files);
		addFiles(new File(AppPathInfo.getOpenFileSavePath()), files);
		long total = 0;
		for (File file : files) {
			total += file.length();
		}
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		// Example with a 100 MB limit and files of 40, 30 and 50 MB, oldest first. The total is
		// 120 MB, so the 40 MB file is deleted; the total is then 80 MB and the loop stops. With a
		// limit of 0 every file is deleted, but the folders stay.
		for (int i = 0; i < files.size() && total > limit; i++) {
			total -= files.get(i).length();
			files.get(i).delete();
		}
	}

	private void addFiles(File folder, List<File> files) {
		File[] children = folder.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				addFiles(child, files);
			} else {
				files.add(child);
			}
		}
	}
}
