/*
 * Two-tab bar that swaps the centre view between the phone and device navigate views.
 * initChildValue must run before any tab is tapped, since showTabSide uses the views it stores.
 * The tab views themselves come from the bar's own layout.
 */
package com.SelvoTro.basicframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.SelvoTro.basicframe.navigate.NavigateView;

import macally2.wd.activities.R;

/**
 * The phone and device tabs; a tab puts its side's navigate view in the centre view.
 */
public class TabBarView extends LinearLayout implements View.OnClickListener
{
	private ViewGroup mCenterShowView;
	private NavigateView mLocalNaviView;
	private NavigateView mDeviceNaviView;

	public TabBarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Show status 1 starts on the device side, any other on the phone side.
	 */
	public void initChildValue(int showStatus, ViewGroup centerShowView, NavigateView localNaviView, NavigateView deviceNaviView)
	{
		mCenterShowView = centerShowView;
		mLocalNaviView = localNaviView;
		mDeviceNaviView = deviceNaviView;
		findViewById(R.id.tab_bar_phone).setOnClickListener(this);
		findViewById(R.id.tab_bar_device).setOnClickListener(this);
		// Example: status 1 gives false, the device side; status 0 gives true, the phone side.
		showTabSide(showStatus != 1);
	}

	@Override
	public void onClick(View v)
	{
		showTabSide(v.getId() == R.id.tab_bar_phone);
	}

	/**
	 * The view's context must be a TabBarActivity, whose mIsLocal records the chosen side; the
	 * chosen tab gets the top-bar colour and the other one grey.
	 */
	public void showTabSide(boolean isLocal)
	{
		((TabBarActivity)getContext()).mIsLocal = isLocal;
		findViewById(R.id.tab_bar_phone).setBackgroundResource(isLocal ? R.color.apptopbgcolor : R.color.backup_background_gray);
		findViewById(R.id.tab_bar_device).setBackgroundResource(isLocal ? R.color.backup_background_gray : R.color.apptopbgcolor);
		NavigateView naviView = isLocal ? mLocalNaviView : mDeviceNaviView;
		// Only one navigate view is attached at a time; the other stays in its field and is added
		// again on its next tap.
		mCenterShowView.removeAllViews();
		mCenterShowView.addView(naviView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		naviView.showNavigateView();
	}
}
