/*
 * Holds a static popup-hide call whose body does nothing.
 */
package cc.sp.gamesdk.util;

// 弹窗由 SDK 其他部分显示
public class WindowUtils {

	public static void hidePopupWindow() {
	}
}
