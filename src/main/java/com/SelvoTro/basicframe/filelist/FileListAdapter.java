/*
 * Reads its rows straight from the content view's data source, so a list newly set there appears
 * once notifyDataSetChanged is called. Row views are recycled: each row keeps its FileListViewItem
 * as its tag, so only the binding is redone.
 */
package com.SelvoTro.basicframe.filelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * Shows the data source's nodes through the content view's row items.
 */
public class FileListAdapter extends BaseAdapter
{
	private FileListShowContentView mContentView;

	public FileListAdapter(FileListShowContentView contentView)
	{
		mContentView = contentView;
	}

	@Override
	public int getCount()
	{
		// The node list is read on every call, because setFileNodes replaces it rather than
		// changing it in place.
		return mContentView.mDataSource.getFileNodes().size();
	}

	@Override
	public Object getItem(int position)
	{
		return mContentView.mDataSource.getFileNodes().get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids do not stay the same across a reload.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FileListViewItem item;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(mContentView.getItemLayoutId(), parent, false);
			item = mContentView.createItemView();
			item.initItemView(convertView);
			// The item keeps the child views it found, so a recycled row skips inflation and
			// lookup.
			convertView.setTag(item);
		}else
		{
			item = (FileListViewItem)convertView.getTag();
		}
		FileNode node = (FileNode)getItem(position);
		item.showItemViewInfo(node, mContentView, position);
		// Selection is applied on every bind, so a recycled row shows this node's state.
		item.updateSelect(position, node.isFileIsSelected());
		return convertView;
	}
}
