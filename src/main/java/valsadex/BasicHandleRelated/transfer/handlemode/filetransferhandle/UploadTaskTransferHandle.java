/*
 * Uploads one local file to the device through wifiDJniDaoImpl and reports the outcome to delegate
 * as a status code. startCopyTaskCommand either starts a fresh upload or, for a resumed task
 * (operate type 2), first asks the device how much of the file it already holds. The library
 * answers through the IRecallHandle callbacks, which start the upload, report progress or close
 * the task. After a successful upload of a move task, the local source is deleted before delegate
 * is told. The results used here are 0 success, 1 failure, 2 source not deleted, 3 paused and 4
 * cancelled.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import android.net.Uri;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveUploadFileRangeGet;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * 上传任务操作
 * 
 */
public class UploadTaskTransferHandle 
	extends FileCopyTaskTransferHandle
	implements IRecallHandle {

	/**
	 * The same ID is passed to sendUploadRangeFile and to cancelTask.
	 */
	public static final int           TRANSFER_TASK_UPLOAD_TASK_COMMANDID          =   211;      // 上传任务请求ID
	
	@Override
	public void startCopyTaskCommand() {
		// 断点续传时先获取已上传的位置
		if(mCurTransferFile.getOperateType() == 2) {
			sendGetUploadRangeCommand();
		}else {
			// A fresh start uploads with option 1 from offset 0.
			sendUploadFileCommand(1, 0L);
		}
	}

	/**
	 * 功能:取消任务操作
	 * */
	@Override
	public void sendCancelTaskCommand() {
		if(mCurTransferFile.getOperateType() == 2){
			
		}
		// Cancel always targets the upload command (2120 and ID 211); a range reply that comes
		// after a pause or cancel starts no upload.
		wifiDJniDaoImpl
			.cancelTask(this, CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
	}
	
	/**
	 * 功能:上传操作完毕处理
	 */
	public void uploadTaskFinishHandle(int isSuccess) {
		
		// Only a successful upload of a move task (type 2) goes on to delete the source; every
		// other status, including 3 and 4, goes straight to delegate.
		if(isSuccess == 0 &&
		   mCurTransferFile.getTaskType() == 2) {
			
			sendDeleteOriginFileCommand();
		}else {
			delegate.finishCopyTaskCommandHandle(isSuccess);
		}
	}
		
	/**
	 * 功能:发送上传文件指令
	 */
	public void sendUploadFileCommand(int updateOpt, long range) {
		
		// The source is given as one local folder/name path, while the destination is given as a
		// folder and a name separately.
		String strFilePath = 
				Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		String strSavePath = 
				Uri.parse(mCurTransferFile.getSaveFolder()).toString();
		String strSaveName = 
				Uri.parse(mCurTransferFile.getSaveName()).toString();
		
		wifiDJniDaoImpl
			.sendUploadRangeFile(this,
					strFilePath,strSavePath, strSaveName, range, updateOpt, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
	}
	
	/**
	 * 功能:获取上传文件已上传的位置
	 */
	public void sendGetUploadRangeCommand() {
		
		// The range is queried for the destination path on the device, saveFolder/saveName, not
		// for the local file.
		String strFilePath = 
				Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
	
		wifiDJniDaoImpl
			.sendUploadFileRangeGet(this,strFilePath, 12);
	}
	
	/**
	 * 功能:删除本地源文件
	 */
	public void sendDeleteOriginFileCommand() {
		
		String strFilePath = mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName();
		strFilePath = UtilTools.getUTF8CodeInfoFromURL(strFilePath);
		File file = new File(strFilePath);
		
		// A failed File.delete, for example on a missing file, is reported as 2 rather than 1.
		if(file.delete()) {
			delegate.finishCopyTaskCommandHandle(0);
		}else {
			delegate.finishCopyTaskCommandHandle(2);
		}
	}
	
	/**********************Implement IRecallHandle method*********************/
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_GET) {
			
			ReceiveUploadFileRangeGet rece = (ReceiveUploadFileRangeGet)taskreceive.getReceiveData();
			// The offset the device already holds becomes the start of the resumed upload, which
			// is sent with option 2.
			long nRange = rece.getTmpRange();
			if(mIsPauseTask || mIsCancelTask) {
				uploadTaskFinishHandle(mIsPauseTask ? 3 : 4);
			}else {
				sendUploadFileCommand(2, 
									  nRange);
			}
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE){
			
			// An upload success reply ends the task with 0, or first deletes the source when the
			// task is a move.
			uploadTaskFinishHandle(0);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// A failed range query reports 1 even when a pause or cancel is pending.
		if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_GET) {
		
			uploadTaskFinishHandle(1);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE){
			// Pause is checked before cancel, so with both flags set the result is 3.
			if(mIsPauseTask) {
				uploadTaskFinishHandle(3);
			}else if(mIsCancelTask) {
				uploadTaskFinishHandle(4);
			}else {
				uploadTaskFinishHandle(1);
			}
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		// Progress from the range query is ignored; only upload progress moves the task
		// percentage, which is stored in both mCopyTaskTransferSpeed and the file bean before
		// setTaskProgress publishes it.
		if(tasksend.getTaskSendInfo().getTaskTypeID() != CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE) return;

		RecallProgressInfo progressInfo = (RecallProgressInfo) taskreceive.getReceiveData();
		mCopyTaskTransferSpeed = progressInfo.getPorgress();
		mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
		setTaskProgress(mCopyTaskTransferSpeed);
	}
}
