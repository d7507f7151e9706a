/*
 * Drives one on-device copy or move of mCurTransferFile within the inherited task framework.
 * startCopyTaskCommand picks the request by task type, and every later step is driven by the
 * IRecallHandle callbacks on this same object. Each request names a source path (file folder + "/"
 * + file name) and a target path (save folder + "/" + save name), rebuilt from mCurTransferFile on
 * every call, so those fields must stay unchanged while the task runs. The outcome goes to
 * delegate.finishCopyTaskCommandHandle: 0 on completion, otherwise 3, 4 or 1 from the pause and
 * cancel flags.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import android.net.Uri;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * Starts a copy or move on the device, then polls for progress every 3 s until a query reports
 * status 0 or 1 or a request fails.
 */
public class DeviceCopyTaskTransferHandle extends FileCopyTaskTransferHandle implements IRecallHandle{	
	/**
	 * Delay in milliseconds between a progress reply and the next progress query.
	 */
	private static final int REQUEST_COPYSPEED_TIMER=3000;
	
	@Override
	public void startCopyTaskCommand() {
		// Task types other than 5 and 6 send no request, so no callback follows from this handle.
		if(mCurTransferFile.getTaskType()==5){
			sendDeviceCopyFileCommand();	
		}else if(mCurTransferFile.getTaskType()==6){
			sendDeviceMoveFileCommand();
		}
	}

	@Override
	public void sendCancelTaskCommand() {
		// Cancel names the same source and target pair as the start request; for example, folder
		// "/a" and name "b.txt" give "/a/b.txt".
		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendCancelTranslateCommand(this,strFilePath,strSavePath,18);
	}
	
	public void acceptCopySpeedForTimer(){
		// Each call starts a new thread that waits once and sends one query. The next poll is
		// armed only from recallHandleSuccess when that query reports an in-progress status. An
		// interrupt during the wait skips the query.
		Thread thread=new Thread(new Runnable() {			
			@Override
			public void run() {
				try {
					Thread.sleep(REQUEST_COPYSPEED_TIMER);
					sendGetDeviceCopyFileSpeedCommand();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
	
	//请求复制
	public void sendDeviceCopyFileCommand(){
		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendCopyFileCommand(this,strFilePath,strSavePath,10);
	}
	//请求移动
	public void sendDeviceMoveFileCommand(){
		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendMoveFileCommand(this,strFilePath,strSavePath,15);
	}
	
	//查询复制进度
	public void sendGetDeviceCopyFileSpeedCommand(){
		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendCopyFileSpeed(this, strFilePath,strSavePath);
	}
	
	/***
	 * 处理取消任务完成的操作
	 */
	private void cancelTranslateFinishHandle() {
		// 判断当前是否在暂停，如果为暂停，则返回结束任务标志为暂停
		if (mIsPauseTask) {
			delegate.finishCopyTaskCommandHandle(3);
		}
		// 判断当前是否处于取消任务，如果为处于取消，则返回当前任务结束标志为已删除
		else if (mIsCancelTask) {
			delegate.finishCopyTaskCommandHandle(4);
		}
		// 返回失败结束状态
		else {
			delegate.finishCopyTaskCommandHandle(1);
		}
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(delegate==null){
			return;
		}
		
		//处理复制/移动成功操作
		if(tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE||
				tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE){
			// A successful start does not finish the task; completion is learned only through the
			// progress queries this begins.
			acceptCopySpeedForTimer();
		}
		//处理查询复制进程操作
		else if(tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE_SPEED){
			// The reply is cast without a type check, so a progress query reply must carry
			// ReceiveCopyFileSpeed data.
			ReceiveCopyFileSpeed receiveData = (ReceiveCopyFileSpeed) taskreceive.getReceiveData();
			if(receiveData.getStatus()==0){
				//返回错误，取消任务
				cancelTranslateFinishHandle();
			}else if(receiveData.getStatus()==1){
				delegate.finishCopyTaskCommandHandle(0);
			}else{
				// Any status other than 0 or 1 counts as still running. The reported process value
				// updates the file record and the task progress, and then one more query is
				// scheduled 3 s later.
				mCopyTaskTransferSpeed=receiveData.getProcess();
				mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
				setTaskProgress(mCopyTaskTransferSpeed);
				acceptCopySpeedForTimer();
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// An error on the start request or on a query ends the task through the pause/cancel/fail
		// mapping.
		if(tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE||
				tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE){
			cancelTranslateFinishHandle();
		}
		//处理查询复制进程操作
		else if(tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE_SPEED){
			cancelTranslateFinishHandle();
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions are handled exactly like errors, so they end the task through the same
		// pause/cancel/fail mapping.
		recallHandleError(tasksend,taskreceive);
	}
	/**
	 * Nothing is done here; device progress arrives only through the polled queries.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}
}
