/*
 * Builds every app folder path by joining strings: the external storage root, then
 * app_package_name, then the subfolder. The name is read on each call, so changing it moves every
 * path. It also keeps the explorer's current path in one static field for the whole process.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.os.Environment;

/**
 * The app's folders on the phone's external storage, under "/" + app name.
 */
public class AppPathInfo {
	public static String app_package_name = "";
	private static String mCurrentExplorerPath = "";

	public static String getAppRootPath() {
		// No separator is added here; any slash has to come with app_package_name.
		return Environment.getExternalStorageDirectory().getPath() + app_package_name;
	}

	public static String getLogPath() {
		return getAppRootPath() + "/log";
	}

	public static String getThumbPath() {
		return getAppRootPath() + "/thumb";
	}

	public static String getOpenFileSavePath() {
		return getAppRootPath() + "/openfile";
	}

	public static String getNoMediaFilePath() {
		return getAppRootPath() + "/.nomedia";
	}

	public static String getCurrentExplorerPath() {
		return mCurrentExplorerPath;
	}

	public static void setCurrentExplorerPath(String currentExplorerPath) {
		mCurrentExplorerPath = currentExplorerPath;
	}
}
