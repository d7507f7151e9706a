/*
 * Collects the show view's state at the moment of the tap and builds a new ActionPopWindowView
 * from it each time, so the popup reflects the current folder and selection. Taps that come before
 * a show view is attached are ignored.
 */
package com.SelvoTro.Explorer.ShowFileListView;

import android.content.Context;
import android.view.View;

import com.SelvoTro.Explorer.FileOperation.Popview.ActionPopWindowView;
import com.SelvoTro.basicframe.filelist.FileListDataSourceOptHandle;
import com.SelvoTro.basicframe.filelist.FileListToolBarView;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import macally2.wd.activities.R;

import java.util.ArrayList;

/**
 * The explorer's toolbar: the action button opens the action popup for the show view's folder
 * and selection, with the show view's command handler.
 */
public class ExplorerFileListToolBarView extends FileListToolBarView
{
	public ExplorerFileListToolBarView(Context context)
	{
		super(context);
		findViewById(R.id.file_list_toolbar_action).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId() != R.id.file_list_toolbar_action || mShowView == null)
			return;
		FileListDataSourceOptHandle dataSource = mShowView.getFilelistDataSourceOptHandle();
		ArrayList<FileNode> selected = dataSource.getSelectedNodes();
		// The single node and its name are filled only for exactly one selection; with none or
		// several selected they stay null and empty.
		FileNode node = selected.size() == 1 ? selected.get(0) : null;
		String name = node == null ? "" : UtilTools.getUTF8CodeInfoFromURL(node.getFileName());
		ActionPopWindowView popWindow = new ActionPopWindowView(mContext, dataSource.getCurrentPath(), name, dataSource.isLocal(),
				dataSource.getFileNodes().isEmpty(), node, dataSource.isSearch());
		popWindow.setSelectCount(selected.size());
		popWindow.setIsFoler(node != null && node.getFileTypeMarked() == 1);
		popWindow.setComeFrom(ActionPopWindowView.COME_FROM_EXPLORER);
		// The status matches ActionAdapter's codes: 10 with none selected, 11 with one, and 12
		// with several, for example three.
		int actionStatus = selected.isEmpty() ? 10 : (node != null ? 11 : 12);
		popWindow.showPopupWindow(v, mCommandHandle, actionStatus, dataSource.isRoot());
	}
}
