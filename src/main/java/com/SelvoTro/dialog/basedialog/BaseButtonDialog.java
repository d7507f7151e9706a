/*
 * Inflates base_button_dialog into this layout and labels both buttons through Strings. A dialog
 * can then put one shared listener on both buttons. It compares v.getId() with the two getters'
 * ids to tell which button was pressed.
 */
package com.SelvoTro.dialog.basedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.SelvoTro.Language.Strings;

import macally2.wd.activities.R;

/**
 * The Cancel and OK buttons at the foot of a dialog; the dialog tells them apart by their ids.
 */
public class BaseButtonDialog extends LinearLayout
{
	private Button mOkBtn;
	private Button mCancelBtn;

	public BaseButtonDialog(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.base_button_dialog, this);
		mOkBtn = (Button)findViewById(R.id.base_dialog_ok);
		mCancelBtn = (Button)findViewById(R.id.base_dialog_cancel);
		setViewText();
	}

	public int getBaseDialogOKbtn()
	{
		return R.id.base_dialog_ok;
	}

	public int getBaseDialogCancelbtn()
	{
		return R.id.base_dialog_cancel;
	}

	/**
	 * One listener serves both buttons; a later call replaces it on both.
	 */
	public void setBtnOnClickListener(View.OnClickListener listener)
	{
		mOkBtn.setOnClickListener(listener);
		mCancelBtn.setOnClickListener(listener);
	}

	/**
	 * Called from the constructor; calling it again resets both labels to the OK and Cancel
	 * strings.
	 */
	public void setViewText()
	{
		mOkBtn.setText(Strings.getString(R.string.Explorer_Button_OK, getContext()));
		mCancelBtn.setText(Strings.getString(R.string.Explorer_Button_Cancel, getContext()));
	}
}
