/*
 * Runs one download of mCurTransferFile from the device to a local save path and reports the
 * result to the delegate. startCopyTaskCommand sends either a whole-file request or a range
 * request, both tagged with TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID, and the IRecallHandle callbacks
 * on this object then carry progress, success and failure. On success, the saved file is
 * registered with the local media database before finishing. For task type 4, a successful
 * download is followed by deleting the source on the device, and the delete reply supplies the
 * final result: 0 on success, 2 on failure. Download failures map to 3, 4 or 1 from the pause and
 * cancel flags.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class DownloadTaskTransferHandle extends FileCopyTaskTransferHandle implements IRecallHandle {
	/**
	 * Command tag passed with both download requests and with the cancel, so the cancel carries
	 * the same tag as the request it targets.
	 */
	public static final int TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID = 111;

	@Override
	public void startCopyTaskCommand() {
		// Operate type 2 selects the range download. The same test in sendCancelTaskCommand must
		// stay in step with this one, so that the cancel names the command that was actually sent.
		if(mCurTransferFile.getOperateType()==2){
			//发送文件Offset下载信息
			sendDownloadRangeTaskCommand();
		}else{
			//发送下载指令
			sendDownloadTaskCommand();
		}
	}

	@Override
	public void sendCancelTaskCommand() {
		int cancelTaskCommandId = CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE;
		if(mCurTransferFile.getOperateType() == 2){
			//设置取消指令为DOWNLOAD RANGE CANCEL指令
			cancelTaskCommandId = CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE;
		}
		wifiDJniDaoImpl.cancelTask(this,cancelTaskCommandId,TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
	}

	/***
	 * 用于处理下载任务完成的情况，对于删除任务需要先删除源文件
	 * @param result : 当前任务完成的结果
	 */
	public void downloadTaskFinishHandle(int result){
		//当前下载结束为下载成功，并且这个任务时删除任务，则需要删除当前下载任务的源文件
		if(result==0
				&&mCurTransferFile.getTaskType()==4){
			sendDeleteOriginFileCommand();
		}else {
			delegate.finishCopyTaskCommandHandle(result);
		}
	}

	//发送下载指令
	public void sendDownloadTaskCommand(){
		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendDownloadCommand(this,strFilePath,strSavePath,TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
	}
	//发送下载片段指令
	public void sendDownloadRangeTaskCommand(){
		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendDownloadRangeCommand(this,strFilePath,strSavePath,TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
	}

	//处理删除源文件指令
	public void sendDeleteOriginFileCommand(){
		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		// Only the source path is needed; the delete reply arrives in recallHandleSuccess or
		// recallHandleError under COMMAND_SEND_WEBDAV_DELETE_FILE.
		wifiDJniDaoImpl.deleteFile(strFilePath, this);
	}

	//更新到媒体库，android 原生方法
	public void updateMediaLib(String savePath,String saveName){
		// Decodes the saved file as a bitmap and inserts it into the system image store under
		// saveName, then broadcasts ACTION_MEDIA_MOUNTED for the external storage root.
		Bitmap bitmap= BitmapFactory.decodeFile(savePath);
		MediaStore.Images.Media.insertImage(
				WDApplication.getInstance().getApplicationContext().getContentResolver(),bitmap, saveName, "");
		WDApplication.getInstance().getApplicationContext().sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
	}

	//更新到媒体库
	public void updateLocalMediaLib(final String savePath){
		String mntRoot="/mnt/sdcard";
		String tmpPath= savePath;
		//特殊判断如果要更新的媒体库子目录以“/mnt/sdcard/”开头，则手动把这个字段更换为“根目录”
		if(tmpPath.startsWith(mntRoot+"/")){
			String sdcardRoot= Environment.getExternalStorageDirectory().toString();
			tmpPath=sdcardRoot+ tmpPath.substring(mntRoot.length());
		}
		OperateLocalMedia.getInstance().updateMediaSqlite(
				WDApplication.getInstance().getApplicationContext(),
				UtilTools.getInfoUTF8toStr(tmpPath));
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(delegate==null){
			return;
		}
		//处理下载任务传输成功情况
		if(tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE ||
				tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE){
			// The media database update runs before the finish call, so it completes before the
			// delegate hears of success.
			String savePath=Uri.parse(mCurTransferFile.getSaveFolder()+"/" + mCurTransferFile.getSaveName()).toString();
			//更新到媒体库
			updateLocalMediaLib(savePath);
			downloadTaskFinishHandle(0);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE){
			delegate.finishCopyTaskCommandHandle(0);
		}
	}
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(delegate==null){
			return;
		}
		//处理下载任务传输失败情况
		if(tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE ||
				tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE){
			// Pause is checked before cancel, and both before plain failure, so a task with both
			// flags set reports 3.
			if (mIsPauseTask) {
				//任务为暂停任务
				downloadTaskFinishHandle(3);
			} else if (mIsCancelTask) {
				//任务为取消任务
				downloadTaskFinishHandle(4);
			} else {
				downloadTaskFinishHandle(1);
			}
		}else if(tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE){
			// A failed source delete after a good download reports 2 rather than the download
			// failure code 1.
			delegate.finishCopyTaskCommandHandle(2);
		}
	}
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend,taskreceive);
	}
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		//处理下载进度返回情况
		if(tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE ||
				tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE){
			// Progress replies are read as RecallProgressInfo, and the value is stored in the file
			// record and pushed through setTaskProgress. Unlike the other callbacks, this one has
			// no delegate check.
			RecallProgressInfo progressInfo=(RecallProgressInfo)taskreceive.getReceiveData();
			mCopyTaskTransferSpeed=progressInfo.getPorgress();
			mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
			setTaskProgress(mCopyTaskTransferSpeed);
		}
	}
}
