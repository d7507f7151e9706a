/*
 * A mutable bean for one transfer task, filled field by field through setters. A fresh instance
 * starts as a new task (operate type 1) that is waiting (status 1), with ID 0, task type 0, no
 * folder flag and progress 0. Its strings start empty rather than null.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

/**
 * One transfer task. Task type: 1/2 phone to device copy/move, 3/4 device to phone, 5/6 device
 * to device, 7/8 phone to phone. Status: 1 waiting, 3 running, 5 done. Operate type 2 resumes.
 */
public class CopyTaskInfoBean {
	private int mTaskID = 0;
	private String mUserID = "";
	private int mOperateType = 1;
	private String mFileFolder = "";
	private String mFileName = "";
	private String mSaveFolder = "";
	private String mSaveName = "";
	/**
	 * The size is kept as text, so it can be passed straight to UtilTools.FormetFileSize.
	 */
	private String mFileSize = "";
	private int mStatus = 1;
	private int mTaskType = 0;
	private boolean mFolder = false;
	private int mProgerss = 0;

	public int getTaskID() {
		return mTaskID;
	}
	public void setTaskID(int taskID) {
		mTaskID = taskID;
	}
	public String getUserID() {
		return mUserID;
	}
	public void setUserID(String userID) {
		mUserID = userID;
	}
	public int getOperateType() {
		return mOperateType;
	}
	public void setOperateType(int operateType) {
		mOperateType = operateType;
	}
	public String getFileFolder() {
		return mFileFolder;
	}
	public void setFileFolder(String fileFolder) {
		mFileFolder = fileFolder;
	}
	public String getFileName() {
		return mFileName;
	}
	public void setFileName(String fileName) {
		mFileName = fileName;
	}
	public String getSaveFolder() {
		return mSaveFolder;
	}
	public void setSaveFolder(String saveFolder) {
		mSaveFolder = saveFolder;
	}
	public String getSaveName() {
		return mSaveName;
	}
	public void setSaveName(String saveName) {
		mSaveName = saveName;
	}
	public String getFileSize() {
		return mFileSize;
	}
	public void setFileSize(String fileSize) {
		mFileSize = fileSize;
	}
	public int getStatus() {
		return mStatus;
	}
	public void setStatus(int status) {
		mStatus = status;
	}
	public int getTaskType() {
		return mTaskType;
	}
	public void setTaskType(int taskType) {
		mTaskType = taskType;
	}
	public boolean isFolder() {
		return mFolder;
	}
	public void setFolder(boolean folder) {
		mFolder = folder;
	}
	public int getProgerss() {
		return mProgerss;
	}
	public void setProgerss(int progerss) {
		mProgerss = progerss;
	}
}
