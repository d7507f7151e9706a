/*
 * Inflates navigate_bar_view into a vertically centred bar and sends its clicks to the
 * NavigateView that owns it: back pops a folder, and the search button searches. The bar must be
 * handed to a NavigateView, which sets mNavigateView, before its buttons are used.
 */
package com.SelvoTro.basicframe.navigate;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import macally2.wd.activities.R;

/**
 * The bar over a navigate view: back, the folder's title and a search box.
 */
public class NavigateBarView extends LinearLayout implements View.OnClickListener
{
	/**
	 * Set by NavigateView's constructor, not here.
	 */
	protected NavigateView mNavigateView;
	protected TextView mTitleText;
	/**
	 * Shown or hidden by NavigateView.setNeedSearch and by hideSearchLayout.
	 */
	protected View mSearchLayout;
	protected EditText mSearchEdit;

	public NavigateBarView(Context context)
	{
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.color.apptopbgcolor);
		LayoutInflater.from(context).inflate(R.layout.navigate_bar_view, this);
		mTitleText = (TextView)findViewById(R.id.navigate_bar_title);
		mSearchLayout = findViewById(R.id.navigate_bar_search_layout);
		mSearchEdit = (EditText)findViewById(R.id.navigate_bar_search_edit);
		findViewById(R.id.navigate_bar_back).setOnClickListener(this);
		findViewById(R.id.navigate_bar_search_btn).setOnClickListener(this);
	}

	public void hideSearchLayout()
	{
		mSearchLayout.setVisibility(View.GONE);
	}

	public void setTitle(String title)
	{
		mTitleText.setText(title);
	}

	@Override
	public void onClick(View v)
	{
		// Only the back and search buttons get this listener, so any other id is the search
		// button.
		if(v.getId() == R.id.navigate_bar_back)
		{
			mNavigateView.popFromNavigateView();
		}else
		{
			// Trimmed before the check, so a box of only spaces sends no search, and "  a.txt "
			// searches for "a.txt".
			String keyword = mSearchEdit.getText().toString().trim();
			if(!keyword.equals(""))
				mNavigateView.searchFromNavigateView(keyword);
		}
	}
}
