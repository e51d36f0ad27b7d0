/*
 * Server URLs, all built once at class load from the sp.server system property or the local
 * default. The property must therefore be set before this class is first used.
 */
package cc.sp.gamesdk.util;

public class Constant {

	public static final String SERVER = System.getProperty("sp.server", "http://localhost:8868");
	public static final String USER_INFO = SERVER + "/info";
	public static final String QQ_GROUP = SERVER + "/qq";
	public static final String MODIFY_PASSWORD = SERVER + "/password";
	public static final String BROADCAST = SERVER + "/broadcast";
	/**
	 * This URL and VOUCHER_URL already carry a query, so callers extend them with & rather than ?,
	 * as the test's expected URLs show.
	 */
	public static final String NO_LOGO_GAME_CARD_URL = SERVER + "/card?logo=0";
	public static final String KEFU_URL = SERVER + "/kefu";
	public static final String SPECIAL_KEFU_URL = SERVER + "/kefu?special=1";
	public static final String VOUCHER_URL = SERVER + "/vouchers?do=list";
}
