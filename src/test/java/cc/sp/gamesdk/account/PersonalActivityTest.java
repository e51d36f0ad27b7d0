/*
 * Robolectric tests of the personal-center screen against the in-process AccountServer stub. setUp
 * starts the stub on Constant.SERVER's port, fills the SDK statics and ACache with session s1 and
 * game g1, and opens the screen as zhangsan; tearDown stops the stub so the port is free for the
 * next test. Each test taps views found by resource name and uses waitFor to wait for server
 * replies delivered on the main looper.
 */
package cc.sp.gamesdk.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import java.net.URI;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import cc.sp.gamesdk.entity.*;
import cc.sp.gamesdk.sdk.SPGameSDK;
import cc.sp.gamesdk.server.AccountServer;
import cc.sp.gamesdk.util.*;
import cc.sp.gamesdk.widget.CommonWebView;

// 服务器是 stubs/ 的替身
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private AccountServer server;
	private Activity a;
	/**
	 * Set by the logout listener installed in setUp.
	 */
	private boolean loggedOut;

	@Before
	public void setUp() throws Exception {
		server = new AccountServer(URI.create(Constant.SERVER).getPort());
		SPGameSDK.defaultSDK().setGameParams(new GameParams("g1", ""));
		SPGameSDK.vouchersStatus = 1;
		SPGameSDK.listener = () -> loggedOut = true;
		ACache.get(app).put("sessionId", "s1");
		ACache.get(app).put("gameid", "g1");
		ACache.get(app).put("game", "g1");
		open("zhangsan", "s1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// 登录留下的，再打开
	private void open(String name, String session) throws Exception {
		// Null is allowed and gives the case with no previous account.
		CommonUtil.setLastLoginAccount(name == null ? null : new Account(name, "qq_login"));
		// The cookie carries the session under test, while sessionId stays s1.
		app.getSharedPreferences(SharedPreferenceUtil.NAME, Context.MODE_PRIVATE).edit().putString("sessionId", "s1")
				.putString("qqCookie", "session_id=" + session).commit();
		ShadowDialog.reset();
		a = Robolectric.setupActivity(PersonalActivity.class);
		// A latest dialog that exists but is no longer showing means the screen's startup request
		// has finished and its progress dialog has been dismissed.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Polls up to 300 times at 50 ms, about 15 seconds, and idles the main looper each round so
	 * loopj callbacks posted there can run. The final assert fails the test on timeout.
	 */
	private static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private View view(String id) {
		return a.findViewById(ResourceUtil.getId(a, id));
	}

	private String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	// 要打开的网页：标题 地址 js 接口名
	private String page(String entry) {
		view(entry).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		// A missing jsName prints as null, as the pay_record check expects.
		return i.getStringExtra("title") + " " + i.getStringExtra("url") + " " + i.getStringExtra("jsName");
	}

	@Test
	public void open_greetsFromServerOrLastLogin() throws Exception {
		SPGameSDK.vouchersStatus = 0;
		SPGameSDK.SCREEN_ORIENTATION = Configuration.ORIENTATION_LANDSCAPE;
		SharedPreferenceUtil.savePreference(app, "autologin", true);
		open("zhangsan", "s1");
		System.out.println(text("tv_username"));
		// The server's name for session s1, followed by the security row's text.
		assertEquals("用户zhangsan,您好!手机", text("tv_username") + text("text_security"));
		assertEquals(View.GONE, view("lly_vouchers").getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		assertTrue(((CheckBox) view("cb_login")).isChecked());
		// 其他 status，或连不上服务器
		open("wangwu", "nobody");
		// The stub answers status 1 for the unknown session nobody, so the greeting falls back to
		// the last-login name.
		assertEquals("用户wangwu,您好!", text("tv_username"));
		server.stop();
		// With the stub stopped the request fails, and the last-login name is used again.
		open("zhaoliu", "s1");
		assertEquals("用户zhaoliu,您好!", text("tv_username"));
		open(null, "s1"); // 没有上次登录的账号
	}

	@Test
	public void avatar_swapsWithMenuRows() {
		view("img_return").performClick();
		// The first tap hides the avatar and shows both menu rows; the second tap swaps them back.
		assertTrue(view("lly1_personal").isShown() && view("lly2_personal").isShown() && !view("head_portrait").isShown());
		view("img_return").performClick();
		assertTrue(view("tv_username").isShown() && view("head_portrait").isShown() && !view("lly1_personal").isShown());
	}

	@Test
	public void community_comingSoon() {
		view("lly_personal_community").performClick();
		assertEquals("敬请期待...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qqGroup_opensGroupOrSaysNone() throws Exception {
		view("txt_group").performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// The stub answers K1 for game g1, and the started intent's data ends with it URL-encoded
		// as k%3DK1.
		assertTrue(shadowOf(a).getNextStartedActivity().getDataString().matches("mqqopensdkapi://.*k%3DK1"));
		// For game g9 the stub answers with an empty body, which must produce a toast and no
		// started activity.
		ACache.get(app).put("game", "g9");
		view("txt_group").performClick();
		waitFor(() -> "游戏暂未创建QQ群".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void modifyPassword_changesItOnServer() throws Exception {
		view("modifypwd").performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(ResourceUtil.getId(a, "old_pwd"))).setText("123456");
		((TextView) d.findViewById(ResourceUtil.getId(a, "new_pwd"))).setText("n3w");
		d.findViewById(ResourceUtil.getId(a, "confirm")).performClick();
		waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The stub's stored password has changed, and the successful reply has dismissed the
		// dialog.
		assertEquals("n3w", server.password("s1"));
		assertFalse(d.isShowing());
	}

	@Test
	public void security_saysPhoneIsBound() throws Exception {
		view("personal_ll").performClick();
		TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		// The stub marks s1's phone as bound, so the message becomes the bound text once the reply
		// arrives.
		waitFor(() -> "已绑定手机".equals(message.getText().toString()));
	}

	@Test
	public void closeAndLogout_finish() throws Exception {
		view("close").performClick();
		assertTrue(a.isFinishing());
		open("zhangsan", "s1");
		view("cs_exit").performClick();
		assertTrue(loggedOut && a.isFinishing());
		// cs_exit must also send the logout broadcast as the first broadcast of the test.
		assertEquals("com.cs.csgamesdk.logout", shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void autoLogin_eachTapFlips() {
		for (boolean on : new boolean[] { true, false }) {
			view("cb_login").performClick();
			assertEquals(on, ((CheckBox) view("cb_login")).isChecked());
			// Passing !on as the default makes a missing key fail the check, so the preference
			// must really be written.
			assertEquals(on, SharedPreferenceUtil.getPreference(app, "autologin", !on));
		}
	}

	@Test
	public void pages_giftServicePayRecordVouchers() {
		view("lly_personal_package").performClick();
		// Builds the web screen from the started intent, since Robolectric only records started
		// activities and does not launch them.
		Activity web = Robolectric.buildActivity(CommonWebView.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// CommonWebView's only content child is its WebView.
		WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("礼包 " + Constant.NO_LOGO_GAME_CARD_URL + "&session_id=s1&gid=g1&system=android",
				web.getTitle() + " " + shadowOf(page).getLastLoadedUrl());
		// The gift page registers the web activity itself under copyCard.
		assertSame(web, shadowOf(page).getJavascriptInterface("copyCard"));
		assertEquals("客服 " + Constant.SPECIAL_KEFU_URL + " SPApi", page("lly_personal_server"));
		assertEquals("充值记录 " + Constant.BROADCAST + "?do=pay_logs&session_id=s1&gid=g1 null", page("pay_record"));
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		// With the permission granted, DeviceManager returns this id, which appears as idfa in the
		// voucher URL; the empty _server from setUp shows up as 0.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86");
		assertEquals("代金券 " + Constant.VOUCHER_URL + "&session_id=s1&gid=g1&_server=0&idfa=86&idfv=&uuid= SPApi",
				page("lly_vouchers"));
	}
}
