/*
 * Backs the action popup's list with the Explorer_Action_Rows array and greys out rows that do not
 * apply. The enabled rules are fixed by position, so the array's order must match them. Position 0
 * is select all, 1 new folder, 4 paste, 5 rename and 7 sort, while copy, cut and delete (2, 3 and
 * 6) share the default case. setActionStatus changes the rules for the next draw.
 */
package com.SelvoTro.Explorer.FileOperation.Popview.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelvoTro.Explorer.FileOperation.Popview.ActionPopWindowView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.filelist.FileListShowView;

import macally2.wd.activities.R;

/**
 * The eight rows of the action popup: select all, new folder, copy, cut, paste, rename, delete,
 * sort. Action status 10 nothing selected, 11 one item, 12 several.
 */
public class ActionAdapter extends BaseAdapter
{
	private Context mContext;
	private String[] mRows;
	private int mActionStatus;
	private boolean mIsRoot;
	private boolean mIsEmpty;
	private boolean mIsSearch;
	private int mComeFrom;

	public ActionAdapter(Context context, int actionStatus, boolean isRoot, boolean isEmpty, boolean isSearch, int comeFrom)
	{
		mContext = context;
		mRows = context.getResources().getStringArray(R.array.Explorer_Action_Rows);
		mActionStatus = actionStatus;
		mIsRoot = isRoot;
		mIsEmpty = isEmpty;
		mIsSearch = isSearch;
		mComeFrom = comeFrom;
	}

	public void setActionStatus(int actionStatus)
	{
		mActionStatus = actionStatus;
	}

	@Override
	public int getCount()
	{
		return mRows.length;
	}

	@Override
	public Object getItem(int position)
	{
		return mRows[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		// Tells the ListView that some rows can be disabled, so it asks isEnabled for each one.
		return false;
	}

	/**
	 * Nothing but select all and sort works on the disks of the device's root, nothing that makes
	 * items works in search results or media lists, and copy, cut, rename and delete need a
	 * selection (rename exactly one item).
	 */
	@Override
	public boolean isEnabled(int position)
	{
		boolean hasSelect = mActionStatus == 11 || mActionStatus == 12;
		// Making items is barred at the root, in search results and in lists opened from DLNA.
		boolean canMake = !mIsRoot && !mIsSearch && mComeFrom != ActionPopWindowView.COME_FROM_DLNA;
		switch (position)
		{
		case 0:
			return !mIsEmpty;
		case 1:
			return canMake;
		case 4:
			// Paste also needs something on FileListShowView's shared copy list.
			return canMake && !FileListShowView.getCopyFileNodes().isEmpty();
		case 5:
			// Rename needs exactly one item: status 12, with three items selected, leaves it grey.
			return !mIsRoot && mActionStatus == 11;
		case 7:
			return !mIsEmpty && !mIsSearch;
		default:
			return !mIsRoot && hasSelect;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView rowText = (TextView)convertView;
		if(rowText == null)
			rowText = (TextView)LayoutInflater.from(mContext).inflate(R.layout.center_action_pop_item, parent, false);
		String text = mRows[position];
		// With items selected, the first row offers to clear the selection instead; statuses 0 and
		// 10 keep the select-all text.
		if(position == 0 && mActionStatus != 0 && mActionStatus != 10)
			text = Strings.getString(R.string.Explorer_Action_Select_None, mContext);
		rowText.setText(text);
		// Disabled rows are still drawn, only in the disabled colour; whether a tap is taken
		// follows isEnabled.
		rowText.setTextColor(mContext.getResources().getColor(isEnabled(position) ? R.color.appblack : R.color.explorer_disabled));
		return rowText;
	}
}
