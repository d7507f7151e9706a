/*
 * Static helpers for creating files on external storage, URL-encoding and decoding paths, date and
 * size text, parent paths and a Wi-Fi check. The encode and decode pair works on whole paths, so
 * slashes pass through unchanged. Both fall back to returning their input.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import valsadex.BasicHandleRelated.application.WDApplication;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilTools {

	public static boolean createFolderInSdcard(String folderPath) {
		File folder = new File(folderPath);
		return folder.exists() || folder.mkdirs();
	}

	public static boolean createFileInfSdcard(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			return true;
		}
		// The parent folders are made first because createNewFile throws IOException when the
		// folder is missing; a failure there ends in the catch.
		file.getParentFile().mkdirs();
		try {
			return file.createNewFile();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * URL-encodes a path as UTF-8, keeping "/" and writing a space as "%20".
	 */
	public static String getURLCodeInfoFromUTF8(String path) {
		try {
			// URLEncoder writes a space as '+' and a literal '+' as '%2B', so the first replace
			// touches only spaces: '/My Music/a+b' gives '/My%20Music/a%2Bb'.
			return URLEncoder.encode(path, "UTF-8").replace("+", "%20").replace("%2F", "/");
		} catch (UnsupportedEncodingException e) {
			return path;
		}
	}

	public static String getUTF8Info2(String name) {
		return getURLCodeInfoFromUTF8(name);
	}

	public static String getUTF8CodeInfoFromURL(String path) {
		try {
			// URLDecoder turns '+' into a space, so escaping it first keeps a literal plus:
			// 'a+b%20c' gives 'a+b c'. A malformed escape throws, and the input comes back
			// unchanged.
			return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return path;
		}
	}

	public static String getInfoUTF8toStr(String path) {
		return getUTF8CodeInfoFromURL(path);
	}

	public static String getFileLastModifiedTime(File file) {
		// Formats in the default time zone, with US locale digits.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(file.lastModified()));
	}

	/**
	 * Byte count text such as "512 B", "1.50 KB" or "2.00 MB".
	 */
	public static String FormetFileSize(String fileSize) {
		long size;
		try {
			// Text that isn't a whole number comes back unchanged.
			size = Long.parseLong(fileSize);
		} catch (NumberFormatException e) {
			return fileSize;
		}
		DecimalFormat df = new DecimalFormat("0.00");
		// Example: 1536 is not below 1024 but is below 1024*1024, so 1536/1024.0 = 1.5 gives '1.50
		// KB'.
		if (size < 1024) {
			return size + " B";
		} else if (size < 1024L * 1024) {
			return df.format(size / 1024.0) + " KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + " MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + " GB";
	}

	/**
	 * The parent of a path: "/a/b/c.txt" gives "/a/b".
	 */
	public static String getFilePath(String path) {
		int index = path.lastIndexOf('/');
		// index <= 0 covers both no slash and a slash only at the start: 'c.txt' and '/c.txt' both
		// give ''.
		return index <= 0 ? "" : path.substring(0, index);
	}

	public static boolean isHaveWifiNet() {
		ConnectivityManager manager = (ConnectivityManager) WDApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Only an active, connected Wi-Fi network counts; mobile data or no network gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
