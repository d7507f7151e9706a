/*
 * Shows the given text in home_dialog with only the OK button visible and cancelling turned off.
 * The only way out is OK, and OK only messages the handler, so closing the dialog is left to the
 * handler's code.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import macally2.wd.activities.R;

/**
 * Tells of the device's low battery; OK sends message 14 to the handler, which dismisses it.
 */
public class ShowLowPowerMsgDialog extends Dialog {
	private Handler mHandler;

	public ShowLowPowerMsgDialog(Context context, String text, Handler handler) {
		super(context, R.style.wdDialog);
		mHandler = handler;
		setContentView(R.layout.home_dialog);
		// Not cancelable, so neither the back key nor a touch outside closes it.
		setCancelable(false);
		((TextView) findViewById(R.id.home_dialog_msg)).setText(text);
		findViewById(R.id.home_dialog_ignore).setVisibility(View.GONE);
		findViewById(R.id.home_dialog_cancel).setVisibility(View.GONE);
		findViewById(R.id.home_dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is not dismissed here; only the handler's code for message 14 acts on
				// the click.
				mHandler.sendEmptyMessage(14);
			}
		});
	}
}
