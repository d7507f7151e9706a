/*
 * Holds one listing answer as a list of FileProp entries. Each entry is fixed at construction with
 * a name, a path, a size, the modification time as text and a folder flag. The list starts empty
 * and is filled through the object that getFileList hands out.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

import java.util.ArrayList;
import java.util.List;

// Entries of a folder listing or a search; names and paths are URL-encoded, paths from the root
public class ReceiveWebdavProfindFileList {
	private List<FileProp> mFileList = new ArrayList<FileProp>();

	public static class FileProp {
		private String mFileName;
		private String mFilePath;
		private long mFileSize;
		private String mModifyTime;
		private boolean mFolder;

		public FileProp(String fileName, String filePath, long fileSize, String modifyTime, boolean folder)
		{
			mFileName = fileName;
			mFilePath = filePath;
			mFileSize = fileSize;
			mModifyTime = modifyTime;
			mFolder = folder;
		}
		public String getFileName() {
			return mFileName;
		}
		public String getFilePath() {
			return mFilePath;
		}
		public long getFileSize() {
			return mFileSize;
		}
		public String getModifyTime() {
			return mModifyTime;
		}
		public boolean isFolder() {
			return mFolder;
		}
	}

	/**
	 * Returns the held list itself, not a copy, so entries added through it show up in every later
	 * call.
	 */
	public List<FileProp> getFileList() {
		return mFileList;
	}
}
