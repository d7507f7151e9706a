/*
 * Overrides the three item hooks of FileListShowContentView with fixed answers, so the explorer
 * ignores the show style setting.
 */
package com.SelvoTro.Explorer.ShowFileListView;

import com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.ExploreGridListViewItem;
import com.SelvoTro.basicframe.filelist.FileListDataSourceOptHandle;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;

import macally2.wd.activities.R;

/**
 * The explorer shows its files as a grid of ExploreGridListViewItem cells.
 */
public class ExplorerFileListShowContentView extends FileListShowContentView
{
	public ExplorerFileListShowContentView(FileListShowView showView, FileListDataSourceOptHandle dataSource)
	{
		super(showView, dataSource);
	}

	@Override
	protected boolean isGridStyle()
	{
		// Always true, so createItemView and getItemLayoutId need no list-row branch.
		return true;
	}

	@Override
	protected FileListViewItem createItemView()
	{
		return new ExploreGridListViewItem();
	}

	@Override
	protected int getItemLayoutId()
	{
		return R.layout.explore_filelist_grid_item;
	}
}
