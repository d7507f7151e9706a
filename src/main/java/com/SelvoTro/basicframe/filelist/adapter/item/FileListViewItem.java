/*
 * Base class of list rows and grid cells. initItemView stores the row view, reads the logged-in
 * device's address and port once, then lets the subclass look up its child views. The show and
 * update methods then draw nodes into those views. Most steps are empty hooks, so a subclass
 * overrides only what its layout has.
 */
package com.SelvoTro.basicframe.filelist.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * One row (or cell) of a file list. A subclass finds its views in iniChildValue and shows a node
 * through the overridable steps below; the adapter keeps it as the row view's tag.
 */
public abstract class FileListViewItem
{
	protected View mParentView;
	/**
	 * The child views stay null unless a subclass sets them in iniChildValue; updateItemImage
	 * checks mThumbImage for that reason.
	 */
	protected ImageView mThumbImage;
	protected ImageView mExpandImage;
	protected ImageView mIsCheckBox;
	protected TextView mNameText;
	protected TextView mSizeText;
	protected TextView mTimeText;
	protected String mDeviceIp;
	protected int mDevicePort;

	/**
	 * Binds the item to its inflated view; thumbnails of device files come from the device's
	 * address of the last login.
	 */
	public void initItemView(View parentView)
	{
		mParentView = parentView;
		// Read when the view is bound, so a row built before a login change keeps the earlier
		// address and port.
		RegistDeviceUserInfo.DeviceInfoBean device = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
		mDeviceIp = device.getDeviceIP();
		mDevicePort = device.getPort();
		// Called last, so the subclass already sees mParentView and the device address.
		iniChildValue(parentView);
	}

	protected abstract void iniChildValue(View mParentView);

	public abstract void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick, int position);

	protected void bindClick(View.OnClickListener onclick, int position)
	{
	}

	public abstract void updateItemValue(int itemIndex, FileNode mfileNode);

	public void updateSelect(int itemIndex, boolean isPress)
	{
	}

	protected void setTextValue(FileNode fileNode)
	{
	}

	protected void setFileSize(FileNode fileNode)
	{
	}

	protected void setExpandImage(FileNode fileNode)
	{
	}

	/**
	 * The type icon.
	 */
	public void updateItemImage(FileNode fileNode)
	{
		if(mThumbImage != null)
			mThumbImage.setImageResource(AdapterType.getPicID(fileNode.getFileTypeMarked()));
	}

	public void updateSingleItemImage(FileNode fileNode)
	{
	}

	public void updateItemFavorite(FileNode fileNode)
	{
	}
}
