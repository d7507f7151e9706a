/*
 * Confirmation dialog for deleting selected items under the Dropbox cloud folder. It picks its
 * title and prompt strings from the selection count and the folder flag. On OK it closes itself
 * and sends message 221 with code 7 to the handler the caller sets through setmHandler. Cancel
 * only dismisses.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;

import valsadex.BasicHandleRelated.common.utils.App;

import macally2.wd.activities.R;

public class DeleteDropboxFileDialog extends Dialog
{
	protected Handler mHandler;
	private int selectCount;
	private boolean isFolder;
	protected Context mContext;
	
	private TextView title;
	private TextView center_tvinfo;
	private BaseButtonDialog centerBaseDialog;
	private String mShowInfo = "";
	private String mTitleInfo = "";
	
	/**
	 * Taps are routed by comparing the view id with the ids BaseButtonDialog reports for its
	 * cancel and OK buttons; any other id does nothing.
	 */
	View.OnClickListener btn_onClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) 
		{
			if(v.getId() == centerBaseDialog.getBaseDialogCancelbtn())
			{
				btnCancelHandle();
			}else if(v.getId() == centerBaseDialog.getBaseDialogOKbtn())
			{
				btnOkHandle();
			}
		}	};
		
		

	public DeleteDropboxFileDialog(Context context, int selectCount, boolean isFolder)
	{
		super(context, R.style.wdDialog);
		mContext = context;
		// init runs before selectCount and isFolder are assigned, so it fills the views with the
		// empty defaults. The real strings are chosen afterwards and reach the views only when
		// dialogShow() calls setViewText.
		init();
		this.selectCount = selectCount;
		this.isFolder = isFolder;
		
		initTitleInfo();
		initShowInfo();
	}
	
	private void initTitleInfo()
	{
		// A count of exactly 1 gives the folder or file string. Any other count, including 0,
		// gives the multi-item string, and initShowInfo follows the same rule.
		if(selectCount == 1)
		{
			if(isFolder)
			{	
				setTitleInfo(R.string.Settings_DBC_Lable_deletefolder_TipStr);
			}else {
				setTitleInfo(R.string.Settings_DBC_Lable_deletefile_TipStr);
			}
		}else {

		 
			setTitleInfo(R.string.Settings_DBC_Lable_deletemultifile_TipStr);
		 
		}
	}
	
	private void initShowInfo()
	{
		if(selectCount == 1)
		{
			if(isFolder)
			{	
				setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_Folder_Prompt);
			}else {
				setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_File_Prompt);
			}
		}else {

		 
			setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_Files_Prompt);
		 
		}
	}
	
	private void init()
	{
		setContentView(R.layout.delete_dropbox_dialog);
		title = (TextView)findViewById(R.id.delete_dropbox_dialog_title);
		center_tvinfo = (TextView)findViewById(R.id.delete_dropbox_dialog_tvinfo);
		centerBaseDialog = (BaseButtonDialog)findViewById(R.id.delete_dropbox_dialog_basedialog);
		centerBaseDialog.setBtnOnClickListener(btn_onClick);
		
		center_tvinfo.setText(mShowInfo);
		title.setText(mTitleInfo);
	
	}
	
	public void btnCancelHandle()
	{
		dismiss();
	}
	
	public void btnOkHandle()
	{
		 
		// Dismisses first, then sends code 7 with arg2 -1 to the caller's handler.
		btnCancelHandle();
		App.sendCommandHandlerMessage(mHandler, 221, 7, -1, App.DEFAULT_Obj);
	}

	public void dialogShow()
	{
		setViewText();
		show();
	}
	
	/**
	 * Replaces only the prompt view's text and skips setViewText, so the title view keeps whatever
	 * text it last received.
	 */
	public void dialogShow(String mShowInfo)
	{
		center_tvinfo.setText(mShowInfo);
		show();
	}
	
	private void setViewText()
	{
		if(center_tvinfo != null)
		{
			center_tvinfo.setText(mShowInfo);
		}
		if(title != null)
		{
			title.setText(mTitleInfo);
		}
		if(centerBaseDialog != null)
		{
			centerBaseDialog.setViewText();
		}
	}
	
	public Handler getmHandler() {
		return mHandler;
	}
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	public void setShowInfo(int res)
	{
		mShowInfo = Strings.getString(res, mContext);
	}
	
	public void setShowInfo(String info)
	{
		mShowInfo = info;
	}
	
	public void setTitleInfo(int res)
	{
		mTitleInfo = Strings.getString(res, mContext);
	}
	
	public void setTitleInfo(String info)
	{
		mTitleInfo = info;
	}
 
 
}
