/*
 * Maps a file name to a type code by its lower-cased extension, and a type code to its icon.
 * getFileTypeMarked never returns 1 (folder), so callers set that code themselves from a folder
 * flag.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import macally2.wd.activities.R;

/**
 * File types: 1 folder, 2 picture, 3 video, 4 music, 5 document, 0 other (from the extension).
 */
public class AdapterType {
	/**
	 * Index i of this list is type code i + 2, so the order must stay pictures, videos, music,
	 * documents to match the codes.
	 */
	private static final List<List<String>> TYPE_EXTENSIONS = Arrays.asList(
			Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"),
			Arrays.asList("mp4", "m4v", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "ts"),
			Arrays.asList("mp3", "wav", "aac", "flac", "m4a", "ogg", "wma", "amr"),
			Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "rtf", "csv"));

	private static final int[] TYPE_ICONS = { R.drawable.filetype_other, R.drawable.filetype_folder,
			R.drawable.filetype_picture, R.drawable.filetype_video, R.drawable.filetype_music,
			R.drawable.filetype_document };

	public static int getFileTypeMarked(String name) {
		int dot = name.lastIndexOf('.');
		// With no dot the extension is empty, which no list holds, so the result is 0; "photo.JPG"
		// gives "jpg" and type 2, and "a.tar.gz" gives "gz" and type 0.
		String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
		for (int i = 0; i < TYPE_EXTENSIONS.size(); i++) {
			if (TYPE_EXTENSIONS.get(i).contains(extension)) {
				return i + 2;
			}
		}
		return 0;
	}

	public static int getPicID(int type) {
		// Any code outside 0..5 falls back to the 'other' icon instead of throwing.
		return TYPE_ICONS[type >= 0 && type < TYPE_ICONS.length ? type : 0];
	}

	public static boolean isNeedLoadThumb(int type) {
		// Only pictures and videos get thumbnails.
		return type == 2 || type == 3;
	}
}
