/*
 * Builds the two right-hand file lists for one media type. Each list is put behind its own
 * navigation bar with search hidden, and both go into the right tab bar beside the centre view. A
 * missing MediaType extra falls back to 3.
 */
package com.SelvoTro.DlnaSlideBaseframe;

import android.os.Bundle;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaFileListShowView;
import com.SelvoTro.basicframe.TabBarActivity;
import com.SelvoTro.basicframe.TabBarView;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.navigate.NavigateBarView;
import com.SelvoTro.basicframe.navigate.NavigateView;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import macally2.wd.activities.R;

/**
 * The media list of one type (intent extra MediaType: 2 photo, 3 video, 4 music, 5 document),
 * with the phone's files of that type on one side and the device's on the other.
 */
public class DlnaMediaActivity extends TabBarActivity
{
	public static final String EXTRA_MEDIA_TYPE = "MediaType";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explore_filelist_tabbar);
		initChildViewContentInfo();
	}

	@Override
	protected void initRightShowViewContentInfo()
	{
		// Both sides share the same media type; the argument true makes the phone's list and false
		// the device's.
		int mediaType = getIntent().getIntExtra(EXTRA_MEDIA_TYPE, 3);
		mRightLocalShowView = new DlnaFileListShowView(this, true, mediaType);
		mRightDeviceShowView = new DlnaFileListShowView(this, false, mediaType);
	}

	@Override
	protected void initRightTabBarViewContentInfo()
	{
		// Reads the show views made by initRightShowViewContentInfo, so that method must have run
		// first or these navigation views wrap null.
		mRightLocalNaviView = newNavigateView(mRightLocalShowView);
		mRightDeviceNaviView = newNavigateView(mRightDeviceShowView);
		mRightTabBarView = (TabBarView)findViewById(R.id.mRightTabBarView);
		// The tab shown first follows the user's saved show status from
		// RegistDeviceUserInfoInStance.
		mRightTabBarView.initChildValue(RegistDeviceUserInfoInStance.getInstance().getCurShowStatus(),
				mRightCenterShowView, mRightLocalNaviView, mRightDeviceNaviView);
	}

	private NavigateView newNavigateView(FileListShowView showView)
	{
		NavigateBarView naviBarView = new NavigateBarView(this);
		naviBarView.hideSearchLayout();
		return new NavigateView(mRightCenterShowView, naviBarView, showView);
	}
}
