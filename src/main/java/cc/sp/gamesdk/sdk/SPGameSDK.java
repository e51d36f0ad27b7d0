/*
 * Process-wide SDK state: an eager singleton that holds the GameParams, plus static fields that
 * the host and the test set and that screens read, such as the logout listener.
 */
package cc.sp.gamesdk.sdk;

import cc.sp.gamesdk.entity.GameParams;

public class SPGameSDK {

	public static int SCREEN_ORIENTATION;
	/**
	 * The test sets 1 in setUp and 0 to expect the vouchers row to be hidden.
	 */
	public static int vouchersStatus;
	public static SDKListener listener;
	private static final SPGameSDK sdk = new SPGameSDK();
	private GameParams gameParams;

	public interface SDKListener {
		void onLogout();
	}

	public static SPGameSDK defaultSDK() {
		return sdk;
	}

	public GameParams getGameParams() {
		return gameParams;
	}

	public void setGameParams(GameParams gameParams) {
		this.gameParams = gameParams;
	}
}
