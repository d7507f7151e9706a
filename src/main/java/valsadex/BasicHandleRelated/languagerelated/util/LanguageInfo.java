/*
 * A lazily created singleton reads the chosen language from the "language" preferences file;
 * isAUTO is a shared static flag that this class never sets.
 */
package valsadex.BasicHandleRelated.languagerelated.util;

import android.content.Context;

public class LanguageInfo {
	public static boolean isAUTO = false;
	private static LanguageInfo mInstance;

	public static synchronized LanguageInfo getInstance() {
		if (mInstance == null) {
			mInstance = new LanguageInfo();
		}
		return mInstance;
	}

	/**
	 * The language the user chose, "auto", or "" when none was chosen.
	 */
	public String getSetLanguage(Context context) {
		return context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
	}
}
