/*
 * createItemView and getItemLayoutId test isGridStyle and media type 2 in the same order, so a
 * change to one needs the same change to the other. Taps are routed by view id after the row index
 * has been read from the tag.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView;

import android.view.View;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.Item.DlnaFileListViewItem;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.Item.DlnaGridListViewItem;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item.DlnaPictureGridListViewItem;
import com.SelvoTro.basicframe.filelist.FileListDataSourceOptHandle;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import macally2.wd.activities.R;

/**
 * DLNA rows, or grid cells by the show style (picture cells for photos). A row's left icon adds
 * or removes a favourite or a top-25 entry; its cast icon plays the file on the cast device.
 */
public class DlnaFileListShowContentView extends FileListShowContentView
{
	private int mMediaType;

	public DlnaFileListShowContentView(FileListShowView showView, FileListDataSourceOptHandle dataSource, int mediaType)
	{
		super(showView, dataSource);
		mMediaType = mediaType;
	}

	@Override
	protected FileListViewItem createItemView()
	{
		if(!isGridStyle())
			return new DlnaFileListViewItem();
		// In grid style, media type 2 gets the picture cell and every other type the plain DLNA
		// cell.
		return mMediaType == 2 ? new DlnaPictureGridListViewItem() : new DlnaGridListViewItem();
	}

	@Override
	protected int getItemLayoutId()
	{
		if(!isGridStyle())
			return R.layout.dlna_filelist_item;
		return mMediaType == 2 ? R.layout.dlna_picture_grid_item : R.layout.explore_filelist_grid_item;
	}

	@Override
	public void onClick(View v)
	{
		// The tapped view's tag holds the row's index into the data source's current nodes, so
		// binding must set it on every clickable part of a row.
		FileNode node = mDataSource.getFileNodes().get((Integer)v.getTag());
		if(v.getId() == R.id.item_ischeckbox)
		{
			// A node with origin type 1 only offers removal from top 25; other nodes toggle, so a
			// favourite is removed and a non-favourite added.
			int command = node.getfileOriginType() == 1 ? DlnaFileListViewItem.ID_COMMAND_TOP25_DEL
					: (node.isFileIsFavorite() ? DlnaFileListViewItem.ID_COMMAND_FAVORITE_DEL : DlnaFileListViewItem.ID_COMMAND_FAVORITE_ADD);
			((DlnaFileListDataSourceOptHandle)mDataSource).favoriteCommandHandle(command, node);
			// Redraws so the icon shows the new favourite state, or so the reloaded rows appear in
			// top-25 and favourite views.
			refreshFileList();
		}else if(v.getId() == R.id.item_chromeOrDlnaSelect)
		{
			RegistDeviceUserInfo.DeviceInfoBean device = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
			// The media URL is built by acceptFileThumbDeviceSavePathWithIP from the registered
			// device's IP and port.
			WDApplication.getCastManager(getContext()).loadMedia(node.acceptFileThumbDeviceSavePathWithIP(device.getDeviceIP(), device.getPort()), true, 0);
		}else
		{
			super.onClick(v);
		}
	}
}
