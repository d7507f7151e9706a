/*
 * Builds the toolbar from the file_list_toolbar layout and keeps handles to its left part, right
 * part and path text so that subclasses can fill them and react to clicks; the base class itself
 * only inflates, finds views and clears the handler.
 */
package com.SelvoTro.basicframe.filelist;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import macally2.wd.activities.R;

/**
 * The bar over a file list: a left part, the path text and a right part with the action button.
 * Its show view hands it the command handler.
 */
public class FileListToolBarView extends RelativeLayout implements View.OnClickListener
{
	protected Context mContext;
	protected View mLeftLayout;
	protected View mRightLayout;
	protected TextView mPathTextView;
	protected Handler mCommandHandle;
	protected FileListShowView mShowView;

	public FileListToolBarView(Context context)
	{
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.file_list_toolbar, this);
		setBackgroundResource(R.color.backup_background_gray);
		mLeftLayout = findViewById(R.id.file_list_toolbar_left);
		mRightLayout = findViewById(R.id.file_list_toolbar_right);
		mPathTextView = (TextView)findViewById(R.id.file_list_toolbar_path);
		// Runs last in the constructor, after the views are found, so an override can use
		// mPathTextView; it runs before a subclass's own field initializers, so an override must
		// not rely on them.
		initPathTextValue();
	}

	protected void initPathTextValue()
	{
	}

	public TextView getPathTextView()
	{
		return mPathTextView;
	}

	/**
	 * Only the handler reference is dropped; the views and mShowView stay as they were.
	 */
	public void clearPropertyInfo()
	{
		mCommandHandle = null;
	}

	/**
	 * Empty here; a subclass that sets itself as a button's listener decides what each click does.
	 */
	@Override
	public void onClick(View v)
	{
	}
}
