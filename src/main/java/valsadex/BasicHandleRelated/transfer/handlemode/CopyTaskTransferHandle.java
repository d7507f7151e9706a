/*
 * Runs one copy task per handle on a new thread: beginThreadToTransferFile stores the task and
 * delegate, then the thread calls beginTransferFileHandleProcess, which calls the subclass's
 * startCopyTaskCommand. Pause and cancel both set a volatile flag and then call the same
 * sendCancelTaskCommand, so the flags are all that tells the two apart. Progress goes out as an
 * app-wide broadcast built by sendNotify.
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

import android.content.Intent;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;

/**
 * Runs one transfer task on a thread of its own and tells the delegate how it ended.
 */
public abstract class CopyTaskTransferHandle {
	protected CopyTaskInfoBean mCurTransferFile;
	protected ICopyTaskTransferDelegate delegate;
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	protected int mCopyTaskTransferSpeed = 0;
	protected volatile boolean mIsPauseTask = false;
	protected volatile boolean mIsCancelTask = false;

	public abstract void startCopyTaskCommand();

	public abstract void sendCancelTaskCommand();

	public void beginThreadToTransferFile(CopyTaskInfoBean task, ICopyTaskTransferDelegate taskDelegate) {
		// Both fields are set before the thread starts, so startCopyTaskCommand always sees this
		// task and its delegate.
		mCurTransferFile = task;
		delegate = taskDelegate;
		new Thread(new Runnable() {
			@Override
			public void run() {
				beginTransferFileHandleProcess();
			}
		}).start();
	}

	public void beginTransferFileHandleProcess() {
		startCopyTaskCommand();
	}

	public void pauseCopyTaskCommand() {
		// The flag is set before the cancel command, so the worker thread already sees a pause
		// when the interrupted transfer returns.
		mIsPauseTask = true;
		sendCancelTaskCommand();
	}

	public void cancelCopyTaskCommand() {
		mIsCancelTask = true;
		sendCancelTaskCommand();
	}

	public void setTaskProgress(int progress) {
		// The text is folder plus "/" plus name, e.g. folder "/SDCARD/Music" and name "a.mp3" give
		// "/SDCARD/Music/a.mp3".
		sendNotify("CopyTaskFolderSpeedNotification", mCurTransferFile.getTaskID(), progress,
				mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName());
	}

	public static void sendNotify(String action, int param1, int param2, String text) {
		Intent intent = new Intent(action);
		intent.putExtra("BroadcastDefaultParam1Key", param1);
		intent.putExtra("BroadcastDefaultParam2Key", param2);
		intent.putExtra("BroadcastDefaultStringKey", text);
		WDApplication.getInstance().getApplicationContext().sendBroadcast(intent);
	}
}
