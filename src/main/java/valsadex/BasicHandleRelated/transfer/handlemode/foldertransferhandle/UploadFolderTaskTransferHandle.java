/*
 * Copies a local folder to the device. It asks the device to create the target folder with MKCOL,
 * and when that succeeds it lists the local source folder directly, saves each entry as a pending
 * child task and starts the FolderCopyTaskTransferHandle loop. A failed or thrown MKCOL ends the
 * task with 1. For a move (task type 2), the local source folder is deleted at the end, reporting
 * 0 or 2.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * 上传目录任务操作
 * 
 */
public class UploadFolderTaskTransferHandle
	extends FolderCopyTaskTransferHandle
	implements IRecallHandle{

	/************override FolderCopyTaskTransferHandle method***********/
	@Override
	public void startCopyTaskCommand() {
		createFolder();
	}
	
	/**************************override parent's method*******************/
	@Override
	public void createFolder() {
		
		String strFolderPath = mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName();
		wifiDJniDaoImpl.sendMkcolFolderCommand(strFolderPath, this);
	}
	
	@Override
	public void acceptFileNodeListForFolderPath(String folderPath) {
		String utf8CodeInfoFromURL = UtilTools.getUTF8CodeInfoFromURL(folderPath);

		File folderFile = new File(utf8CodeInfoFromURL);
		
		FileNodeArrayManage fileNodeArrManage = new FileNodeArrayManage();
		// Only direct entries are listed; subfolders become folder children with their own handle.
		fileNodeArrManage.addLocalFileInfoToArray(folderFile.listFiles(),4);
		
		saveChildTransferTaskInfo(fileNodeArrManage.getFileNodeArray());
		fileNodeArrManage.getFileNodeArray().clear();
	}
	
	@Override
	public void sendDeleteOriginFileCommand() {
		
		String strFilePath = mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName();
		strFilePath = UtilTools.getUTF8CodeInfoFromURL(strFilePath);
		File file = new File(strFilePath);
		
		// File.delete removes a directory only when it is empty, so it succeeds only if the
		// children have already deleted their own sources; otherwise 2 is reported.
		int nDeleteResult = file.delete()?0
											   :2;
		sendDeleteOriginFileFinishHandle(nDeleteResult);
	}

	/************IRecallHandle method begin**************/
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER) {
			
			// The local listing runs synchronously, so the children are saved by the time
			// beginCopyTaskHandle picks the first one.
			createFolderSuccessHandle();
			beginCopyTaskHandle();
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER) {
			
			createFolderFauilHandle();
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}

	/**
	 * MKCOL reports no progress, so progress callbacks are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
			
	}
	/************IRecallHandle method end**************/
}
