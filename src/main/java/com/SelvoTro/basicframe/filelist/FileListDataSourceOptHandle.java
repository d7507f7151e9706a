/*
 * Loads and changes the files of one side and reports back only through messages to the show
 * view's handler, never touching views. Phone operations run at once on the caller's thread and
 * then post their messages. Device commands go through the WebDAV DAO with this object as the
 * recall handle. A device change counts its expected replies; when the last one is in, it reports
 * a failure if any reply failed and asks for a relist. Every list, however it was produced, is
 * sorted and tagged in showFileNodes before it is posted.
 */
package com.SelvoTro.basicframe.filelist;

import android.os.Environment;
import android.os.Handler;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The files one side of a file list shows: a phone folder read from java.io.File, a device folder
 * listed by WebDAV (2101), or a name search on the device. Results and the end of each operation go
 * to the show handler as MSG_* messages; device replies arrive on worker threads.
 */
public class FileListDataSourceOptHandle implements IRecallHandle
{
	/**
	 * MSG_LIST_SHOW carries the sorted list in obj, with arg1 of 1 for search results;
	 * MSG_LIST_AGAIN asks for the current path to be reloaded; MSG_OPERATE_FAIL asks for the
	 * failure toast.
	 */
	public static final int MSG_LIST_SHOW = 1;
	public static final int MSG_LIST_AGAIN = 2;
	public static final int MSG_OPERATE_FAIL = 3;
	/** Origin types of the nodes: the device's disks at its root, device files, phone files. */
	public static final int ORIGIN_DEVICE_DISK = 3;
	public static final int ORIGIN_DEVICE = 2;
	public static final int ORIGIN_LOCAL = 4;

	protected boolean mIsLocal;
	/**
	 * Empty until the first loadFolder; the show view uses that to skip relists.
	 */
	protected String mCurrentPath = "";
	protected boolean mIsSearch = false;
	/**
	 * Replaced only by setFileNodes on the main thread, where the views read it.
	 */
	protected ArrayList<FileNode> mFileNodes = new ArrayList<FileNode>();
	protected Handler mShowHandler;
	protected WifiDiskWebDavJNIDaoImpl mWebDavDao = new WifiDiskWebDavJNIDaoImpl();
	/**
	 * Replies still expected for the running device operation, and whether any of them failed;
	 * guarded by this object's lock because replies arrive on worker threads.
	 */
	private int mWaitCount = 0;
	private boolean mOperateFailed = false;

	public FileListDataSourceOptHandle(boolean isLocal, Handler showHandler)
	{
		mIsLocal = isLocal;
		mShowHandler = showHandler;
	}

	public boolean isLocal()
	{
		return mIsLocal;
	}

	public boolean isSearch()
	{
		return mIsSearch;
	}

	public String getCurrentPath()
	{
		return mCurrentPath;
	}

	public String getRootPath()
	{
		// Paths here are kept in the form getUTF8CodeInfoFromURL turns back into file paths, so
		// the phone root is converted the other way; the device root is '/'.
		return mIsLocal ? UtilTools.getURLCodeInfoFromUTF8(Environment.getExternalStorageDirectory().getPath()) : "/";
	}

	public boolean isRoot()
	{
		// Only the device side has a root state; the phone side is never root, even at its top
		// folder.
		return !mIsLocal && mCurrentPath.equals("/");
	}

	public ArrayList<FileNode> getFileNodes()
	{
		return mFileNodes;
	}

	public ArrayList<FileNode> getSelectedNodes()
	{
		// A new list, but the nodes in it are the same objects as in mFileNodes.
		ArrayList<FileNode> selected = new ArrayList<FileNode>();
		for(FileNode node : mFileNodes)
		{
			if(node.isFileIsSelected())
				selected.add(node);
		}
		return selected;
	}

	public void setAllSelected(boolean isSelected)
	{
		for(FileNode node : mFileNodes)
			node.setFileIsSelected(isSelected);
	}

	/**
	 * Called on the main thread with a list that MSG_LIST_SHOW carried.
	 */
	public void setFileNodes(ArrayList<FileNode> fileNodes, boolean isSearch)
	{
		mFileNodes = fileNodes;
		mIsSearch = isSearch;
	}

	public void loadFolder(String path)
	{
		// Set before the device request is sent, so a relist or new folder made during the request
		// uses the new path.
		mCurrentPath = path;
		if(mIsLocal)
		{
			FileNodeArrayManage manage = new FileNodeArrayManage();
			// The phone folder is read synchronously on the calling thread.
			manage.addLocalFileInfoToArray(new File(UtilTools.getUTF8CodeInfoFromURL(path)).listFiles(), ORIGIN_LOCAL);
			showFileNodes(manage.getFileNodeArray(), false);
		}else
		{
			// Depth 1 asks for the folder's direct children; the reply reaches recallHandleSuccess
			// as a file-list task.
			mWebDavDao.getFileListWithDepth(path, this, 1);
		}
	}

	public void searchFile(String keyword)
	{
		// Search runs in three steps, begin, get and end, each one sent from the previous step's
		// success reply.
		mWebDavDao.sendBeginSearchFileCommand(this, mCurrentPath, UtilTools.getUTF8Info2(keyword));
	}

	public void createFolder(String name)
	{
		// Example: a current folder of /a/ or /a with the name b both give /a/ plus b after
		// getUTF8Info2.
		String path = (mCurrentPath.endsWith("/") ? mCurrentPath : mCurrentPath + "/") + UtilTools.getUTF8Info2(name);
		if(mIsLocal)
		{
			finishLocalOperate(new File(UtilTools.getUTF8CodeInfoFromURL(path)).mkdir());
		}else
		{
			// One reply is expected; the counter is set before the send so that an early reply
			// finds it ready.
			beginDeviceOperate(1);
			mWebDavDao.sendMkcolFolderCommand(path, this);
		}
	}

	public void renameFile(FileNode node, String name)
	{
		String fromPath = node.getFileDevPath();
		String toPath = UtilTools.getFilePath(fromPath) + "/" + UtilTools.getUTF8Info2(name);
		if(mIsLocal)
		{
			File toFile = new File(UtilTools.getUTF8CodeInfoFromURL(toPath));
			// Refused when the target already exists, so a rename here never replaces a phone
			// file.
			finishLocalOperate(!toFile.exists() && new File(UtilTools.getUTF8CodeInfoFromURL(fromPath)).renameTo(toFile));
		}else
		{
			beginDeviceOperate(1);
			mWebDavDao.sendMoveFileCommand(this, fromPath, toPath, 0);
		}
	}

	public void deleteFiles(List<FileNode> nodes)
	{
		if(mIsLocal)
		{
			boolean isDeleted = true;
			// Every node is tried even after a failure; &= keeps any failure.
			for(FileNode node : nodes)
				isDeleted &= deleteLocalFile(new File(UtilTools.getUTF8CodeInfoFromURL(node.getFileDevPath())));
			finishLocalOperate(isDeleted);
		}else
		{
			// One reply is expected per node; with an empty list the counter stays at zero, no
			// reply comes and no relist follows.
			beginDeviceOperate(nodes.size());
			for(FileNode node : nodes)
				mWebDavDao.deleteFile(node.getFileDevPath(), this);
		}
	}

	private boolean deleteLocalFile(File file)
	{
		// Children are deleted first because File.delete removes only empty folders; their own
		// results are ignored, and a failed child shows up as the parent's delete failing.
		File[] children = file.listFiles();
		if(children != null)
		{
			for(File child : children)
				deleteLocalFile(child);
		}
		return file.delete();
	}

	private void finishLocalOperate(boolean isSuccess)
	{
		if(!isSuccess)
			mShowHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
		// The list is reloaded after both success and failure, so the view shows what actually
		// changed.
		mShowHandler.sendEmptyMessage(MSG_LIST_AGAIN);
	}

	private synchronized void beginDeviceOperate(int count)
	{
		mWaitCount = count;
		mOperateFailed = false;
	}

	/**
	 * Lists again once every reply of the operation is in.
	 */
	private synchronized void finishDeviceOperate(boolean isSuccess)
	{
		mOperateFailed |= !isSuccess;
		// Example: deleting three device files where one fails counts 2, 1, 0; at 0 mOperateFailed
		// is true, so the failure toast and a relist follow.
		if(--mWaitCount == 0)
			finishLocalOperate(!mOperateFailed);
	}

	/**
	 * Folders first, then by the sort style: 201 name, 202 newest first, 203 largest first,
	 * 204 file type then name. Device files under the Dropbox root take its sync status.
	 */
	protected void showFileNodes(ArrayList<FileNode> fileNodes, boolean isSearch)
	{
		final int sortStyle = WDApplication.getInstance().getSortStyle();
		Collections.sort(fileNodes, new Comparator<FileNode>()
		{
			@Override
			public int compare(FileNode a, FileNode b)
			{
				// Positive when only b is a folder (type mark 1), so folders sort before files.
				int res = (b.getFileTypeMarked() == 1 ? 1 : 0) - (a.getFileTypeMarked() == 1 ? 1 : 0);
				if(res == 0 && sortStyle == 202)
					res = b.getFileCreateTime().compareTo(a.getFileCreateTime());
				else if(res == 0 && sortStyle == 203)
					res = Long.compare(sizeOf(b), sizeOf(a));
				else if(res == 0 && sortStyle == 204)
					res = a.getFileTypeMarked() - b.getFileTypeMarked();
				// Ties under the chosen style, and every pair under style 201, fall back to a
				// case-insensitive name comparison.
				return res != 0 ? res : a.getFileName().compareToIgnoreCase(b.getFileName());
			}
		});
		// An empty root means no Dropbox folder is known, and no sync status is set.
		String dropboxRoot = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
		for(FileNode node : fileNodes)
		{
			// At the device root the entries are the disks and get the disk origin type; search
			// results never do.
			if(!mIsLocal && isRoot() && !isSearch)
				node.setfileOriginType(ORIGIN_DEVICE_DISK);
			if(!mIsLocal && !dropboxRoot.equals("") && node.getFileDevPath().startsWith(dropboxRoot))
				node.setCloudSyncStatus(CloudFilesStatusParserHandle.getInstance().getDropboxSyncStatus());
		}
		// Sorting and tagging run on the calling thread, a worker thread for device lists; only
		// the posted message reaches the main thread.
		mShowHandler.obtainMessage(MSG_LIST_SHOW, isSearch ? 1 : 0, 0, fileNodes).sendToTarget();
	}

	private static long sizeOf(FileNode node)
	{
		try
		{
			return Long.parseLong(node.getFileSize());
		}catch (NumberFormatException e)
		{
			// A size that is not a number sorts as 0.
			return 0;
		}
	}

	private ArrayList<FileNode> getDeviceFileNodes(TaskReceive taskreceive)
	{
		FileNodeArrayManage manage = new FileNodeArrayManage();
		manage.setFileNodeArrayValueFromPropFind((ReceiveWebdavProfindFileList)taskreceive.getReceiveData(), ORIGIN_DEVICE);
		return manage.getFileNodeArray();
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
	{
		switch (tasksend.getTaskSendInfo().getTaskTypeID())
		{
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			showFileNodes(getDeviceFileNodes(taskreceive), false);
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_BEGIN_SEARCH_FILE:
			// Success of the begin step only starts the search; the results are fetched next.
			mWebDavDao.sendGetSearchFileCommand(this);
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_SEARCH_FILE:
			showFileNodes(getDeviceFileNodes(taskreceive), true);
			// Results are posted before the end step is sent; the end step's reply is ignored
			// either way.
			mWebDavDao.sendEndSearchFileCommand(this);
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_END_SEARCH_FILE:
			break;
		default:
			// Among the commands sent here, the remaining ones are the create, rename and delete
			// commands counted by beginDeviceOperate.
			finishDeviceOperate(true);
			break;
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
	{
		switch (tasksend.getTaskSendInfo().getTaskTypeID())
		{
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
		case CommandSendID.COMMAND_SEND_WEBDAV_BEGIN_SEARCH_FILE:
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_SEARCH_FILE:
			// A failed list or search only shows the toast; the list on screen stays as it was.
			mShowHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_END_SEARCH_FILE:
			break;
		default:
			finishDeviceOperate(false);
			break;
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
	{
		// Exceptions are handled the same way as errors.
		recallHandleError(tasksend, taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
	{
	}
}
