/*
 * Thin wrappers around Context.getString, plus a static record of the chosen language. setLanguage
 * also rewrites the locale on the given Context's Resources, so later lookups through those
 * resources use the new language.
 */
package com.SelvoTro.Language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import macally2.wd.activities.R;

import java.util.Locale;

/**
 * The app's texts in its current language.
 */
public class Strings {
	/**
	 * Shared by all callers; it holds nothing useful until initLanguage or setLanguage has run.
	 */
	private static String mLanguage = "";

	public static String getAppName(Context context) {
		return context.getString(R.string.app_name);
	}

	public static String getString(int resId, Context context) {
		return context.getString(resId);
	}

	public static void initLanguage(Context context) {
		// Takes the language from the current configuration without changing it.
		mLanguage = context.getResources().getConfiguration().locale.getLanguage();
	}

	public static String getLanguage() {
		return mLanguage;
	}

	public static void setLanguage(Context context, String language) {
		mLanguage = language;
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		config.locale = new Locale(language);
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	public static String getLow_BettryTop(Context context) {
		return context.getString(R.string.Main_MSG_Low_Battery);
	}

	public static String getTemperature_HeightTop(Context context) {
		return context.getString(R.string.Main_MSG_Temperature_High);
	}

	public static String getTemperature_LowerTop(Context context) {
		return context.getString(R.string.Main_MSG_Temperature_Low);
	}
}
