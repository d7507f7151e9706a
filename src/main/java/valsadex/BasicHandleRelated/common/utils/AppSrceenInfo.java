/*
 * Converts density-independent pixels to screen pixels with the application's current display
 * density, through a shared instance created on first use.
 */
package valsadex.BasicHandleRelated.common.utils;

import valsadex.BasicHandleRelated.application.WDApplication;

public class AppSrceenInfo {
	private static AppSrceenInfo mInstance;

	public static synchronized AppSrceenInfo getInstance() {
		if (mInstance == null) {
			mInstance = new AppSrceenInfo();
		}
		return mInstance;
	}

	public int dip2px(float dipValue) {
		float scale = WDApplication.getInstance().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 15 dp gives 22.5
		// + 0.5 = 23.
		return (int) (dipValue * scale + 0.5f);
	}
}
