package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView;

import android.os.Environment;
import android.os.Handler;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.Item.DlnaFileListViewItem;
import com.SelvoTro.DlnaSlideBaseframe.SlideTitleView.DlnaSlideTitlePageIndicator;
import com.SelvoTro.basicframe.filelist.FileListDataSourceOptHandle;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.senddlanstruct.GetDlanFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.helper.WdSQLite;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The files of one media type on one side: all of them (phone storage, or the device's answer to
 * 2302), the top 25 or the favourites, as the view id (11, 12, 13) asks.
 */
public class DlnaFileListDataSourceOptHandle extends FileListDataSourceOptHandle
{
	public static final int ORIGIN_DLNA = 0;
	private int mMediaType;
	private int mShowViewId = DlnaSlideTitlePageIndicator.SHOW_VIEW_ALLFILES_ID;

	public DlnaFileListDataSourceOptHandle(boolean isLocal, Handler showHandler, int mediaType)
	{
		super(isLocal, showHandler);
		mMediaType = mediaType;
	}

	public int getShowViewId()
	{
		return mShowViewId;
	}

	public void setShowViewId(int showViewId)
	{
		mShowViewId = showViewId;
	}

	@Override
	public boolean isRoot()
	{
		return false;
	}

	@Override
	public void loadFolder(String path)
	{
		mCurrentPath = path;
		if(mShowViewId != DlnaSlideTitlePageIndicator.SHOW_VIEW_ALLFILES_ID)
		{
			String table = mShowViewId == DlnaSlideTitlePageIndicator.SHOW_VIEW_TOP25_ID ? WdSQLite.TABLE_TOP25 : WdSQLite.TABLE_FAVORITE;
			mShowHandler.obtainMessage(MSG_LIST_SHOW, 0, 0, WDApplication.getInstance().getWdSQLite()
					.getMediaRecords(table, mMediaType, mIsLocal)).sendToTarget();
		}else if(mIsLocal)
		{
			FileNodeArrayManage manage = new FileNodeArrayManage();
			addLocalMediaFiles(manage, Environment.getExternalStorageDirectory());
			showFileNodes(manage.getFileNodeArray(), false);
		}else
		{
			RegistDeviceUserInfo.DeviceInfoBean device = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
			DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_DLAN_GET_FILE_LIST,
					new GetDlanFileList(device.getDeviceIP(), device.getPort(), mMediaType));
		}
	}

	private void addLocalMediaFiles(FileNodeArrayManage manage, File folder)
	{
		File[] files = folder.listFiles();
		if(files == null)
			return;
		for(File file : files)
		{
			if(file.isDirectory())
				addLocalMediaFiles(manage, file);
			else if(AdapterType.getFileTypeMarked(file.getName()) == mMediaType)
				manage.addLocalFileInfoToArray(new File[] {file}, ORIGIN_DLNA);
		}
	}

	/**
	 * All files, with the favourites marked.
	 */
	@Override
	protected void showFileNodes(ArrayList<FileNode> fileNodes, boolean isSearch)
	{
		HashSet<String> favorites = new HashSet<String>();
		for(FileNode node : WDApplication.getInstance().getWdSQLite().getMediaRecords(WdSQLite.TABLE_FAVORITE, mMediaType, mIsLocal))
			favorites.add(node.getFileDevPath());
		for(FileNode node : fileNodes)
			node.setFileIsFavorite(favorites.contains(node.getFileDevPath()));
		super.showFileNodes(fileNodes, isSearch);
	}

	/**
	 * The row's left icon: ID_COMMAND_FAVORITE_ADD, ID_COMMAND_FAVORITE_DEL or ID_COMMAND_TOP25_DEL.
	 */
	public void favoriteCommandHandle(int command, FileNode node)
	{
		WdSQLite wdSQLite = WDApplication.getInstance().getWdSQLite();
		if(command == DlnaFileListViewItem.ID_COMMAND_FAVORITE_ADD)
			wdSQLite.addMediaRecord(WdSQLite.TABLE_FAVORITE, node);
		else
			wdSQLite.delMediaRecord(command == DlnaFileListViewItem.ID_COMMAND_TOP25_DEL ? WdSQLite.TABLE_TOP25 : WdSQLite.TABLE_FAVORITE, node);
		if(mShowViewId == DlnaSlideTitlePageIndicator.SHOW_VIEW_ALLFILES_ID)
			node.setFileIsFavorite(command == DlnaFileListViewItem.ID_COMMAND_FAVORITE_ADD);
		else
			loadFolder(mCurrentPath);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
	{
		FileNodeArrayManage manage = new FileNodeArrayManage();
		manage.setFileNodeArrayValueFromPropFind((ReceiveWebdavProfindFileList)taskreceive.getReceiveData(), ORIGIN_DLNA);
		showFileNodes(manage.getFileNodeArray(), false);
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
	{
		mShowHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
	}
}
