/*
 * Static holder of the last logged-in account, kept only in process memory, plus a toast shortcut.
 */
package cc.sp.gamesdk.util;

import android.content.Context;

import cc.sp.gamesdk.entity.Account;

public class CommonUtil {

	/**
	 * Null until it is set; the test also sets null to cover the case with no previous account.
	 */
	private static Account lastLoginAccount;

	public static Account getLastLoginAccount() {
		return lastLoginAccount;
	}

	public static void setLastLoginAccount(Account account) {
		lastLoginAccount = account;
	}

	public static void showMessage(Context context, String message) {
		ToastUtils.toastShort(context, message);
	}
}
