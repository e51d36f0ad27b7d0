/*
 * Eager singleton that reads the phone's device id.
 */
package cc.sp.gamesdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceManager {

	private static final DeviceManager instance = new DeviceManager();

	public static DeviceManager getInstance() {
		return instance;
	}

	/**
	 * Returns defValue when the id is null and also when the app lacks the phone-state permission,
	 * in which case getDeviceId throws SecurityException.
	 */
	public String getImei(Context context, String defValue) {
		try {
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id == null ? defValue : id;
		} catch (SecurityException e) {
			return defValue;
		}
	}
}
