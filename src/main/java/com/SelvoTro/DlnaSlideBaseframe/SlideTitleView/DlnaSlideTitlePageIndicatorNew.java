/*
 * Single-label variant of the DLNA title bar for every vendor. It keeps the side layouts with a
 * gray background and uses the inherited path text as the label naming the current view. A click
 * runs the parent's handling first; a view with id 11 then opens the view-choice pop-up bound to
 * mCommandHandle. changeTitleStatus rewrites the label, and one handler field serves as both the
 * constructor argument and what setmHandler replaces.
 */
package com.SelvoTro.DlnaSlideBaseframe.SlideTitleView;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.SelvoTro.DlnaSlideBaseframe.PopWindow.ChangeDlnaShowViewPopWindow;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListToolBarView;
import com.SelvoTro.Language.Strings;

import macally2.wd.activities.R;

public class DlnaSlideTitlePageIndicatorNew extends ExplorerFileListToolBarView implements View.OnClickListener{

	public static final int SHOW_VIEW_ALLFILES_ID = 11;
	public static final int SHOW_VIEW_TOP25_ID = 12;
	public static final int SHOW_VIEW_FAVORITE_ID = 13;

	public  final static int allFilesTitleId = 0;
	public  final static int top25TitleId = 1;
	public  final static int favoriteTitleId = 2;

    public static final int HANDLE_MSG_SHOW_DLNA_TITLE_RELATIVE_CONTENT_VIEW = 241;
    /**
     * Changed only through the accessors; no other method here updates it.
     */
    public int currentShowViewId = 0;

	public DlnaSlideTitlePageIndicatorNew(Context context) {
		super(context);
	}
	public DlnaSlideTitlePageIndicatorNew(Context context, Handler handler) {
		super(context);
		// The handler goes straight into the inherited mCommandHandle; unlike
		// DlnaSlideTitlePageIndicator, there is no separate title handler.
		mCommandHandle = handler;
		mContext = context;
		mLeftLayout.setBackgroundResource(R.color.backup_background_gray);
		mRightLayout.setBackgroundResource(R.color.backup_background_gray);

	}

	@Override
	protected void initPathTextValue() {
		mPathTextView.setText(Strings.getString(R.string.DLNA_Label_All_Files, mContext));
		mPathTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        // Parent handling runs first for every clicked view, before the pop-up check.
        super.onClick(v);
        switch (v.getId()) {
			case SHOW_VIEW_ALLFILES_ID:
				ChangeDlnaShowViewPopWindow popWindows;
				popWindows = new ChangeDlnaShowViewPopWindow(mContext, mCommandHandle);
				popWindows.showPopupWindow(v);
				break;
			default:
				break;
		}
	}

	/**
	 * Takes the index 0 to 2 or a tab view id; e.g. 2 or R.id.dlna_slide_title_favorite sets the
	 * favorites label, and other values leave the label unchanged.
	 */
	public void changeTitleStatus(int statusId) {
        switch (statusId) {
            case allFilesTitleId:
            case R.id.dlna_slide_title_allfiles:
					mPathTextView.setText(Strings.getString(R.string.DLNA_Label_All_Files, mContext));
                break;
            case top25TitleId:
            case R.id.dlna_slide_title_top25:
				mPathTextView.setText(Strings.getString(R.string.DLNA_Label_Top_25, mContext));
                break;
            case favoriteTitleId:
            case R.id.dlna_slide_title_favorite:
				mPathTextView.setText(Strings.getString(R.string.DLNA_Label_My_Favorite, mContext));
                break;
            default:
                break;
        }
	}
	
	@Override
	public void clearPropertyInfo() {
	}

	public void setmHandler(Handler mHandler) {
		mCommandHandle = mHandler;
	}

	public int getCurrentShowViewId() {
		return currentShowViewId;
	}

	public void setCurrentShowViewId(int currentShowViewId) {
		this.currentShowViewId = currentShowViewId;
	}
}
