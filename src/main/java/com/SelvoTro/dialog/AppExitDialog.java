/*
 * Reuses the home_dialog layout with its ignore button hidden. OK and cancel share one listener
 * that always dismisses. OK then also finishes the context when it is an Activity. dialogshow sets
 * the message from a string resource through Strings, then shows the dialog.
 */
package com.SelvoTro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;

import macally2.wd.activities.R;

/**
 * Asks whether to leave the app; OK finishes the activity it was built on.
 */
public class AppExitDialog extends Dialog {
	private Context mContext;
	private TextView mTvInfo;

	View.OnClickListener btn_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismissed first on either button, so the dialog is closed before the activity
			// finishes.
			dismiss();
			// With a non-Activity context OK only dismisses, as there is nothing to finish.
			if (v.getId() == R.id.home_dialog_ok && mContext instanceof Activity) {
				((Activity) mContext).finish();
			}
		}
	};

	public AppExitDialog(Context context) {
		super(context, R.style.wdDialog);
		mContext = context;
		setContentView(R.layout.home_dialog);
		mTvInfo = (TextView) findViewById(R.id.home_dialog_msg);
		findViewById(R.id.home_dialog_ignore).setVisibility(View.GONE);
		findViewById(R.id.home_dialog_ok).setOnClickListener(btn_onClick);
		findViewById(R.id.home_dialog_cancel).setOnClickListener(btn_onClick);
	}

	public void dialogshow(int resId) {
		mTvInfo.setText(Strings.getString(resId, mContext));
		show();
	}
}
