/*
 * A process-wide singleton keeps a waiting list and three lists of ended tasks: all of them, the
 * successes and the errors. beginCopyTaskFileHandleProcess takes the first task with status 1 as
 * the current one and runs the checks in JudgeType declaration order through judgeCopyTask and
 * checkCopyTaskCommandHandle. The device file-exists check answers asynchronously through the
 * IRecallHandle methods, and the other checks run inline. A failed check ends the task; passing
 * every check creates the handle for the task's type, which reports back through
 * finishCopyTaskCommandHandle, and that method starts the next task until none is waiting.
 */
package valsadex.BasicHandleRelated.transfer;

import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.backup.mediafile.handlerlayer.BackupDataLayer;
import valsadex.BasicHandleRelated.backup.mediafile.tools.BackupUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DeviceCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DownloadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.LocalCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.UploadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle.DownLoadFolderTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle.UploadFolderTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.UILogicHandleRelated.HomePage.PowerStatusSave;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A queue of transfer tasks run one at a time: each is checked first (battery, target exists,
 * phone space), then handed to the handle its task type and folder flag pick.
 */
public class TransferFileParserHandle implements ICopyTaskTransferDelegate, IRecallHandle {
	private static TransferFileParserHandle mInstance;
	/**
	 * A static counter: ids start at 1 and rise across every task, and none is reused while the
	 * process lives.
	 */
	private static int mTaskID = 0;
	/**
	 * Waiting tasks plus the one running; the running task stays here until it ends, which is how
	 * beginCopyTaskCommmandHandle notices a cancel.
	 */
	private ArrayList<CopyTaskInfoBean> m_CoppingTaskArray = new ArrayList<CopyTaskInfoBean>();
	private ArrayList<CopyTaskInfoBean> m_ErrorTaskArray = new ArrayList<CopyTaskInfoBean>();
	/**
	 * Every ended task, each also listed in exactly one of the success and error lists.
	 */
	private ArrayList<CopyTaskInfoBean> m_FinishTaskArray = new ArrayList<CopyTaskInfoBean>();
	private ArrayList<CopyTaskInfoBean> m_SuccessTaskArray = new ArrayList<CopyTaskInfoBean>();
	/**
	 * Non-null while a task is being checked or transferred; this is what keeps a second task from
	 * starting.
	 */
	private CopyTaskInfoBean mCurTransferFile;
	/**
	 * Null during the checks and set once a transfer starts, so deleteDowningCopyTaskCommand can
	 * only cancel a transfer after that point.
	 */
	private CopyTaskTransferHandle mCurTransferHandle;

	public static synchronized TransferFileParserHandle getInstance() {
		if (mInstance == null) {
			mInstance = new TransferFileParserHandle();
		}
		return mInstance;
	}

	/**
	 * One task per node, from the node's dev path into saveFolder (a device path for task types
	 * 1/2/5/6, a phone path for 3/4/7/8).
	 */
	public synchronized void addCopyTaskFileArray(List<FileNode> nodes, String saveFolder, int taskType) {
		for (FileNode node : nodes) {
			// The source folder comes from UtilTools.getFilePath of the dev path, and the folder
			// flag is true only for nodes marked 1.
			addCopyTask(UtilTools.getFilePath(node.getFileDevPath()), node.getFileName(), saveFolder,
					node.getFileSize(), taskType, node.getFileTypeMarked() == 1);
		}
	}

	/**
	 * Uploads the pictures (or videos) of the nodes into the backup folder of this phone model
	 * next to the nodes' dev path.
	 */
	public synchronized void addCopyTaskFileArrayFromLocalMedia(List<FileNode> nodes, int mediaType) {
		boolean image = mediaType == BackupDataLayer.BACKUP_FILE_TYPE_IMAGE;
		for (FileNode node : nodes) {
			// Folders are skipped, and a file must match the requested kind by its extension (2
			// for pictures, 3 for videos), whatever the node's own mark says.
			if (node.getFileTypeMarked() != 1 && AdapterType.getFileTypeMarked(node.getFileName()) == (image ? 2 : 3)) {
				// The whole folder string is passed through getURLCodeInfoFromUTF8 before it is
				// stored as the save folder.
				String saveFolder = UtilTools.getFilePath(node.getFileDevPath())
						+ (image ? BackupDataLayer.PHONE_BACKUP_PHOTO_PATH : BackupDataLayer.PHONE_BACKUP_VIDEO_PATH)
						+ "/" + BackupUtils.getPhoneModel();
				// Always task type 1 and never a folder; the source folder comes from the phone
				// path, while the target is built from the dev path.
				addCopyTask(UtilTools.getFilePath(node.getFilePath()), node.getFileName(),
						UtilTools.getURLCodeInfoFromUTF8(saveFolder), node.getFileSize(), 1, false);
			}
		}
	}

	private void addCopyTask(String fileFolder, String fileName, String saveFolder, String size, int taskType,
			boolean folder) {
		CopyTaskInfoBean task = new CopyTaskInfoBean();
		// Pre-increment, so the first task gets id 1.
		task.setTaskID(++mTaskID);
		// The user name logged in at queue time is stamped on the task.
		task.setUserID(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname());
		task.setFileFolder(fileFolder);
		task.setFileName(fileName);
		task.setSaveFolder(saveFolder);
		// Saved under its own name; nothing in this class renames a task.
		task.setSaveName(fileName);
		task.setFileSize(size);
		task.setTaskType(taskType);
		task.setFolder(folder);
		// Nothing starts here: no status is set in this method, and beginCopyTaskFileHandleProcess
		// starts only tasks whose status is 1.
		m_CoppingTaskArray.add(task);
	}

	/**
	 * Starts the next waiting task unless one is running.
	 */
	public synchronized void beginCopyTaskFileHandleProcess() {
		// Only one task is checked or transferred at a time.
		if (mCurTransferFile != null) {
			return;
		}
		for (CopyTaskInfoBean task : m_CoppingTaskArray) {
			// Status 1 marks a waiting task; setting 3 below keeps it from being picked twice, and
			// finishCopyTaskCommandHandle sets 5 when it ends.
			if (task.getStatus() == 1) {
				mCurTransferFile = task;
				task.setStatus(3);
				// Starts the check chain at the first check; this can return while the device
				// check is still pending.
				judgeCopyTask(JudgeType.POWER_STATUS);
				return;
			}
		}
	}

	/**
	 * Cancels the running task and empties the queue.
	 */
	public synchronized void deleteDowningCopyTaskCommand() {
		// Clears the waiting tasks and the current one from the list, but the current slot stays
		// set, so the task still ends through finishCopyTaskCommandHandle.
		m_CoppingTaskArray.clear();
		// Null while the checks run; in that case beginCopyTaskCommmandHandle later finds the task
		// gone and ends it with result 4.
		if (mCurTransferHandle != null) {
			mCurTransferHandle.cancelCopyTaskCommand();
		}
	}

	private boolean isSaveToPhone(CopyTaskInfoBean task) {
		int type = task.getTaskType();
		// Types 3, 4, 7 and 8 write to the phone; every other type writes to the device.
		return type == 3 || type == 4 || type == 7 || type == 8;
	}

	private void judgeCopyTask(JudgeType judge) {
		CopyTaskInfoBean task = mCurTransferFile;
		// The target stays URL-encoded: save folder "/a" and name "b.jpg" give "/a/b.jpg".
		String target = task.getSaveFolder() + "/" + task.getSaveName();
		// 0 means the check passed; a failed check puts that JudgeType's code here.
		int result = 0;
		if (judge == JudgeType.POWER_STATUS) {
			// The home page's low-power rule: 20 % or less while not charging.
			PowerStatusSave power = PowerStatusSave.getInstance();
			// 15 % while not charging fails; 15 % while charging, or 21 % in any state, passes.
			result = power.getPowerStatus() <= 20 && !power.isCharge() ? judge.getCode() : 0;
		} else if (judge == JudgeType.FILE_EXISTS && !isSaveToPhone(task)) {
			RegistDeviceUserInfo.DeviceInfoBean device = RegistDeviceUserInfoInStance.getInstance()
					.getRegestDeviceUserInfo().getDeviceInfoBean();
			// The folder flag goes both as the send id and inside the request, as 1 or 0.
			int folder = task.isFolder() ? 1 : 0;
			DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
					CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET, folder,
					new GetFileExists(device.getDeviceIP(), device.getPort(), target, 0, folder, 0));
			// Returns without a result; recallHandleSuccess or recallHandleError continues the
			// chain.
			return;
		} else if (judge == JudgeType.FILE_EXISTS) {
			// Phone targets are checked on the file system after the path is decoded.
			result = new File(UtilTools.getUTF8CodeInfoFromURL(target)).exists() ? judge.getCode() : 0;
		} else if (isSaveToPhone(task)) {
			long size = 0;
			try {
				// A size that won't parse counts as 0 bytes, so the space check passes.
				size = Long.parseLong(task.getFileSize());
			} catch (NumberFormatException e) {
			}
			File saveFolder = new File(UtilTools.getUTF8CodeInfoFromURL(task.getSaveFolder()));
			// With 100 MB usable, a 150 MB file fails; getUsableSpace returns 0 for a folder that
			// doesn't exist, so any non-zero size fails there.
			result = saveFolder.getUsableSpace() < size ? judge.getCode() : 0;
		}
		// Inline results go through the same chain step as the asynchronous device answer.
		checkCopyTaskCommandHandle(judge, result);
	}

	@Override
	public void checkCopyTaskCommandHandle(JudgeType judgeType, int judgeResult) {
		CopyTaskInfoBean task = mCurTransferFile;
		// A failed check reports the check code with the source path, then ends the task with
		// result 1.
		if (judgeResult != 0) {
			CopyTaskTransferHandle.sendNotify("CopyTaskCheckTaskNotification", task.getTaskID(), judgeResult,
					task.getFileFolder() + "/" + task.getFileName());
			finishCopyTaskCommandHandle(1);
		} else if (judgeType.ordinal() + 1 < JudgeType.values().length) {
			judgeCopyTask(JudgeType.values()[judgeType.ordinal() + 1]);
		} else {
			beginCopyTaskCommmandHandle();
		}
	}

	private synchronized void beginCopyTaskCommmandHandle() {
		CopyTaskInfoBean task = mCurTransferFile;
		// Emptied by deleteDowningCopyTaskCommand while the checks ran.
		if (!m_CoppingTaskArray.contains(task)) {
			// Result 4 is not 0, so the task is filed with the errors.
			finishCopyTaskCommandHandle(4);
			return;
		}
		int type = task.getTaskType();
		// Types 1/2 upload, 3/4 download, 5/6 copy on the device, and any other type copies on the
		// phone; only uploads and downloads have folder variants.
		if (type == 1 || type == 2) {
			mCurTransferHandle = task.isFolder() ? new UploadFolderTaskTransferHandle() : new UploadTaskTransferHandle();
		} else if (type == 3 || type == 4) {
			mCurTransferHandle = task.isFolder() ? new DownLoadFolderTaskTransferHandle() : new DownloadTaskTransferHandle();
		} else if (type == 5 || type == 6) {
			mCurTransferHandle = new DeviceCopyTaskTransferHandle();
		} else {
			mCurTransferHandle = new LocalCopyTaskTransferHandle();
		}
		// The handle gets this object as its delegate and calls finishCopyTaskCommandHandle on it
		// when the transfer ends.
		mCurTransferHandle.beginThreadToTransferFile(task, this);
	}

	/**
	 * Files the task that ended, tells it with CopyTaskFinishNotification and starts the next one
	 * on a new thread.
	 */
	@Override
	public void finishCopyTaskCommandHandle(int result) {
		CopyTaskInfoBean task;
		// The filing runs under the lock, while the notice and the next start run outside it.
		synchronized (this) {
			task = mCurTransferFile;
			task.setStatus(5);
			m_CoppingTaskArray.remove(task);
			m_FinishTaskArray.add(task);
			(result == 0 ? m_SuccessTaskArray : m_ErrorTaskArray).add(task);
			mCurTransferFile = null;
			mCurTransferHandle = null;
		}
		CopyTaskTransferHandle.sendNotify("CopyTaskFinishNotification", task.getTaskID(), result,
				task.getFileFolder() + "/" + task.getFileName());
		// A new thread lets the finishing caller return, instead of running the next task's checks
		// inside its call.
		new Thread(new Runnable() {
			@Override
			public void run() {
				beginCopyTaskFileHandleProcess();
			}
		}).start();
	}

	public ArrayList<CopyTaskInfoBean> getM_CoppingTaskArray() {
		// Returns the live list; callers share it with the queue's threads without taking this
		// object's lock.
		return m_CoppingTaskArray;
	}

	public ArrayList<CopyTaskInfoBean> getM_ErrorTaskArray() {
		return m_ErrorTaskArray;
	}

	public ArrayList<CopyTaskInfoBean> getM_FinishTaskArray() {
		return m_FinishTaskArray;
	}

	public ArrayList<CopyTaskInfoBean> getM_SuccessTaskArray() {
		return m_SuccessTaskArray;
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// Only the device file-exists check is sent with this object as the callback, so every
		// answer here carries a FileExists.
		FileExists fileExists = (FileExists) taskreceive.getReceiveData();
		// Flag 1 means the target exists, which fails the check with FILE_EXISTS's code.
		checkCopyTaskCommandHandle(JudgeType.FILE_EXISTS, fileExists.getFileFlag() == 1 ? JudgeType.FILE_EXISTS.getCode() : 0);
	}

	/**
	 * An unanswered check lets the task go on; the transfer then tells its own error.
	 */
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		checkCopyTaskCommandHandle(JudgeType.FILE_EXISTS, 0);
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// An exception lets the task go on exactly as an error does.
		recallHandleError(tasksend, taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}
}
