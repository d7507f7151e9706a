/*
 * Wires a DlnaFileListDataSourceOptHandle and a DlnaFileListShowContentView to the base show
 * view's command handler, with a DlnaSlideTitlePageIndicator as the toolbar. The indicator's tab
 * message and the popup's messages both end in changeShowView. That method sets the data source's
 * view id, moves the indicator and reloads the current path. The toolbar height is fixed at 44
 * dip.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView;

import android.content.Context;
import android.os.Message;

import com.SelvoTro.DlnaSlideBaseframe.SlideTitleView.DlnaSlideTitlePageIndicator;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.FileOpenHandle;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.dbmanage.helper.WdSQLite;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;

/**
 * One side of a media list, under a DlnaSlideTitlePageIndicator. Message 241 (arg1 11, 12, 13)
 * and the popup's 21, 22, 23 show all files, top 25 or favourites.
 */
public class DlnaFileListShowView extends FileListShowView
{
	public DlnaFileListShowView(Context context, boolean isLocal, int mediaType)
	{
		super(context, isLocal);
		// The data source is created before setShowViewLayout because the content view is handed
		// mDataSource.
		mDataSource = new DlnaFileListDataSourceOptHandle(isLocal, mCommandHandle, mediaType);
		setShowViewLayout(new DlnaSlideTitlePageIndicator(context, mCommandHandle), new DlnaFileListShowContentView(this, mDataSource, mediaType));
		mToolBarView.getLayoutParams().height = AppSrceenInfo.getInstance().dip2px(44);
	}

	@Override
	protected void handleCommandMessage(Message msg)
	{
		switch (msg.what)
		{
		case DlnaSlideTitlePageIndicator.HANDLE_MSG_SHOW_DLNA_TITLE_RELATIVE_CONTENT_VIEW:
			// An arg1 of 0 is ignored and the list stays as it is.
			if(msg.arg1 != 0)
				changeShowView(msg.arg1);
			break;
		case 21:
		case 22:
		case 23:
			// 21, 22 and 23 minus 10 give the view ids 11, 12 and 13.
			changeShowView(msg.what - 10);
			break;
		default:
			super.handleCommandMessage(msg);
			break;
		}
	}

	/**
	 * Sets the data source's id, then moves the indicator to the id counted from the all-files id,
	 * so all files is index 0, and then reloads the current path.
	 */
	private void changeShowView(int showViewId)
	{
		((DlnaFileListDataSourceOptHandle)mDataSource).setShowViewId(showViewId);
		((DlnaSlideTitlePageIndicator)mToolBarView).changeTitleStatus(showViewId - DlnaSlideTitlePageIndicator.SHOW_VIEW_ALLFILES_ID);
		showFolder(mDataSource.getCurrentPath());
	}

	/**
	 * An opened file goes into top 25; music plays in the player with the list's other tracks,
	 * other files open as the explorer opens them.
	 */
	@Override
	public void openFileNode(FileNode node)
	{
		// Every open is recorded in top 25 first, whatever the file type.
		WDApplication.getInstance().getWdSQLite().addMediaRecord(WdSQLite.TABLE_TOP25, node);
		if(node.getFileTypeMarked() == 4)
		{
			ArrayList<FileNode> playList = mDataSource.getFileNodes();
			// The whole current list becomes the play list, started at the tapped node's index.
			MiniPlayerUtils.playMusicList(playList, playList.indexOf(node), getContext());
			MainFrameHandleInstance.getInstance().showMusicPlayerActivity(getContext());
		}else
		{
			FileOpenHandle.openFile(getContext(), node);
		}
	}
}
