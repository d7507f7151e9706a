/*
 * Tallies picture and video files for a backup into one static counter, and reports the phone
 * model.
 */
package valsadex.BasicHandleRelated.backup.mediafile.tools;

import android.os.Build;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;

import java.io.File;

public class BackupUtils {
	/**
	 * Nothing here resets this counter, so successive calls on several folders add up into one
	 * total.
	 */
	public static int mPictureAndViedoCount = 0;

	/**
	 * Adds the pictures and videos directly in the folder to mPictureAndViedoCount.
	 */
	public static void calcPictureAndViedoCount(String folderPath) {
		// Not recursive: subfolders are neither entered nor counted. A missing or unreadable
		// folder gives null and adds nothing.
		File[] files = new File(folderPath).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			int type = AdapterType.getFileTypeMarked(file.getName());
			if (file.isFile() && file.length() > 0 && (type == 2 || type == 3)) {
				mPictureAndViedoCount++;
			}
		}
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}
}
