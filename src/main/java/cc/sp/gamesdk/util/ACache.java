/*
 * String store backed by the private preferences file ACache. Each call to get builds a new
 * wrapper, but all of them use the same file, so a value put through one wrapper is seen by the
 * next.
 */
package cc.sp.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ACache {

	private final SharedPreferences sp;

	private ACache(SharedPreferences sp) {
		this.sp = sp;
	}

	public static ACache get(Context context) {
		return new ACache(context.getSharedPreferences("ACache", Context.MODE_PRIVATE));
	}

	public void put(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	public String getAsString(String key) {
		// Null when the key has never been stored.
		return sp.getString(key, null);
	}
}
