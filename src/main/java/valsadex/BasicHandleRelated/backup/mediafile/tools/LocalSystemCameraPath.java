/*
 * Checks three fixed DCIM folders under external storage and returns the paths of those that exist
 * as directories, in the array's order. The list is empty when none of them exist.
 */
package valsadex.BasicHandleRelated.backup.mediafile.tools;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's camera folders that exist.
 */
public class LocalSystemCameraPath {
	private static final String[] CAMERA_FOLDERS = { "DCIM/Camera", "DCIM/100ANDRO", "DCIM/100MEDIA" };

	public static List<String> get() {
		List<String> paths = new ArrayList<String>();
		for (String folder : CAMERA_FOLDERS) {
			File file = new File(Environment.getExternalStorageDirectory(), folder);
			if (file.isDirectory()) {
				paths.add(file.getPath());
			}
		}
		return paths;
	}
}
