/*
 * A singleton captures the default uncaught-exception handler present when it is first created. It
 * writes the stack trace to the log file through LogWD and then passes the exception on to that
 * handler. Installing it as the default handler is left to callers.
 */
package valsadex.BasicHandleRelated.logmanage;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was there before.
 */
public class AppException implements Thread.UncaughtExceptionHandler {
	private static AppException mInstance;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private AppException(Context context) {
		mContext = context;
		// Read once, at creation, before this instance can be installed, so the chained handler
		// never points back to this one.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized AppException getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AppException(context);
		}
		// Each call replaces the stored context, so the log write uses the one passed most
		// recently.
		mInstance.mContext = context;
		return mInstance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogWD.writeMsg(mContext, 6, "uncaught exception in " + thread.getName() + ": " + Log.getStackTraceString(ex));
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
