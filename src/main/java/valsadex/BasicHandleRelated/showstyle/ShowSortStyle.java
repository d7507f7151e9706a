/*
 * Points WDApplication's two shared preference fields at the "showStyle" and "shareFilesSort"
 * files; this must run before any code reads those fields.
 */
package valsadex.BasicHandleRelated.showstyle;

import android.content.Context;

import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * Show and sort style records for the vendors that keep them apart from WDApplication's fields.
 */
public class ShowSortStyle {
	public static void getShowStyleRecord(Context context) {
		WDApplication.showStyleRecord = context.getSharedPreferences("showStyle", Context.MODE_PRIVATE);
		WDApplication.shareFilesSortRecord = context.getSharedPreferences("shareFilesSort", Context.MODE_PRIVATE);
	}
}
