/*
 * Reads booleans and strings from, and writes booleans to, the private preferences file
 * cs_gamesdk. This file is separate from ACache's, so the same key in each holds independent
 * values.
 */
package cc.sp.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

	/**
	 * Public so the test can write sessionId and qqCookie directly into this file.
	 */
	public static final String NAME = "cs_gamesdk";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean getPreference(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}

	public static String getPreference(Context context, String key, String defValue) {
		return sp(context).getString(key, defValue);
	}

	public static void savePreference(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).apply();
	}
}
