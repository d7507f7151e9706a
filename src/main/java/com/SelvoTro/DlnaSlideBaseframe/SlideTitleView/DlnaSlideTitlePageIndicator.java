/*
 * Title bar over the DLNA file list that switches between all files, top 25 and favorites. Under
 * EMTEC it keeps the inherited path text as a clickable label naming the current view. For other
 * vendors it hides the side layouts and inflates three tab TextViews. A click is turned into a
 * handler message carrying a view id in arg1, and changeTitleStatus restyles the tabs or rewrites
 * the label. Two handlers are held: mHandler gets the title message, while mCommandHandle gets the
 * pop-up and command traffic.
 */
package com.SelvoTro.DlnaSlideBaseframe.SlideTitleView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.DlnaSlideBaseframe.PopWindow.ChangeDlnaShowViewPopWindow;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListToolBarView;
import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.application.FunctionSwitch;

import macally2.wd.activities.R;

public class DlnaSlideTitlePageIndicator extends ExplorerFileListToolBarView implements View.OnClickListener{

	/**
	 * Sent as arg1 of the title message; arg1 is 0 when the click was not on a tab.
	 */
	public static final int SHOW_VIEW_ALLFILES_ID = 11;
	public static final int SHOW_VIEW_TOP25_ID = 12;
	public static final int SHOW_VIEW_FAVORITE_ID = 13;

	/**
	 * Index form of the three tabs, accepted by changeTitleStatus alongside the tab view ids.
	 */
	public  final static int allFilesTitleId = 0;
	public  final static int top25TitleId = 1;
	public  final static int favoriteTitleId = 2;
	private  final static int defaultTitleId = 0;
    public static final int HANDLE_MSG_SHOW_DLNA_TITLE_RELATIVE_CONTENT_VIEW = 241;
    /**
     * Only the getter and setter touch it; neither onClick nor changeTitleStatus updates it.
     */
    public int currentShowViewId = 0;

    /**
     * Null after the one-argument constructor, which also leaves mContext and the tabs unset; with
     * a null handler onClick sends nothing.
     */
    private Handler mHandler;
	private TextView allFileTitle;
	private TextView top25Title;
	private TextView favoriteTitle;
	private Context mContext;

	public DlnaSlideTitlePageIndicator(Context context) {
		super(context);
	}
	public DlnaSlideTitlePageIndicator(Context context, Handler handler) {
		super(context);
        mHandler = handler;
		mContext = context;
		// For every vendor but EMTEC the side layouts are hidden and the three tabs are built.
		if (FunctionSwitch.App_Vendor_Info.equals("EMTEC")) {
			mLeftLayout.setBackgroundResource(R.color.backup_background_gray);
			mRightLayout.setBackgroundResource(R.color.backup_background_gray);
		} else {
			mLeftLayout.setVisibility(View.GONE);
			mRightLayout.setVisibility(View.GONE);
			initLayout();
		}
	}

	@Override
	protected void initPathTextValue() {
		if (FunctionSwitch.App_Vendor_Info.equals("EMTEC")) {
			// The label starts as all files, matching defaultTitleId, and clicks on it reach
			// onClick.
			mPathTextView.setText(Strings.getString(R.string.DLNA_Label_All_Files, mContext));
			mPathTextView.setOnClickListener(this);
		}

	}

	//显示title的布局
	private void initLayout() {
		LayoutInflater factory = LayoutInflater.from(mContext);
		// Inflated with no parent, so the XML root's layout attributes are dropped and the
		// fill-parent params below apply instead.
		View contentLayout = factory.inflate(R.layout.dlna_slide_title_layout, null);
		
		allFileTitle = (TextView) contentLayout.findViewById(R.id.dlna_slide_title_allfiles);
		top25Title = (TextView) contentLayout.findViewById(R.id.dlna_slide_title_top25);
		favoriteTitle = (TextView) contentLayout.findViewById(R.id.dlna_slide_title_favorite);
		
		allFileTitle.setText(Strings.getString(R.string.DLNA_Label_All_Files, mContext));
		top25Title.setText(Strings.getString(R.string.DLNA_Label_Top_25, mContext));
		favoriteTitle.setText(Strings.getString(R.string.DLNA_Label_My_Favorite, mContext));

		allFileTitle.setOnClickListener(this);
		top25Title.setOnClickListener(this);
		favoriteTitle.setOnClickListener(this);

		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		this.addView(contentLayout, titleLayoutParams);
		
		// The tabs must be assigned before this call, because the non-EMTEC branch styles all
		// three.
		changeTitleStatus(defaultTitleId);
	}
	
	@Override
	public void onClick(View v) {
        int showViewId = 0;
        // A view with id 11 opens the view-choice pop-up bound to mCommandHandle, and ids 21 to 23
        // are forwarded to mCommandHandle as empty messages with the same code; tab views only set
        // showViewId.
        switch (v.getId()) {
            case SHOW_VIEW_ALLFILES_ID:
                ChangeDlnaShowViewPopWindow popWindows;
                popWindows = new ChangeDlnaShowViewPopWindow(mContext, mCommandHandle);
                popWindows.showPopupWindow(v);
                break;
            case 21:
                mCommandHandle.sendEmptyMessage(21);
                break;
            case 22:
                mCommandHandle.sendEmptyMessage(22);
                break;
            case 23:
                mCommandHandle.sendEmptyMessage(23);
                break;
            case R.id.dlna_slide_title_allfiles:
                showViewId = SHOW_VIEW_ALLFILES_ID;
                break;
            case R.id.dlna_slide_title_top25:
                showViewId = SHOW_VIEW_TOP25_ID;
                break;
            case R.id.dlna_slide_title_favorite:
                showViewId = SHOW_VIEW_FAVORITE_ID;
                break;
            default:
                break;
        }
		// Runs after every click, including the pop-up and command cases, which send arg1 0; e.g.
		// a tap on the top-25 tab sends what 241 with arg1 12.
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(HANDLE_MSG_SHOW_DLNA_TITLE_RELATIVE_CONTENT_VIEW, showViewId, 0);
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Accepts either the index 0 to 2 or a tab view id; e.g. 1 and R.id.dlna_slide_title_top25
	 * both mark top 25. Outside EMTEC the chosen tab gets the current background and apptopbgcolor
	 * text and the other two the plain look; under EMTEC only the label text changes. Other values
	 * change nothing.
	 */
	public void changeTitleStatus(int statusId) {
        switch (statusId) {
            case allFilesTitleId:
            case R.id.dlna_slide_title_allfiles:
                if (!FunctionSwitch.App_Vendor_Info.equals("EMTEC")) {
                    allFileTitle.setBackgroundResource(R.drawable.transfer_title_current);
                    allFileTitle.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
                    top25Title.setBackgroundResource(R.drawable.transfer_title_other);
                    top25Title.setTextColor(mContext.getResources().getColor(R.color.appblack));
                    favoriteTitle.setBackgroundResource(R.drawable.transfer_title_other);
                    favoriteTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));
                } else {
					mPathTextView.setText(Strings.getString(R.string.DLNA_Label_All_Files, mContext));
				}

                break;
            case top25TitleId:
            case R.id.dlna_slide_title_top25:
                if (!FunctionSwitch.App_Vendor_Info.equals("EMTEC")) {
                    allFileTitle.setBackgroundResource(R.drawable.transfer_title_other);
                    allFileTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));
                    top25Title.setBackgroundResource(R.drawable.transfer_title_current);
                    top25Title.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
                    favoriteTitle.setBackgroundResource(R.drawable.transfer_title_other);
                    favoriteTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));
                } else {
					mPathTextView.setText(Strings.getString(R.string.DLNA_Label_Top_25, mContext));
				}

                break;
            case favoriteTitleId:
            case R.id.dlna_slide_title_favorite:
                if (!FunctionSwitch.App_Vendor_Info.equals("EMTEC")) {
                    allFileTitle.setBackgroundResource(R.drawable.transfer_title_other);
                    allFileTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));
                    top25Title.setBackgroundResource(R.drawable.transfer_title_other);
                    top25Title.setTextColor(mContext.getResources().getColor(R.color.appblack));
                    favoriteTitle.setBackgroundResource(R.drawable.transfer_title_current);
                    favoriteTitle.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
                } else {
					mPathTextView.setText(Strings.getString(R.string.DLNA_Label_My_Favorite, mContext));
				}

                break;
            default:
                break;
        }
	}
	
	@Override
	public void clearPropertyInfo() {
		
	}

	/**
	 * For every vendor but EMTEC this replaces mHandler, the target of the title message;
	 * mCommandHandle stays as it was.
	 */
	public void setmHandler(Handler mHandler) {
		if (FunctionSwitch.App_Vendor_Info.equals("EMTEC")) {
			// Under EMTEC the new handler becomes the pop-up and command target, while mHandler
			// keeps the constructor's handler.
			mCommandHandle = mHandler;
		} else {
			this.mHandler = mHandler;
		}
	}

	public int getCurrentShowViewId() {
		return currentShowViewId;
	}

	public void setCurrentShowViewId(int currentShowViewId) {
		this.currentShowViewId = currentShowViewId;
	}
}
