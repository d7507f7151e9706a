/*
 * Thin logging helpers: i and w write only to logcat, while writeMsg also appends a timestamped
 * line to wd.log under the app's log folder.
 */
package valsadex.BasicHandleRelated.logmanage;

import android.content.Context;
import android.util.Log;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogWD {
	private static final String TAG = "WD";
	private static final String LOG_FILE_NAME = "/wd.log";

	/**
	 * Logs and appends the message, with its level and time, to the log file.
	 */
	public static synchronized void writeMsg(Context context, int level, String msg) {
		// Always logged at info level; the level argument appears only in the file line.
		Log.i(TAG, msg);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		// Opened in append mode and closed after every message; time T, level 6 and msg "x" give
		// the line "T 6 x".
		try (FileWriter writer = new FileWriter(AppPathInfo.getLogPath() + LOG_FILE_NAME, true)) {
			writer.write(time + " " + level + " " + msg + "\n");
		} catch (IOException e) {
			// A failed write is only reported to logcat, and the caller is never told.
			Log.w(TAG, "log file not written", e);
		}
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
