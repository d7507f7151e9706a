/*
 * The caller builds the dialog and sets the message with setMsgwhat. For a rename, the old name
 * must be set with setFileName before setItemposition, since setItemposition copies mFnameStr into
 * the box. The handler gets the typed name as the message object, the item position as arg1 and -1
 * as arg2.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.SelvoTro.dialog.basedialog.BaseButtonDialog;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import macally2.wd.activities.R;

/**
 * Asks for a name (new folder or rename). OK with a name sends message msgwhat to the handler;
 * the name is then read with getFnameStr.
 */
public class RenameFileDialog extends Dialog implements View.OnClickListener
{
	private Handler mHandler;
	private int mMsgwhat;
	private int mItemposition;
	private String mFilePath = "";
	private boolean mIsLocal;
	private boolean mIsFolder;
	private FileNode mFileNode;
	private String mFnameStr = "";
	private EditText mNameEdit;
	private BaseButtonDialog mBaseDialog;

	public RenameFileDialog(Context context, int theme, Handler handler, String title, String subHead)
	{
		super(context, theme);
		mHandler = handler;
		setContentView(R.layout.rename_file_dialog);
		((TextView)findViewById(R.id.rename_dialog_title)).setText(title);
		((TextView)findViewById(R.id.rename_dialog_subhead)).setText(subHead);
		mNameEdit = (EditText)findViewById(R.id.rename_dialog_edit);
		mBaseDialog = (BaseButtonDialog)findViewById(R.id.rename_dialog_basedialog);
		mBaseDialog.setBtnOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Any other button closes the dialog without sending a message.
		if(v.getId() == mBaseDialog.getBaseDialogOKbtn())
		{
			// Surrounding spaces are cut, so "  a.txt " is sent as "a.txt", and a name of only
			// spaces counts as empty.
			mFnameStr = mNameEdit.getText().toString().trim();
			// An empty name returns before dismiss, so the dialog stays open for another try.
			if(mFnameStr.equals(""))
				return;
			App.sendCommandHandlerMessage(mHandler, mMsgwhat, mItemposition, -1, mFnameStr);
		}
		dismiss();
	}

	public String getFnameStr()
	{
		// After OK this is the typed name; before that, whatever setFileName stored.
		return mFnameStr;
	}

	public void setMsgwhat(int msgwhat)
	{
		mMsgwhat = msgwhat;
	}

	public void setItemposition(int itemposition)
	{
		mItemposition = itemposition;
		// Rename starts from the old name; a new folder from an empty box.
		mNameEdit.setText(itemposition == 5 ? mFnameStr : "");
	}

	public void setFilePath(String filePath)
	{
		mFilePath = filePath;
	}

	public void setFileName(String fileName)
	{
		mFnameStr = fileName;
	}

	public void setIsLocal(boolean isLocal)
	{
		mIsLocal = isLocal;
	}

	public void setIsFolder(boolean isFolder)
	{
		mIsFolder = isFolder;
	}

	public void setFileNode(FileNode fileNode)
	{
		mFileNode = fileNode;
	}
}
