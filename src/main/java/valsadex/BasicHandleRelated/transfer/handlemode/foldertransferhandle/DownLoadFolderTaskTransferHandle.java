/*
 * Copies a folder from the device to local storage. It creates the local target folder, asks the
 * device for the source folder's listing one level deep, turns each entry into a pending child
 * task and hands them to the FolderCopyTaskTransferHandle loop. Device replies arrive through the
 * IRecallHandle callbacks. A listing reply either starts the child loop or ends the task with 1. A
 * delete reply finishes the source deletion that a move (task type 4) needs once all children are
 * done.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle;

import android.net.Uri;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * 下载目录任务操作
 * 
 */
public class DownLoadFolderTaskTransferHandle
	extends FolderCopyTaskTransferHandle
	implements IRecallHandle {

	/************override FolderCopyTaskTransferHandle method***********/
	@Override
	public void startCopyTaskCommand() {
		createFolder();
	}
	
	/**************************override parent's method*******************/
	@Override
	public void createFolder() {
		
		String strFolderPath = mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName();
		strFolderPath = UtilTools.getUTF8CodeInfoFromURL(strFolderPath);
		File createFileFolder = new File(strFolderPath);
		
		// File.mkdir returns false when the folder already exists or its parent is missing, and
		// either case ends the task with 1 through createFolderFauilHandle.
		if(createFileFolder.mkdir()) {
			createFolderSuccessHandle();
		}else {
			createFolderFauilHandle();
		}
	}
	
	@Override
	public void acceptFileNodeListForFolderPath(String folderPath) {
		// Depth 1 lists only direct children; nested folders become folder children that run their
		// own handle and their own listing.
		getFileListForPath(folderPath, 1);
	}
	
	@Override
	public void sendDeleteOriginFileCommand() {
		
		String strFilePath = 
				Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		// For a move, the device-side source folder is deleted, and the reply is mapped to 0 or 2
		// in the callbacks below.
		wifiDJniDaoImpl
			.deleteFile(strFilePath, this);
	}
	/**
	 * 功能:获取文件列表
	 * */
	public void getFileListForPath(String path,int depth) {
		wifiDJniDaoImpl
			.getFileListWithDepth(path,this,depth);
	}
	
	/**
	 * 功能:处理从设备拿到的文件列表
	 */
	public void alterDataFromDevice(Object obj) {
		ReceiveWebdavProfindFileList pFileList 
						= (ReceiveWebdavProfindFileList)obj;
		
		FileNodeArrayManage fileNodeArrManage = new FileNodeArrayManage();
		// Each listed node becomes a child task saved under saveFolder/saveName, and the node
		// array is cleared once its entries have been copied into child task beans.
		fileNodeArrManage.setFileNodeArrayValueFromPropFind(pFileList,2);
		
		saveChildTransferTaskInfo(fileNodeArrManage.getFileNodeArray());
		fileNodeArrManage.getFileNodeArray().clear();
	}
	/************IRecallHandle method begin**************/
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST) {
			
			// The listing must be stored before beginCopyTaskHandle, which picks the first pending
			// child or, for an empty folder, finishes at once.
			alterDataFromDevice(taskreceive.getReceiveData());
			beginCopyTaskHandle();
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE){

			sendDeleteOriginFileFinishHandle
				(0);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST) {
			// The speed receiver is released here because this failure path never reaches
			// folderTaskFinishHandle.
			unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
			delegate.finishCopyTaskCommandHandle(1);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE){
			
			sendDeleteOriginFileFinishHandle
				(2);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}

	/**
	 * Listing and deletion report no progress, so progress callbacks are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}
	/************IRecallHandle method end**************/
}
