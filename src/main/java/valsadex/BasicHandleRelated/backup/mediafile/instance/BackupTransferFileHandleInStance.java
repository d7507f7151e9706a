/*
 * Holds, for the whole process, the backup's TransferFileParserHandle and two counters that
 * callers set; the holder is created on the first getInstance call. The finished count is not
 * stored. It is read from the handle's finished-task list on each call, so it always matches the
 * queue.
 */
package valsadex.BasicHandleRelated.backup.mediafile.instance;

import valsadex.BasicHandleRelated.transfer.TransferFileParserHandle;

/**
 * The backup's own transfer queue and its counts: tasks of this run, picture and video files
 * found, and tasks done.
 */
public class BackupTransferFileHandleInStance {
	private static BackupTransferFileHandleInStance mInstance;
	private TransferFileParserHandle mTransferFileParserHandle = new TransferFileParserHandle();
	private int mAllTaskCount = 0;
	private int mBackupFileCount = 0;

	public static synchronized BackupTransferFileHandleInStance getInstance() {
		if (mInstance == null) {
			mInstance = new BackupTransferFileHandleInStance();
		}
		return mInstance;
	}

	public TransferFileParserHandle getTransferFileParserHandle() {
		return mTransferFileParserHandle;
	}

	/**
	 * Resets only the two stored counts. The finished tasks stay in the handle, so
	 * getFinishTaskCount keeps its value.
	 */
	public void clearBackupCount() {
		mAllTaskCount = 0;
		mBackupFileCount = 0;
	}

	public int getAllTaskCount() {
		return mAllTaskCount;
	}

	public void setAllTaskCount(int allTaskCount) {
		mAllTaskCount = allTaskCount;
	}

	public int getBackupFileCount() {
		return mBackupFileCount;
	}

	public void setBackupFileCount(int backupFileCount) {
		mBackupFileCount = backupFileCount;
	}

	public int getFinishTaskCount() {
		return mTransferFileParserHandle.getM_FinishTaskArray().size();
	}
}
