/*
 * A plain bean holding one list entry's display values and state flags. FileNodeArrayManage fills
 * it, and the transfer queue reads its dev path, name, size and type code. Every string starts as
 * "", not null, unless a setter is passed null.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

/**
 * One file or folder of a list, on the phone or on the device. Names and paths are URL-encoded
 * UTF-8 with "/" kept; the dev path is the full path of the file.
 */
public class FileNode {
	private String mFileName = "";
	private String mFilePath = "";
	private String mFileDevPath = "";
	/**
	 * Size as a decimal string; the transfer queue parses it with Long.parseLong and treats text
	 * that won't parse as 0 bytes.
	 */
	private String mFileSize = "";
	private String mFileCreateTime = "";
	/**
	 * Set by FileNodeArrayManage: 1 for folders, otherwise AdapterType's code for the name.
	 */
	private int mFileTypeMarked = 0;
	/**
	 * Passed through from the caller of FileNodeArrayManage; this class never reads it.
	 */
	private int mFileOriginType = 0;
	private boolean mFileIsSelected = false;
	/**
	 * True for nodes built from phone files, false for device listings.
	 */
	private boolean mFileIsLocal = false;
	private boolean mFileIsFavorite = false;
	private int mCloudSyncStatus = 6;
	private int mBaiduUploadStatus = 3;

	public String getFileName() {
		return mFileName;
	}
	public void setFileName(String fileName) {
		mFileName = fileName;
	}
	public String getFilePath() {
		return mFilePath;
	}
	public void setFilePath(String filePath) {
		mFilePath = filePath;
	}
	public String getFileDevPath() {
		return mFileDevPath;
	}
	public void setFileDevPath(String fileDevPath) {
		mFileDevPath = fileDevPath;
	}
	public String getFileSize() {
		return mFileSize;
	}
	public void setFileSize(String fileSize) {
		mFileSize = fileSize;
	}
	public String getFileCreateTime() {
		return mFileCreateTime;
	}
	public void setFileCreateTime(String fileCreateTime) {
		mFileCreateTime = fileCreateTime;
	}
	/**
	 * 1 folder, 2 picture, 3 video, 4 music, 5 document, 0 other.
	 */
	public int getFileTypeMarked() {
		return mFileTypeMarked;
	}
	public void setFileTypeMarked(int fileTypeMarked) {
		mFileTypeMarked = fileTypeMarked;
	}
	public int getfileOriginType() {
		return mFileOriginType;
	}
	public void setfileOriginType(int fileOriginType) {
		mFileOriginType = fileOriginType;
	}
	public boolean isFileIsSelected() {
		return mFileIsSelected;
	}
	public void setFileIsSelected(boolean fileIsSelected) {
		mFileIsSelected = fileIsSelected;
	}
	public boolean isFileIsLocal() {
		return mFileIsLocal;
	}
	public void setFileIsLocal(boolean fileIsLocal) {
		mFileIsLocal = fileIsLocal;
	}
	public boolean isFileIsFavorite() {
		return mFileIsFavorite;
	}
	public void setFileIsFavorite(boolean fileIsFavorite) {
		mFileIsFavorite = fileIsFavorite;
	}
	public int getCloudSyncStatus() {
		return mCloudSyncStatus;
	}
	public void setCloudSyncStatus(int cloudSyncStatus) {
		mCloudSyncStatus = cloudSyncStatus;
	}
	public int getBaiduUploadStatus() {
		return mBaiduUploadStatus;
	}

	/**
	 * The device's HTTP address of this file, for thumbnails and streaming.
	 */
	public String acceptFileThumbDeviceSavePathWithIP(String ip, int port) {
		return "http://" + ip + ":" + port + mFileDevPath;
	}
}
