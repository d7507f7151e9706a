/*
 * Binds one file entry to a cell of the explorer grid: the name, a type icon that a loaded
 * thumbnail may replace, a selection box, and a cloud badge. iniChildValue has to run first,
 * because every other method writes to the child views it looks up. showItemViewInfo does the full
 * binding, including the selection box's visibility and its click listener. updateItemValue
 * refreshes only the data of a cell that is already bound, and updateSingleItemImage only reloads
 * the thumbnail. The badge depends on whether the file's device path lies under the Baidu or the
 * Dropbox root path.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter.Item;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.basicframe.filelist.adapter.item.GridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.item.ImageViewLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import macally2.wd.activities.R;

public class ExploreGridListViewItem extends GridListViewItem{
	/**
	 * Badge for files under a cloud root; it is hidden for every other file.
	 */
	private ImageView mCloudStatus;
	
	@Override
	protected void iniChildValue(View mParentView) {
		// Kept so that updateSelect can recolour the whole cell.
		this.mParentView = mParentView;
		mThumbImage = (ImageViewLayout) mParentView.findViewById(R.id.explore_filelist_grid_thumb);
		mExpandImage = (ImageView) mParentView.findViewById(R.id.explore_filelist_grid_expand);
		mNameText = (TextView) mParentView.findViewById(R.id.explore_filelist_grid_name);
		mCloudStatus = (ImageView) mParentView.findViewById(R.id.explore_filelist_grid_cloud_status);
	}
	
	@Override
	public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick,int position) {
		
		initExploreExpandImageShow(fileNode);
		
    	bindClick(onclick, position);
    	
        setTextValue(fileNode);
        
		updateItemImage(fileNode);
		
		setExpandImage(fileNode);
		
		updateCloudStatus(fileNode);
	}
	
	@Override
	protected void bindClick(View.OnClickListener onclick, int position) {
		// The position is stored as the view's tag, so a listener shared by all cells can get it
		// from the clicked view.
		mExpandImage.setTag(position);
    	mExpandImage.setOnClickListener(onclick);
	}
	
	@Override
	public void updateItemValue(int itemIndex, FileNode mfileNode) {
		setTextValue(mfileNode);
		
		updateItemImage(mfileNode);
		
		setExpandImage(mfileNode);
		
		updateCloudStatus(mfileNode);
	}

	@Override
	public void updateSelect(int itemIndex, boolean isPress) {
		if(isPress){
			mParentView.setBackgroundColor(Color.GRAY);
		}else{
			mParentView.setBackgroundColor(Color.WHITE);
		} 
	}

	@Override
	protected void setTextValue(FileNode fileNode) {
		// The raw file name goes through the same UtilTools decoding that loadMediaThumb applies
		// to local paths.
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
	}

	@Override
	protected void setExpandImage(FileNode fileNode) {
    	if (fileNode.isFileIsSelected()) {
			mExpandImage.setImageResource(R.drawable.phone_explorer_select_box);
		} else {
			mExpandImage.setImageResource(R.drawable.phone_explorer_select_box_unfouce);
		}
	}
	
	/**
	 * An empty root is skipped, because every path contains "". The Baidu root is checked first,
	 * so a path under both roots gets the Baidu upload badge.
	 */
	public void updateCloudStatus(FileNode node)
	{
		String baiduDir = CloudFilesStatusParserHandle.getInstance().getBaiduCloudRootPath();
    	String DropboxDir = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
    	String filePath = node.getFileDevPath();
    	
    	if(!baiduDir.equals("") && filePath.contains(baiduDir))
    	{
    		updateBaiduUploadStatusImage(node);
    	}
    	else if(!DropboxDir.equals("") && filePath.contains(DropboxDir))
    	{
    		updateDropboxStatusImage(node);
    	}
    	else 
    	{
    		// The badge is only hidden here; its image stays as it was, and the update methods
    		// below replace it before they show the badge again.
    		if(mCloudStatus.getVisibility() == View.VISIBLE)
    		{
    			mCloudStatus.setVisibility(View.GONE);
    		}
    	}
	}

	public void updateDropboxStatusImage(FileNode node)
	{
		// Codes 1 to 4 all use the sync drawable, 5 uses completed and 6 clears the image. Any
		// other code keeps the image the recycled view had before, yet the badge is still made
		// visible.
		if(node.getCloudSyncStatus() == 1){    
    		mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_sync);
    	}else if(node.getCloudSyncStatus() == 2){
    		mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_sync);
    	}else if(node.getCloudSyncStatus() == 3){
    		mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_sync);
    	}else if(node.getCloudSyncStatus() == 4){
    		mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_sync);
    	}else if(node.getCloudSyncStatus() == 5){
    		mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_status_completed);
    	}else if(node.getCloudSyncStatus() == 6){
    		mCloudStatus.setImageBitmap(null);
    	}
		
		mCloudStatus.setVisibility(View.VISIBLE);
	}
	
	public void updateBaiduUploadStatusImage(FileNode node)
	{
		// Baidu codes: 0 uploading, 1 waiting, 2 completed, 3 cleared. Other codes keep the old
		// image but still show the badge.
		if(node.getBaiduUploadStatus() == 0){    
    		mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_uploading);
    	}else if(node.getBaiduUploadStatus() == 1){
    		mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_upload_waitting);
    	}else if(node.getBaiduUploadStatus() == 2){
    		mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_status_completed);
    	}else if(node.getBaiduUploadStatus() == 3){
    		mCloudStatus.setImageBitmap(null);
    	}
		
		mCloudStatus.setVisibility(View.VISIBLE);
	}
	
	protected void initExploreExpandImageShow(FileNode mFileNode)
	{
		// Origin types 7 and 3 hide the selection box, and every other type shows it.
		if(mFileNode.getfileOriginType() != 7 && mFileNode.getfileOriginType() != 3)
		{
			mExpandImage.setVisibility(View.VISIBLE);
		}
		else
		{
			mExpandImage.setVisibility(View.GONE);
		}
	}
	@Override
	public void updateItemImage(FileNode fileNode) {
		// The type icon goes in first as a placeholder, and a finished thumbnail load can replace
		// it.
		int id = AdapterType.getPicID(fileNode.getFileTypeMarked());
		
		mThumbImage.setImageResource(id);

		loadMediaThumb(fileNode);
	}

	@Override
	public void updateSingleItemImage(FileNode fileNode) {
		loadMediaThumb(fileNode);
	}
	
	private void loadMediaThumb(FileNode fileNode){
		// Stays empty when this file type needs no thumbnail.
		String filePath = "";
		if(AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked())){
			if(fileNode.isFileIsLocal()){
				filePath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
				if(fileNode.getFileTypeMarked() == 2){
					filePath = "file://" + filePath;
				}
			}else{
				filePath = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp,mDevicePort);
			}
				
		}
		
		// An empty address would make the loader clear the type icon, so only a running load is
		// cancelled then.
		if(filePath.equals(""))
			ImageLoader.getInstance().cancelDisplayTask(mThumbImage);
		else
			ImageLoader.getInstance().displayImage(filePath,mThumbImage,  WDApplication.getInstance().getOptions());
	}

}
