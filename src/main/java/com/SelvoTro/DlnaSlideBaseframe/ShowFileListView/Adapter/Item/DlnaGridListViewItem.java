/*
 * Grid cell for a DLNA file that shows only a thumbnail and a name. iniChildValue must run first
 * to find the two views; showItemViewInfo and updateItemValue then set the name and image the same
 * way. The listener and position passed to showItemViewInfo are ignored, so this class binds no
 * per-cell click.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.Item;

import android.view.View;
import android.widget.TextView;

import com.SelvoTro.basicframe.filelist.adapter.item.GridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.item.ImageViewLayout;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import macally2.wd.activities.R;

/**
 * 网格显示的Item(dlna)
 */
public class DlnaGridListViewItem extends GridListViewItem{

	@Override
	protected void iniChildValue(View mParentView) {
		// The cast requires the view with this id to be an ImageViewLayout, or a
		// ClassCastException is thrown.
		mThumbImage = (ImageViewLayout) mParentView.findViewById(R.id.explore_filelist_grid_thumb);
		mNameText = (TextView)mParentView.findViewById(R.id.explore_filelist_grid_name);
	}

	@Override
	public void showItemViewInfo(FileNode fileNode,View.OnClickListener onclick,int position) {
		setTextValue(fileNode);
		updateItemImage(fileNode);
	}

	/**
	 * 更新Item内容
	 * @param itemIndex Item索引
	 * @param mfileNode item内容
	 */
	@Override
	public void updateItemValue(int itemIndex, FileNode mfileNode) {
		setTextValue(mfileNode);
		updateItemImage(mfileNode);
	}

	/**
	 * 展示文件的名称
	 * @param fileNode 文件节点文件
	 */
	@Override
	protected void setTextValue(FileNode fileNode) {
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
	}
}
