/*
 * Base for one side's file list. At construction it builds a ListView or a 3-column GridView,
 * binds it through a FileListAdapter and routes taps either to the show view or to selection. The
 * adapter reads the data source on every access, so refreshFileList after a new list is set is
 * enough to redraw. The style is fixed when the view is created.
 */
package com.SelvoTro.basicframe.filelist;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * The list (or grid) of a show view's files. A subclass gives the row item and its layout; a tap
 * opens the node, a tap on a row view that bindClick set (its tag is the position) selects it.
 */
public abstract class FileListShowContentView extends FrameLayout implements AdapterView.OnItemClickListener, View.OnClickListener
{
	protected FileListShowView mShowView;
	protected FileListDataSourceOptHandle mDataSource;
	protected AbsListView mListView;
	protected FileListAdapter mAdapter;

	public FileListShowContentView(FileListShowView showView, FileListDataSourceOptHandle dataSource)
	{
		super(showView.getContext());
		mShowView = showView;
		mDataSource = dataSource;
		if(isGridStyle())
		{
			GridView gridView = new GridView(getContext());
			gridView.setNumColumns(3);
			mListView = gridView;
		}else
		{
			mListView = new ListView(getContext());
		}
		// Made after mDataSource is assigned, since the adapter reads the node list through it.
		mAdapter = new FileListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		addView(mListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Show style 102 is the grid, any other the list.
	 */
	protected boolean isGridStyle()
	{
		return WDApplication.getInstance().getShowStyle() == 102;
	}

	protected abstract FileListViewItem createItemView();

	protected abstract int getItemLayoutId();

	public AbsListView getListView()
	{
		return mListView;
	}

	public void refreshFileList()
	{
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes the data source's current list, the same list the adapter shows.
		mShowView.openFileNode(mDataSource.getFileNodes().get(position));
	}

	@Override
	public void onClick(View v)
	{
		// The tag must be the row position as an Integer; the selection is toggled on the node
		// itself, so it lasts until the list is replaced or cleared.
		FileNode node = mDataSource.getFileNodes().get((Integer)v.getTag());
		node.setFileIsSelected(!node.isFileIsSelected());
		refreshFileList();
	}
}
