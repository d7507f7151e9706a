/*
 * Hosts the explorer's tab-bar screen with two file-list panes, one for local storage and one for
 * the device, each with its own toolbar, content view and navigation view. onCreate sets the
 * layout and stores the ImageLoader display options on the application. It then calls
 * initChildViewContentInfo and registers a receiver that turns copy-task notifications into short
 * toasts. The back key pops the navigation stack of the pane that mIsLocal selects, and onDestroy
 * unregisters the receiver.
 */
package com.SelvoTro.Explorer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.SelvoTro.Explorer.Navigate.ExplorerNavigateBarView;
import com.SelvoTro.Explorer.Navigate.ExplorerNavigateView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowContentView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListToolBarView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.TabBarActivity;
import com.SelvoTro.basicframe.TabBarView;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListToolBarView;
import com.SelvoTro.basicframe.navigate.NavigateBarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import macally2.wd.activities.R;

public class ExplorerFileManageActivity extends TabBarActivity
{
	/**
	 * Reads a transfer code from the "BroadcastDefaultParam2Key" extra, which defaults to 0 when
	 * absent. Only codes 40, 50 and 60 show a toast: the power alert, the file-exists alert and
	 * the local storage alert. Any other code is ignored.
	 */
	private BroadcastReceiver transferReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			int curTransfertType = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
			switch (curTransfertType) 
			{
			case 40:
			{
				String strPowerAlert = Strings.getString(R.string.Transfer_MSG_File_Operate_Power_Alart, context);
				WDApplication.getInstance().showToast(strPowerAlert, Toast.LENGTH_SHORT);
				break;
			}
			case 50:
			{
				String strExistAlert = Strings.getString(R.string.Explorer_MSG_File_Operate_File_Exist, context);
				WDApplication.getInstance().showToast(strExistAlert, Toast.LENGTH_SHORT);
				break;
			}
			case 60:
			{
				String strStorageAlert = Strings.getString(R.string.Transfer_MSG_File_Operate_Storage_Local, context);
				WDApplication.getInstance().showToast(strStorageAlert, Toast.LENGTH_SHORT);
				break;
			}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explore_filelist_tabbar);
		
		// Runs before the child views are created, so the options are already on WDApplication
		// when list items ask for them.
		preLoadDisplayDefaultImage();
		initChildViewContentInfo();
		
		registTransferReceiver();
	}
	private void preLoadDisplayDefaultImage()
	{
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Decoded images are cached in memory and on disk, and EXIF orientation is honoured.
		// RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, which halves bitmap
		// memory.
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		DisplayImageOptions options = builder.build();
		WDApplication.getInstance().setOptions(options);
	}

	@Override
	protected void onDestroy()
	{
		// The receiver is unregistered before super.onDestroy. It pairs with the single
		// registration made in onCreate.
		unregisterReceiver(transferReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void initRightShowViewContentInfo()
	{
		// The boolean marks the pane as local (true) or device (false). The toolbar and content
		// view are built from the pane's context and data-source handle, then attached with
		// setShowViewLayout.
		mRightLocalShowView = new ExplorerFileListShowView(this,true);
		FileListToolBarView rightLocalToolBarView = new ExplorerFileListToolBarView(mRightLocalShowView.getContext()); 
		FileListShowContentView showLocalfileView = new ExplorerFileListShowContentView(mRightLocalShowView,mRightLocalShowView
																						.getFilelistDataSourceOptHandle());
		mRightLocalShowView.setShowViewLayout(rightLocalToolBarView, showLocalfileView);
		
		mRightDeviceShowView = new ExplorerFileListShowView(this,false);
		FileListToolBarView rightDeviceToolBarView = new ExplorerFileListToolBarView(mRightDeviceShowView.getContext()); 
		FileListShowContentView showDevicefileView = new ExplorerFileListShowContentView(mRightDeviceShowView,mRightDeviceShowView
																						.getFilelistDataSourceOptHandle());
		mRightDeviceShowView.setShowViewLayout(rightDeviceToolBarView, showDevicefileView);
	}
	
	@Override
	protected void initRightTabBarViewContentInfo()
	{
		NavigateBarView rightLocalNaviBarView = new ExplorerNavigateBarView(this);
		NavigateBarView rightDeviceNaviBarView = new ExplorerNavigateBarView(this);
		rightLocalNaviBarView.hideSearchLayout();
		rightDeviceNaviBarView.hideSearchLayout();
		// The navigation views wrap mRightLocalShowView and mRightDeviceShowView, which are
		// assigned in initRightShowViewContentInfo.
		mRightLocalNaviView = new ExplorerNavigateView(mRightCenterShowView,rightLocalNaviBarView,mRightLocalShowView);
		mRightDeviceNaviView = new ExplorerNavigateView(mRightCenterShowView,rightDeviceNaviBarView,mRightDeviceShowView);
		// Both bars hide their search layout, but only the device navigation view has search
		// turned on.
		mRightDeviceNaviView.setNeedSearch(true);
		// The stored show status is handed to the tab bar together with the center view and both
		// navigation views.
		int showStatus = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();
		mRightTabBarView = (TabBarView)findViewById(R.id.mRightTabBarView);
		mRightTabBarView.initChildValue(showStatus, mRightCenterShowView, mRightLocalNaviView, mRightDeviceNaviView);
	}
	@Override
	protected void setToolBarPath(boolean isLocal, String path)
	{
		// The cast reaches the pane's toolbar path label. Both panes are created as
		// ExplorerFileListShowView in initRightShowViewContentInfo.
		if(isLocal)
		{
			((ExplorerFileListShowView)mRightLocalShowView).getToolbarLayout().getPathTextView().setText(path);
		}else
		{
			((ExplorerFileListShowView)mRightDeviceShowView).getToolbarLayout().getPathTextView().setText(path);
		}
	}
	
	private void registTransferReceiver() 
	{
		IntentFilter intentFilter = new IntentFilter();
		// Only this one action is filtered, so the receiver sees nothing but copy-task check
		// notifications.
		intentFilter.addAction("CopyTaskCheckTaskNotification");
		registerReceiver(transferReceiver, intentFilter);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean nRes = false;
		// Back pops one level in the active pane. Returning true keeps the base class from
		// handling the key, while every other key goes to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(mIsLocal)
				mRightLocalNaviView.popFromNavigateView();
			else
				mRightDeviceNaviView.popFromNavigateView();
			nRes = true;
		}else {
			nRes = super.onKeyDown(keyCode, event);
		}
		return nRes;
	}



}
