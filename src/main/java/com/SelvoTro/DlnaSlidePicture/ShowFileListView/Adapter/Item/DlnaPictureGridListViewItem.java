package com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item;

import android.view.View;
import android.widget.ImageView;

import com.SelvoTro.basicframe.filelist.adapter.item.GridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.item.ImageViewLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import macally2.wd.activities.R;

public class DlnaPictureGridListViewItem extends GridListViewItem 
{
	@Override
	public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick, int position)
	{
		bindClick(onclick, position);
		updateItemImage(fileNode);
		setExpandImage(fileNode);
	}
	@Override
	protected void iniChildValue(View mParentView)
	{
		mThumbImage = (ImageViewLayout)mParentView.findViewById(R.id.explore_filelist_grid_thumb);
		mExpandImage = (ImageView)mParentView.findViewById(R.id.explore_filelist_grid_expand);
		// The selection box is hidden for every vendor but EMTEC.
		if(!FunctionSwitch.App_Vendor_Info.equals("EMTEC"))
		{
			mExpandImage.setVisibility(View.GONE);
		}
	}
	@Override
	protected void bindClick(View.OnClickListener onclick, int position) 
	{
		// The position is stored as the icon's tag so that one shared listener can tell which cell
		// was tapped.
		mExpandImage.setTag(Integer.valueOf(position));
		mExpandImage.setOnClickListener(onclick);
	}
	@Override
	public void updateItemValue(int itemIndex, FileNode mfileNode) 
	{
		updateItemImage(mfileNode);
		setExpandImage(mfileNode);
	}
	@Override
	protected void setExpandImage(FileNode fileNode) 
	{
		if(fileNode.isFileIsSelected())
		{
			mExpandImage.setImageResource(R.drawable.phone_explorer_select_box);
		}
		else
		{
			mExpandImage.setImageResource(R.drawable.phone_explorer_select_box_unfouce);
		}
	}
	@Override
	public void updateItemImage(FileNode fileNode) 
	{
		String filePath;
		if(fileNode.isFileIsLocal())
		{
			String filePathStr = fileNode.getFileDevPath();
			filePathStr = UtilTools.getUTF8CodeInfoFromURL(filePathStr);
			filePath = "file://"+filePathStr;
		}
		else
		{
			filePath = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
		}
		// The options read here are the ones ExplorerFileManageActivity.preLoadDisplayDefaultImage
		// stores on WDApplication.
		ImageLoader.getInstance().displayImage(filePath, mThumbImage, WDApplication.getInstance().getOptions());
		setExpandImage(fileNode);
	}
	@Override
	public void updateSingleItemImage(FileNode fileNode) 
	{
		String filePath;
		if(fileNode.isFileIsLocal())
		{
			String filePathStr = fileNode.getFileDevPath();
			filePathStr = UtilTools.getUTF8CodeInfoFromURL(filePathStr);
			filePath = "file://"+filePathStr;
		}
		else
		{
			filePath = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
		}
		ImageLoader.getInstance().displayImage(filePath, mThumbImage, WDApplication.getInstance().getOptions());
	}
}
