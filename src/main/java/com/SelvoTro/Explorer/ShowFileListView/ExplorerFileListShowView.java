/*
 * A FileListShowView that exposes its toolbar through getToolbarLayout so code outside the class
 * can reach it.
 */
package com.SelvoTro.Explorer.ShowFileListView;

import android.content.Context;

import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.FileListToolBarView;

public class ExplorerFileListShowView extends FileListShowView
{
	public ExplorerFileListShowView(Context context, boolean isLocal)
	{
		super(context, isLocal);
	}

	public FileListToolBarView getToolbarLayout()
	{
		return mToolBarView;
	}
}
