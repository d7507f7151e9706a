/*
 * Sends app-wide broadcasts carrying two int extras, through the application context, so no
 * Activity or Service is needed.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Intent;

import valsadex.BasicHandleRelated.application.WDApplication;

public class NotifyCode {

	/**
	 * Broadcasts the action with the two ints as BroadcastDefaultParam1Key and
	 * BroadcastDefaultParam2Key.
	 */
	public static void sendBoradcastNotify(String action, int param1, int param2) {
		Intent intent = new Intent(action);
		intent.putExtra("BroadcastDefaultParam1Key", param1);
		intent.putExtra("BroadcastDefaultParam2Key", param2);
		WDApplication.getInstance().sendBroadcast(intent);
	}
}
