/*
 * Reuses home_dialog, with OK relabelled as the upgrade button. One listener dismisses on any of
 * the three buttons. Then OK sends message 1 to the handler, and ignore calls
 * WDApplication.setPormit(false, mVersion). Call setVersion before showing the dialog, so the
 * message is set and ignore passes the right version; until then mVersion is empty.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.application.WDApplication;

import macally2.wd.activities.R;

/**
 * Offers a new firmware version: upgrade sends message 1 to the handler; ignore keeps that version
 * from being offered again.
 */
public class UpdataDialog extends Dialog {
	private Context mContext;
	private Handler mHandler;
	private String mVersion = "";
	private TextView mTvInfo;

	View.OnClickListener btn_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
			if (v.getId() == R.id.home_dialog_ok) {
				mHandler.sendEmptyMessage(1);
			} else if (v.getId() == R.id.home_dialog_ignore) {
				// Passes the version last given to setVersion; cancel only dismisses.
				WDApplication.getInstance().setPormit(false, mVersion);
			}
		}
	};

	public UpdataDialog(Context context, Handler handler) {
		super(context, R.style.wdDialog);
		mContext = context;
		mHandler = handler;
		setContentView(R.layout.home_dialog);
		mTvInfo = (TextView) findViewById(R.id.home_dialog_msg);
		Button okBtn = (Button) findViewById(R.id.home_dialog_ok);
		okBtn.setText(Strings.getString(R.string.Home_Dialog_Upgrade, context));
		okBtn.setOnClickListener(btn_onClick);
		findViewById(R.id.home_dialog_ignore).setOnClickListener(btn_onClick);
		findViewById(R.id.home_dialog_cancel).setOnClickListener(btn_onClick);
	}

	public void setVersion(String version) {
		mVersion = version;
		// The version is the format argument of the Home_Update_Info string.
		mTvInfo.setText(mContext.getString(R.string.Home_Update_Info, version));
	}
}
