/*
 * Base screen for browsing files on the phone and on the device, one side at a time under a tab
 * bar. It listens for the copy-finished broadcast for its whole lifetime, registering in onCreate
 * and unregistering in onDestroy, and relists both sides when it arrives. A subclass calls
 * initChildViewContentInfo after setting its content view and fills in the hooks; the base hooks
 * and setToolBarPath do nothing.
 */
package com.SelvoTro.basicframe;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;

import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.navigate.NavigateView;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import macally2.wd.activities.R;

/**
 * A screen with a phone side and a device side, each a navigate view over a show view, switched
 * by the tab bar. The layout holds the centre view (mRightCenterShowView) and the tab bar
 * (mRightTabBarView); a subclass builds the show views, then the navigate views and the tab bar.
 */
public class TabBarActivity extends Activity
{
	/**
	 * Which side is shown; TabBarView writes it each time a tab is chosen.
	 */
	protected boolean mIsLocal = true;
	protected ViewGroup mRightCenterShowView;
	protected FileListShowView mRightLocalShowView;
	protected FileListShowView mRightDeviceShowView;
	protected NavigateView mRightLocalNaviView;
	protected NavigateView mRightDeviceNaviView;
	protected TabBarView mRightTabBarView;

	/**
	 * A finished transfer task may have changed either side, so both list again.
	 */
	private BroadcastReceiver mCopyFinishReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The show views exist only once a subclass has built them; a broadcast before that is
			// ignored.
			if(mRightLocalShowView != null)
			{
				mRightLocalShowView.showFolderAgain();
				mRightDeviceShowView.showFolderAgain();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered for the activity's whole life, not only while resumed, so the lists refresh
		// even while another screen is in front.
		registerReceiver(mCopyFinishReceiver, new IntentFilter("CopyTaskFinishNotification"));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
	}

	@Override
	protected void onDestroy()
	{
		// Paired with the registration in onCreate; clearPropertyInfo also drops each side's
		// pending handler messages.
		unregisterReceiver(mCopyFinishReceiver);
		if(mRightLocalShowView != null)
		{
			mRightLocalShowView.clearPropertyInfo();
			mRightDeviceShowView.clearPropertyInfo();
		}
		super.onDestroy();
	}

	protected void initChildViewContentInfo()
	{
		// Must follow setContentView, since the centre view comes from the layout; the show views
		// are built before the tab bar, which places a navigate view into the centre view.
		mRightCenterShowView = (ViewGroup)findViewById(R.id.mRightCenterShowView);
		initRightShowViewContentInfo();
		initRightTabBarViewContentInfo();
	}

	protected void initRightShowViewContentInfo()
	{
	}

	protected void initRightTabBarViewContentInfo()
	{
	}

	protected void setToolBarPath(boolean isLocal, String path)
	{
	}

	/**
	 * Called by a navigate view with the (decoded) folder it shows.
	 */
	public void showFolderPath(boolean isLocal, String path)
	{
		// The explorer's current path is stored after getURLCodeInfoFromUTF8, while the toolbar
		// gets the path as passed in.
		AppPathInfo.setCurrentExplorerPath(UtilTools.getURLCodeInfoFromUTF8(path));
		setToolBarPath(isLocal, path);
	}
}
