/*
 * Looks up resource ids by name and type in the host app's package at runtime, so SDK screens need
 * no generated R class. Android's getIdentifier returns 0 for a name it cannot find.
 */
package cc.sp.gamesdk.util;

import android.content.Context;

public class ResourceUtil {

	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return get(context, name, "string");
	}

	public static int getLayoutId(Context context, String name) {
		return get(context, name, "layout");
	}
}
