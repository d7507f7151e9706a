/*
 * Inflates three text rows, labels them from Strings and turns a tap into a bare message for the
 * owner's handler, closing the popup afterwards. DlnaFileListShowView maps 21 to 23 onto view ids
 * 11 to 13 by subtracting 10.
 */
package com.SelvoTro.DlnaSlideBaseframe.PopWindow;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;

import macally2.wd.activities.R;

/**
 * Popup of the media list views: all files, top 25 and favourites send 21, 22 and 23 to the
 * handler it was given.
 */
public class ChangeDlnaShowViewPopWindow extends PopupWindow implements View.OnClickListener {
	private Handler mHandler;

	public ChangeDlnaShowViewPopWindow(Context context, Handler handler) {
		// The final true makes the popup focusable, so it receives key events while shown.
		super(LayoutInflater.from(context).inflate(R.layout.dlna_show_view_pop, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mHandler = handler;
		View contentView = getContentView();
		// rowIds and textIds are read pairwise by index, so a new row needs an entry at the same
		// position in both arrays.
		int[] rowIds = {R.id.dlna_pop_allfiles, R.id.dlna_pop_top25, R.id.dlna_pop_favorite};
		int[] textIds = {R.string.DLNA_Label_All_Files, R.string.DLNA_Label_Top_25, R.string.DLNA_Label_My_Favorite};
		for (int i = 0; i < rowIds.length; i++) {
			TextView row = (TextView) contentView.findViewById(rowIds[i]);
			row.setText(Strings.getString(textIds[i], context));
			row.setOnClickListener(this);
		}
		setAnimationStyle(R.style.PopupAnimation);
	}

	public void showPopupWindow(View parent) {
		showAsDropDown(parent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dlna_pop_allfiles:
			mHandler.sendEmptyMessage(21);
			break;
		case R.id.dlna_pop_top25:
			mHandler.sendEmptyMessage(22);
			break;
		case R.id.dlna_pop_favorite:
			mHandler.sendEmptyMessage(23);
			break;
		default:
			break;
		}
		// Runs after every tap, even one on an unknown id, so the popup always closes.
		dismiss();
	}
}
