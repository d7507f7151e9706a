package valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stand-in for the vendored cast library's preference helpers; it stores and reads the app's
 * default preferences for real.
 */
public class Utils {
	public static void saveFloatToPreference(Context context, String key, float value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).commit();
	}

	public static String getStringFromPreference(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}
}
