/*
 * Base for folder copies: it turns a folder's contents into a list of child copy tasks and runs
 * them one at a time. Each child gets a file or folder handle chosen from its folder flag and task
 * type. Subclasses supply folder creation, listing and source deletion, then call
 * beginCopyTaskHandle once the listing is stored. This object is the delegate of each child
 * handle, so finishCopyTaskCommandHandle drives the loop: success removes the child and starts the
 * next on a new thread, while any other result ends the folder with that result. Folder progress
 * blends finished children with the current child's broadcast progress.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DeviceCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DownloadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.LocalCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.UploadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 文件目录操作复制任务操作基类,该类,封装文件目录操作通用多线程实现
 * 
 */
public class FolderCopyTaskTransferHandle 
	extends CopyTaskTransferHandle 
	implements ICopyTaskTransferDelegate{

	protected long							mFolderSize					= 0;
	/**
	 * Number of children found by the listing. It is not lowered as children finish, so this total
	 * minus the remaining array size gives the finished count.
	 */
	protected int 							mAllTaskCount				= 0;
	/**
	 * The child currently running; acceptNextCopyTaskFileCommand sets it, and it is null when no
	 * pending child remains.
	 */
	protected CopyTaskInfoBean				mCurChildTransferFile;
	/**存储所有的文件数据**/
	protected ArrayList<CopyTaskInfoBean>	mChildCoppingTaskArray;		// 文件目录子成员任务组
	/**
	 * Handle of the running child, kept so pause or cancel can be forwarded to it.
	 */
	protected CopyTaskTransferHandle   		mCurChildTransferHandle;
	protected TransferSpeedReceiver			mTransSpeedReceiver;
	
	/**
	 * 功能:注册传输文件速度接收器
	 * @param context
	 */
	private void registerBoadcastReceiverHandle(Context context) {
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction
				("CopyTaskFolderSpeedNotification");
		mTransSpeedReceiver = new TransferSpeedReceiver();
		// Every instance, including nested child folder handles, registers its own receiver on the
		// application context. It is unregistered when the folder task ends.
		context.registerReceiver(mTransSpeedReceiver, intentFilter);
	}
	
	/**
	 * 功能:取消传输文件速度接收器
	 * @param context
	 */
	protected void unRegisterBoadcastReceiverHandle(Context context) {

		// The null check and reset make repeated calls harmless, since failure paths,
		// folderTaskFinishHandle and finalize may each call this.
		if(mTransSpeedReceiver != null) {
			context.unregisterReceiver(mTransSpeedReceiver);
			mTransSpeedReceiver = null;
		}
	}
	/**
	 * 功能:处理传输速度通知
	 */
	private synchronized void handlerTransSpeedNotify(int taskID,String filePath) {
		
		// A notification for a task outside this folder's children matches nothing and is ignored.
		CopyTaskInfoBean copyTask  = getTaskInfoFromTaskID(taskID,filePath);
		
		if(copyTask != null) {
			calculateFolderChildFileSpeed(copyTask);
			setTaskProgress(mCopyTaskTransferSpeed);
		}
	}
	
	private CopyTaskInfoBean getTaskInfoFromTaskID(int taskID,String filePath) {
		CopyTaskInfoBean copyTask = null;
		
		if(mChildCoppingTaskArray == null) return copyTask;
		
		for(int nCodeIndex = 0; nCodeIndex < mChildCoppingTaskArray.size(); ++nCodeIndex) {
			CopyTaskInfoBean fileInfo = mChildCoppingTaskArray.get(nCodeIndex);
			String strFilePath = fileInfo.getFileFolder()+"/"+fileInfo.getFileName();
			// A child matches only when both its task ID and its folder/name path equal the values
			// in the notification.
			if(taskID == fileInfo.getTaskID() && filePath.equals(strFilePath)){
				
				copyTask = mChildCoppingTaskArray.get(nCodeIndex);
				break;
			}
		}
		return copyTask;
	}
	
	private void calculateFolderChildFileSpeed(CopyTaskInfoBean copyTask) {
		
		// Example: 4 children were found and 3 remain in the array (one finished, the current one
		// included), with the current child at 50. Then 0.25*50 gives 12 and (4-3)*100/4 gives 25,
		// so the folder shows 37.
		if(mAllTaskCount != 0  && copyTask != null){
			
			int nSize = mChildCoppingTaskArray.size();
			
			if(nSize <= mAllTaskCount) {
				
				float taskPercentage = (float)1/mAllTaskCount;
				int singleTaskSpeed = (int) (taskPercentage*copyTask.getProgerss());
				
				int finishTaskSpeed = (mAllTaskCount-nSize)*100/mAllTaskCount;
			
				mCopyTaskTransferSpeed = finishTaskSpeed + singleTaskSpeed;
			}
		}
	}
	// 构造函数
	public FolderCopyTaskTransferHandle(){
		
		registerBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
	}
    // 析构函数
	@Override
	protected void finalize() throws Throwable {
		// Releases the receiver if no earlier path did; if one did, the null check makes this call
		// do nothing.
		unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
		super.finalize();
	}
	
	@Override
	public void beginTransferFileHandleProcess() {
		// initValue must run before startCopyTaskCommand so that the child list exists when the
		// listing is saved.
		initValue();
		/* 首先把本次操作文件列表传递过来的文件数组里面的只是文件名等不齐全,先获取该文件列表下面的所有文件列表 */
		startCopyTaskCommand();
	}
	
	/**
	 * 功能:子类实现接口,重写本类时,初始化本类的一些成员变量
	 */
	public void initValue() {
		
		mCurChildTransferFile = null;
		mChildCoppingTaskArray = new ArrayList<CopyTaskInfoBean>();
	}
	/*********************子类重写的接口**************************/
	/***
	 * 功能:子类实现,创建目标目录,获取目录下的文件列表并开始复制子任务
	 * */
	@Override
	public void startCopyTaskCommand() {	
	}
	
	public void createFolder() {
	}
	
	public void createFolderSuccessHandle() {
		// Subclasses list the source folder/name path, and the listing's entries are saved as
		// pending children.
		acceptFileNodeListForFolderPath(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName());
	}
	
	public void createFolderFauilHandle() {	
		unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
		delegate.finishCopyTaskCommandHandle(1);
	}
	
	public void acceptFileNodeListForFolderPath(String folderPath ) {	
	}

	/**
	 * 功能:取消当前操作
	 * */
	@Override
	public void sendCancelTaskCommand() {
		// The child gets the pause or cancel flag too, so it reports 3 or 4 rather than 1.
		if(mCurChildTransferHandle!= null) {
			// Pause is forwarded when this folder is pausing, otherwise cancel; if no child has
			// started yet, nothing is forwarded.
			if(mIsPauseTask) {
				mCurChildTransferHandle.pauseCopyTaskCommand();
			}else {
				mCurChildTransferHandle.cancelCopyTaskCommand();
			}
		}
	}
	
	/**
	 * 功能:发送删除操作
	 */
	public void sendDeleteOriginFileCommand() {	
	}
	
	public void sendDeleteOriginFileFinishHandle(int status) {
		// Ends the folder with the deletion status, which is 0 or 2 in the subclasses shown.
		delegate.finishCopyTaskCommandHandle(status);
	}

	/*********************子类重写的接口 end**************************/
	
	public void saveChildTransferTaskInfo(List<FileNode> childFileArray) {
		
		Iterator fileInfoIter = childFileArray.iterator();
		CopyTaskInfoBean copyTask;
		while(fileInfoIter.hasNext()) {
			FileNode fileInfo = (FileNode)fileInfoIter.next();
			copyTask = new CopyTaskInfoBean();
			copyTask.setUserID(mCurTransferFile.getUserID());
			// Operate type 1 makes every child start from scratch; for file uploads, type 2 would
			// first query a resume offset.
			copyTask.setOperateType(1);
			// The source folder is the parent path of the node's device path, and the destination
			// is inside this folder's new target, keeping the same name.
			copyTask.setFileFolder(UtilTools.getFilePath(fileInfo.getFileDevPath()));
			copyTask.setFileName(fileInfo.getFileName());
			copyTask.setSaveFolder(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName());
			copyTask.setSaveName(fileInfo.getFileName());
			copyTask.setFileSize(fileInfo.getFileSize());
			// Status 1 marks the child as pending for acceptNextCopyTaskFileCommand.
			copyTask.setStatus(1);
			// Children inherit the parent's task type, so in a move each child also deletes its
			// own source after copying.
			copyTask.setTaskType(mCurTransferFile.getTaskType());
			if(fileInfo.getFileTypeMarked() == 1) {
				copyTask.setFolder(true);
			}else {
				copyTask.setFolder(false);
			}
			mChildCoppingTaskArray.add(copyTask);
			mAllTaskCount = mChildCoppingTaskArray.size();
		}
	}
	
	/**
	 * 功能:父线程获取到文件目录中子文件的信息,并继续创建子线程来处理子文件操作
	 */
	public void beginThreadToHandleChildCopyTaskCommand() {
		
		// The next child starts on a new thread rather than on the thread that delivered the
		// previous child's result.
		Thread thread = 
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					beginCopyTaskHandle();
					
				}
			});
		thread.start();
	}
	
	/**
	 * 功能:取下一个待处理的子任务并开始复制,没有待处理的子任务则结束目录任务
	 * */
	public void beginCopyTaskHandle() {
		 // Choosing and starting a child share the object lock with copyChildTaskSuccessHandle and
		 // the speed handler, so the child list is not changed during the scan.
		 synchronized(this){
			 if(acceptNextCopyTaskFileCommand()) {
				beginCopyTaskCommmandHandle();
			}else{
				folderTaskFinishHandle();
			}
		}
	}
	
	/**
	 * 功能:从子任务队列中获取status为初始状态的记录
	 * @return	true表示找到待处理的子任务,false表示没有
	 */
	public boolean acceptNextCopyTaskFileCommand() {
		
		mCurChildTransferFile = null;
		
		Iterator infoIter = mChildCoppingTaskArray.iterator();
		while(infoIter.hasNext()) {
			CopyTaskInfoBean fileInfo = (CopyTaskInfoBean)infoIter.next();
			int nStatus = fileInfo.getStatus();
			
			// The first child in list order with status 1 is taken; started children hold status 3
			// and finished ones are removed, so each child runs once.
			if(nStatus == 1) {
				mCurChildTransferFile = fileInfo;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 功能:开始文件夹复制命令
	 */
	public void beginCopyTaskCommmandHandle() {
		
		// Task types map to handles as 1/2 upload, 3/4 download, 7/8 local copy and 5/6 device
		// copy; folder children of the last two groups get the same handles as file children.
		if(mCurChildTransferFile.isFolder()) {
			// 本地到设备
			if(mCurChildTransferFile.getTaskType() == 1
					|| mCurChildTransferFile.getTaskType() == 2){
				mCurChildTransferHandle = new UploadFolderTaskTransferHandle();
			}
			// 设备到本地
			else if(mCurChildTransferFile.getTaskType() == 3
					|| mCurChildTransferFile.getTaskType() == 4){
				mCurChildTransferHandle = new DownLoadFolderTaskTransferHandle();
			}
			// 本地到本地
			else if(mCurChildTransferFile.getTaskType() == 7
					|| mCurChildTransferFile.getTaskType() == 8){
				mCurChildTransferHandle = new LocalCopyTaskTransferHandle();
			}
			// 设备到设备
			else if(mCurChildTransferFile.getTaskType() == 5
					|| mCurChildTransferFile.getTaskType() == 6){
				mCurChildTransferHandle = new DeviceCopyTaskTransferHandle();
			}
		}else {
			// 本地到设备
			if(mCurChildTransferFile.getTaskType() == 1
					|| mCurChildTransferFile.getTaskType() == 2){
				mCurChildTransferHandle = new UploadTaskTransferHandle();
			}
			// 设备到本地
			else if(mCurChildTransferFile.getTaskType() == 3
					|| mCurChildTransferFile.getTaskType() == 4){
				mCurChildTransferHandle = new DownloadTaskTransferHandle();
			}
			// 本地到本地
			else if(mCurChildTransferFile.getTaskType() == 7
					|| mCurChildTransferFile.getTaskType() == 8){
				mCurChildTransferHandle = new LocalCopyTaskTransferHandle();
			}
			// 设备到设备
			else if(mCurChildTransferFile.getTaskType() == 5
					|| mCurChildTransferFile.getTaskType() == 6){
				mCurChildTransferHandle = new DeviceCopyTaskTransferHandle();
			}
		}
	    // Status 3 keeps the child from being picked again while it runs, and passing this object
	    // as its delegate routes its result back to finishCopyTaskCommandHandle.
	    mCurChildTransferFile.setStatus(3);
		mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
	}
	
	public void folderTaskFinishHandle() {
		
		// The receiver is released before any final report, including the pending source deletion.
		unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
		// 本地到设备的移动，设备到本地的移动
		if(mCurTransferFile.getTaskType() == 2
				|| mCurTransferFile.getTaskType() == 4){
			sendDeleteOriginFileCommand();
		}else {
			delegate.finishCopyTaskCommandHandle(0);
		}
	}
	
	@Override
	public void checkCopyTaskCommandHandle(JudgeType judgeType, int judgeResult) {

	}
	
	/**
	 * 功能:刷新文件目录数据传输进度 
	 */
	public void refershFolderTaskProgress() {
		// Example: 4 children with 2 left gives (4-2)*100/4 = 50. Nothing is published before the
		// first child finishes, while the size still equals the count.
		if(mAllTaskCount != 0) {
			
			int nSize = mChildCoppingTaskArray.size();
			
			if(nSize < mAllTaskCount) {
				
				mCopyTaskTransferSpeed = (mAllTaskCount-nSize)*100/mAllTaskCount;
				
				setTaskProgress(mCopyTaskTransferSpeed);
			}
		}
	}

	/**
	 * 功能:一个子任务结束后的处理
	 *	1.如果复制成功，则继续处理下一个子任务
	 *	2.如果复制失败，则将结果通知上层
	  * */
	@Override
	public void finishCopyTaskCommandHandle(int result) {
		
		// Any non-zero result, including pause 3 and cancel 4, stops the loop and is passed up,
		// leaving the remaining children pending.
		if(result == 0){
			copyChildTaskSuccessHandle();
		}else{
			unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
			delegate.finishCopyTaskCommandHandle(result);
		}
	}
	
	public void copyChildTaskSuccessHandle() {
	
		synchronized(this){
			
			// The child is marked 5 and removed from the list, which shrinks the array size that
			// both progress formulas use.
			mCurChildTransferFile.setStatus(5);
			mChildCoppingTaskArray.remove(mCurChildTransferFile);
			refershFolderTaskProgress();
			beginThreadToHandleChildCopyTaskCommand();
		}
	}

	
	/**
	 * 功能:接收到文件目录通知信息的BroadcastReceiver接收器
	 * 此接收器,用于接收文件目录操作中子文件目录的处理速度
	 * 
	 */
	public class TransferSpeedReceiver extends BroadcastReceiver {
			// 重写onReceiver方法
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				
				// Only the folder speed action is handled, and taskID defaults to 0 when the extra
				// is missing.
				if(action.equals("CopyTaskFolderSpeedNotification")) {
					
					int taskID =  intent.getIntExtra("BroadcastDefaultParam1Key", 0);
					String filePath = intent.getStringExtra("BroadcastDefaultStringKey");
					handlerTransSpeedNotify(taskID, filePath);
				}	
			}
	};
}
