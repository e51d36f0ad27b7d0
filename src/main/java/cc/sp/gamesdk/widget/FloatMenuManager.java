/*
 * Eager singleton with a float-menu hide call whose body does nothing.
 */
package cc.sp.gamesdk.widget;

// 悬浮菜单由 SDK 其他部分显示
public class FloatMenuManager {

	private static final FloatMenuManager instance = new FloatMenuManager();

	public static FloatMenuManager getInstance() {
		return instance;
	}

	public void hideFloatMenu() {
	}
}
