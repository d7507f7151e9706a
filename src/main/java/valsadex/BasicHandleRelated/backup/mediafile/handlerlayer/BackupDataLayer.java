/*
 * Backs up the phone's camera media to a network storage device and prepares the device folders
 * for it, working through asynchronous JNI commands whose results come back through the
 * IRecallHandle callbacks. Three independent flows report to the logic Handler by command code:
 * the user directory list (3), the folder chain that checks and creates six backup folders one at
 * a time (1), and queuing local files as copy tasks (2 when nothing is found). The folder chain is
 * sequential: each callback advances mCurrentCreat and sends the next request. setCurrentUserPath
 * must be called before startCheckAndCreatPaths or backupData, since both build device paths from
 * it.
 */
package valsadex.BasicHandleRelated.backup.mediafile.handlerlayer;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.backup.mediafile.tools.BackupUtils;
import valsadex.BasicHandleRelated.backup.mediafile.tools.LocalSystemCameraPath;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BackupDataLayer implements IRecallHandle {

	private static final String TAG = "BackupDataLayer";
	public static final String BACKUP_PATH_ROOT="/Backup";
	public static final String PHONE_BACKUP_PATH = "/Backup/Phone Backup";
	public static final String PHONE_BACKUP_PHOTO_PATH = "/Backup/Phone Backup/Pictures";
	public static final String PHONE_BACKUP_VIDEO_PATH = "/Backup/Phone Backup/Videos";

	public static int BACKUP_FILE_TYPE_IMAGE = 0;
	public static int BACKUP_FILE_TYPE_VIDEO = 1;
	
	/**
	 * Index into mNeedCreatFolder of the folder whose exists check or MKCOL is in flight; set back
	 * to 0 when the chain ends or fails.
	 */
	private int mCurrentCreat = 0;
	private FileNode devBackupPicPath;
	private FileNode devBackupVidPath;
	
	/**
	 * Held only around backupData, so two concurrent calls can't rebuild mBackupFileNodeList and
	 * the copy queue at the same time; the callbacks don't take it.
	 */
	protected Lock mNodeArrayReadLock;

	protected FileNodeArrayManage mFileNodeArrayManage;
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;
	protected Handler mLogicHandler;
	protected String mCurrentUserPath; 
	private ArrayList<FileNode> mBackupFileNodeList;
    
	private ArrayList<FileNode> mNeedCreatFolder;
	/**
	 * Size of mNeedCreatFolder, cached by creatNeedCheckAndCreatpath; 6 with the current path
	 * list.
	 */
	private int mListLength = 0;  
	
	/**
	 * Starts empty and is replaced by the device reply when a user directory list request
	 * succeeds.
	 */
	private AclDirList adlist = new AclDirList();
	
	public BackupDataLayer(Handler handler){
		mLogicHandler = handler;
		wifiDJniDaoImpl =new WifiDiskWebDavJNIDaoImpl();
		mNodeArrayReadLock=new ReentrantLock();
		mFileNodeArrayManage = new FileNodeArrayManage();
	}
	
	/**
	 * Posts a command with its result (DATALAYER_FINISH_STATUS_*) to the logic Handler; the codes
	 * used here are 1 for the folder chain, 2 for a backup with nothing to send, and 3 for the
	 * user directory list.
	 */
	public void sendHandlerMessageCommand(int command,int commandresult){
		
		App.sendCommandHandlerMessage(mLogicHandler, command, commandresult, -1, App.DEFAULT_Obj);
	}
	
	/**
	 * The reply arrives in recallHandleSuccess or recallHandleError, which store adlist or not and
	 * post command 3 either way.
	 */
	public void sendGetUdir(){
		
		GetUserDirList GUDirList = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(), 
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		
		// 410: get user directory list
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, GUDirList);
		
	}
	
	
	public void backupData(){
		
		mNodeArrayReadLock.lock();
		try {
			addFileNodeList();
		} finally {
			mNodeArrayReadLock.unlock();
		}
		
	}
	
	public void cancelBackup(){
		BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteDowningCopyTaskCommand();
	}
	
	/**
	 * Scans local media first, then replaces any queued copy tasks with this scan's entries; the
	 * same list goes in once per type constant, image then video. initAllTaskInfo must follow the
	 * adds because it takes the total from the queue size, and must precede
	 * beginCopyTaskFileHandleProcess so counts and result arrays are reset before transfers start.
	 */
	protected void addFileNodeList(){
		addFileFromLocalMedia();
		if(mBackupFileNodeList.size() == 0){
			// nothing to back up
			sendHandlerMessageCommand(2, DATALAYER_FINISH_STATUS_SUCCESS);
		}else{
			if(BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray().size() != 0){
				BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray().clear();
			}
			
			BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArrayFromLocalMedia(mBackupFileNodeList, BACKUP_FILE_TYPE_IMAGE);
			BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArrayFromLocalMedia(mBackupFileNodeList, BACKUP_FILE_TYPE_VIDEO);
			
			initAllTaskInfo();
			
			BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().beginCopyTaskFileHandleProcess();
		}
	}
	
	/**
	 * Resets progress for a new run: the total is the queue size, the file count comes from a
	 * separate media count, and the error, finish and success arrays are emptied so earlier
	 * results aren't counted again. The two counts come from different sources and need not match.
	 */
	private void initAllTaskInfo(){
		int allTaskCount = BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray().size();
		BackupTransferFileHandleInStance.getInstance().clearBackupCount();
		BackupTransferFileHandleInStance.getInstance().setAllTaskCount(allTaskCount);
		
		BackupTransferFileHandleInStance.getInstance().setBackupFileCount(getPictureAndVideoFileCount());
		BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray().clear();
		BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray().clear();
		BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_SuccessTaskArray().clear(); 
		
	}
	/**
	 * A null listFiles result, as for a non-directory or unreadable folder, counts as empty, as do
	 * zero entries.
	 */
	private boolean isFolderEmpty(File mFile){
		File[] files = mFile.listFiles();
		int fileNames = files == null ? 0 : files.length;
		return (fileNames <= 0 ? true : false);
	}
	/**
	 * Always clears the previous list first, so an absent or empty camera path list leaves it
	 * empty and addFileNodeList reports command 2.
	 */
	private void addFileFromLocalMedia(){
		List<String> allCameraPath = LocalSystemCameraPath.get();
		if(mBackupFileNodeList == null){
			mBackupFileNodeList = new ArrayList<FileNode>();
		}
		mBackupFileNodeList.clear();
		int i=0;
		if(allCameraPath == null || 0 == allCameraPath.size()){
			return;
		}
		
		BackupUtils.mPictureAndViedoCount = 0;
		for(i=0;i<allCameraPath.size();i++){
			addFileToBackupFileNodeList(allCameraPath.get(i));			
		}			
	}
	
	/**
	 * The shared static counter BackupUtils.mPictureAndViedoCount is zeroed, then each camera path
	 * adds to it through calcPictureAndViedoCount; the sum after the loop is the result, and 0
	 * when there are no paths.
	 */
	private int getPictureAndVideoFileCount(){
		int fileCount = 0;
		List<String> allCameraPath = LocalSystemCameraPath.get();
		int i=0;
		if(allCameraPath == null || 0 == allCameraPath.size()){
			return fileCount;
		}
		
		BackupUtils.mPictureAndViedoCount = 0;
		for(i=0;i<allCameraPath.size();i++){
		    BackupUtils.calcPictureAndViedoCount(allCameraPath.get(i));
		}			
		
		fileCount = BackupUtils.mPictureAndViedoCount;
		
		LogWD.w(TAG, "Backup files count : getPictureAndVideoFileCount = " + fileCount);
		return fileCount;
	}
	
	/**
	 * Takes only the direct entries of localMediaPath, each as one FileNode whose device target is
	 * the user path plus /Backup. Entries with length 0 are dropped before the type test;
	 * directories are kept only if visible and non-empty and are marked type 1, while regular
	 * files are kept whatever their visibility.
	 */
	private void addFileToBackupFileNodeList(String localMediaPath){
	    File mfile = null;
	    mfile = new File(localMediaPath);
	    if(!mfile.exists()){
        	return;
        }
	    File[] files = mfile.listFiles();
	    for(int i=0;files != null && i<files.length;i++){
	    	File mfTemp = files[i];
	    	FileNode fn = new FileNode();
	    	String name = UtilTools.getUTF8Info2(mfTemp.getName());
	    	long fileSize = mfTemp.length();
	    	String filsSizeStr = "";
	    	if(0L == fileSize){
	    		continue;
	    	}else{
	    		filsSizeStr = String.valueOf(fileSize);
	    	}
	    	String filePath = mfTemp.getPath();
	    	// The path is URL-encoded from UTF-8 before it is stored, while the name only passes
	    	// through getUTF8Info2.
	    	filePath = UtilTools.getURLCodeInfoFromUTF8(filePath);
	    	String fileCureateTime = UtilTools.getFileLastModifiedTime(mfTemp);
	    	fn.setFileSize(filsSizeStr);
	    	fn.setFileName(name);
	    	fn.setFilePath(filePath);
	    	fn.setFileCreateTime(fileCureateTime);
	    	fn.setFileDevPath(mCurrentUserPath+BACKUP_PATH_ROOT);
	    	if(mfTemp.isDirectory()){
	    		if(!mfTemp.isHidden() && !isFolderEmpty(mfTemp)){
	    			fn.setFileTypeMarked(1);
	    			mBackupFileNodeList.add(fn);
	    		}else{
	    			continue;
	    		}
	    	}else{
	    		mBackupFileNodeList.add(fn);
	    	}
	    	    
	    }
	}
	//对当前用户路径进行处理
	private void creatNeedCheckAndCreatpath(){
		// Parents are listed before children so each MKCOL runs after its parent exists, as WebDAV
		// MKCOL needs. For user path /u1 and model M the order is /u1/Backup, /u1/Backup/Phone
		// Backup, its Pictures and Videos, then Pictures/M and Videos/M, six entries.
		ArrayList<FileNode> mNeedCheckAndCreatpath = new ArrayList<FileNode>();
		FileNode backup = new FileNode();
		backup.setFileDevPath(mCurrentUserPath+BACKUP_PATH_ROOT);
		mNeedCheckAndCreatpath.add(backup);
		
		FileNode phone = new FileNode();
		phone.setFileDevPath(mCurrentUserPath+PHONE_BACKUP_PATH);
		mNeedCheckAndCreatpath.add(phone);
		
		FileNode photo = new FileNode();
		photo.setFileDevPath(mCurrentUserPath+PHONE_BACKUP_PHOTO_PATH);
		mNeedCheckAndCreatpath.add(photo);
		
		FileNode video = new FileNode();
		video.setFileDevPath(mCurrentUserPath+PHONE_BACKUP_VIDEO_PATH);
		mNeedCheckAndCreatpath.add(video);
		
		String deviceModel = BackupUtils.getPhoneModel();
		this.devBackupPicPath = new FileNode();
		devBackupPicPath.setFileDevPath(mCurrentUserPath+PHONE_BACKUP_PHOTO_PATH+"/"+deviceModel);
		mNeedCheckAndCreatpath.add(devBackupPicPath);
		
		this.devBackupVidPath = new FileNode();
		devBackupVidPath.setFileDevPath(mCurrentUserPath+PHONE_BACKUP_VIDEO_PATH+"/"+deviceModel);
		mNeedCheckAndCreatpath.add(devBackupVidPath);
		this.mNeedCreatFolder = mNeedCheckAndCreatpath;
		mListLength = mNeedCreatFolder.size();
	}
	//创建指定的文件夹一:验证是否存在
	public void startCheckAndCreatPaths(){
		// The list, including the devBackup fields, is rebuilt on every step, then the entry at
		// the current index is checked; creatNextFolder re-enters here after advancing the index.
		creatNeedCheckAndCreatpath();
		isFolderExist(mNeedCreatFolder.get(mCurrentCreat).getFileDevPath());
	}
	//创建指定的文件夹二：参数设置
	public void isFolderExist(String path){
		int isFolder = 1;
		long createOrAccessTime = 0;
		int resType = 0;
		// Encoded the same way as the MKCOL path in createFolder; isFolder 1 goes both into
		// GetFileExists and as an extra argument to sendTaskSendcommand.
		path = UtilTools.getURLCodeInfoFromUTF8(path);
		GetFileExists fileExists = new GetFileExists(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort(),
				path,createOrAccessTime,isFolder,resType);
		// 619: check whether the file exists
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET, isFolder,fileExists);
	} 
	//创建指定的文件夹:创建指定的文件夹;
	private void creatNextFolder(){
		// With six folders, after index 5 the increment gives 6, which is not below mListLength,
		// so the index resets and command 1 success is posted.
		mCurrentCreat++;
		if(mCurrentCreat < mListLength){
			startCheckAndCreatPaths();
		}else{
			mCurrentCreat = 0;
			LogWD.w(TAG,"make all folders task over .Begin bakcup ...");
			sendHandlerMessageCommand(1, DATALAYER_FINISH_STATUS_SUCCESS);
		}
	}
	//创建指定的文件夹：发送创建指定的文件夹
	private void createFolder(){
		// Creates the folder at the current index; its success callback advances the chain the
		// same way an existing folder does.
		String strFolderPath = mNeedCreatFolder.get(mCurrentCreat).getFileDevPath();
		strFolderPath = UtilTools.getURLCodeInfoFromUTF8(strFolderPath);
		wifiDJniDaoImpl.sendMkcolFolderCommand(strFolderPath,this);
	}
	
	// task types: 2115 = make folder, 619 = file exists, 410 = user directory list
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (wifiDJniDaoImpl == null) {
			return;
		}
			if (tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER) {
				creatNextFolder();
			}else if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET){
				FileExists fileExists = (FileExists)taskreceive.getReceiveData();
				// Flag 1 moves on to the next folder; flag 0 sends MKCOL for the same index. Only
				// these two values are handled.
				if(fileExists.getFileFlag() == 1){
					creatNextFolder();
				}
				else if(fileExists.getFileFlag() == 0){
					createFolder();
				}
			}else if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST){
				
				adlist = (AclDirList)taskreceive.getReceiveData();
				sendHandlerMessageCommand(3, DATALAYER_FINISH_STATUS_SUCCESS);
				
			}
		
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// A failed exists check or MKCOL both report command 1 with DATALAYER_FINISH_STATUS_FALL.
		// The folder chain then starts again from its first folder; the counts and results of a
		// backup already queued stay.
		if (tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER) {
			sendHandlerMessageCommand(1, DATALAYER_FINISH_STATUS_FALL);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET){
			sendHandlerMessageCommand(1, DATALAYER_FINISH_STATUS_FALL);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST){
			sendHandlerMessageCommand(3, DATALAYER_FINISH_STATUS_FALL);
		}
		mCurrentCreat = 0;
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {		
		// Exceptions produce the same messages and index reset as errors.
		recallHandleError(tasksend, taskreceive);
	}

	/**
	 * Progress updates are ignored; only final results drive the flows.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
		
	}

	
	/**
	 * Clears the collected nodes and the folder list; mCurrentCreat and adlist keep their values.
	 */
	public void clearProperMemory(){
		if(mFileNodeArrayManage != null){
			mFileNodeArrayManage.clearPropertyInfo();
		}
		
		if(mBackupFileNodeList != null){
			mBackupFileNodeList.clear();
		}
		if(mNeedCreatFolder != null){
			mNeedCreatFolder.clear();
		}
	}

	public void setCurrentUserPath(String mCurrentUserPath){
		this.mCurrentUserPath = mCurrentUserPath;
	}
	
	
	/**
	 * Passed as commandresult in every message posted here.
	 */
	public static final int DATALAYER_FINISH_STATUS_SUCCESS=0;    
	public static final int DATALAYER_FINISH_STATUS_FALL=1;
	
	/**
	 * devBackupPicPath and devBackupVidPath are null until startCheckAndCreatPaths has run, so
	 * call these getters only afterward; each returns the unencoded path ending in the phone
	 * model.
	 */
	public String getDevBackupPicPath() {
		return devBackupPicPath.getFileDevPath();
	}
	public String getDevBackupVidPath() {
		return devBackupVidPath.getFileDevPath();
	}
	
	public AclDirList getAdlist() {
		return adlist;
	}
	public void setAdlist(AclDirList adlist) {
		this.adlist = adlist;
	}
}
