/*
 * Shows the signed-in player's personal center: it loads a layout, binds its views by resource
 * name, sets orientation and whether the vouchers entry is visible, fetches the user's profile,
 * and sends every tap through one onClick dispatcher. The base-class hooks fill fields that later
 * hooks read: getExtraParams sets context, which setListener and onClick use for the auto-login
 * preference, and findViewById binds the views that processLogic and setListener dereference. Taps
 * open web pages whose URLs are built from cached session and game values, show dialogs, open a QQ
 * group link, or log the player out. The auto-login checkbox state is kept in shared preferences
 * under "autologin".
 */
package cc.sp.gamesdk.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.sp.gamesdk.entity.Account;
import cc.sp.gamesdk.entity.GameParams;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import cc.sp.gamesdk.http.progress.DefaultHttpProgress;
import cc.sp.gamesdk.http.response.UserInfoResponse;
import cc.sp.gamesdk.http.work.JHttpClient;
import cc.sp.gamesdk.http.work.ProgressDataCallback;
import cc.sp.gamesdk.sdk.SPGameSDK;
import cc.sp.gamesdk.ui.BaseActivity;
import cc.sp.gamesdk.util.ACache;
import cc.sp.gamesdk.util.CommonUtil;
import cc.sp.gamesdk.util.Constant;
import cc.sp.gamesdk.util.DeviceManager;
import cc.sp.gamesdk.util.ResourceUtil;
import cc.sp.gamesdk.util.SharedPreferenceUtil;
import cc.sp.gamesdk.util.ToastUtils;
import cc.sp.gamesdk.util.WindowUtils;
import cc.sp.gamesdk.widget.CSSecurity;
import cc.sp.gamesdk.widget.CommonWebView;
import cc.sp.gamesdk.widget.FloatMenuManager;
import cc.sp.gamesdk.widget.ModifyPasswordDialog;

import org.apache.http.Header;

/**
 * 个人中心
 */
public class PersonalActivity extends BaseActivity {

	private GameParams mGameParams;

	private LinearLayout lly1_personal, lly2_personal, lly_personal_account, lly_personal_package,
			lly_personal_community, lly_personal_server;
	private RelativeLayout personal_ll;
	private ImageView img_return, head_portrait, close;
	private TextView tv_username, pay_record, text_group, modifypwd, security, text_security;
	private Button exit;
	/**
	 * True while the two menu panels are shown in place of the avatar and user name; each
	 * img_return tap flips it.
	 */
	private boolean item_flag = false;
	private CheckBox cb_login;
	/**
	 * Set to this activity in getExtraParams and read when the auto-login preference is loaded or
	 * saved.
	 */
	Context context;
	private Handler pic_hdl;
	private LinearLayout lly_vouchers;

	public interface AccountListener {
		void onLogoutListener();
	}

	private AccountListener accountManagerListener;

	public void setAccountManagerListener(AccountListener listener) {
		accountManagerListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Every branch compares the clicked id with an id looked up by resource name, so each name
		// here must match the name used when the view was bound in findViewById.
		if (v.getId() == ResourceUtil.getId(this, "img_return")) {
			// img_return swaps between two states: avatar and name visible with both panels
			// hidden, or the reverse.
			if (!item_flag) {
				head_portrait.setVisibility(View.GONE);
				tv_username.setVisibility(View.GONE);
				lly1_personal.setVisibility(View.VISIBLE);
				lly2_personal.setVisibility(View.VISIBLE);
				item_flag = true;
			} else if (item_flag) {
				lly1_personal.setVisibility(View.GONE);
				lly2_personal.setVisibility(View.GONE);
				head_portrait.setVisibility(View.VISIBLE);
				tv_username.setVisibility(View.VISIBLE);
				item_flag = false;
			}
		} else if (v.getId() == ResourceUtil.getId(this, "lly_personal_account")) {
			// no action for the account entry
		} else if (v.getId() == ResourceUtil.getId(this, "lly_personal_package")) {
			// The session id and game id come from ACache, and the result is appended to
			// NO_LOGO_GAME_CARD_URL with a fixed system=android parameter.
			ACache ac = ACache.get(this);
			String sessionId = ac.getAsString("sessionId");
			String gameid = ac.getAsString("gameid");
			String url = Constant.NO_LOGO_GAME_CARD_URL + "&session_id=" + sessionId + "&gid=" + gameid + "&system="
					+ "android";
			CommonWebView.startCommonWebView(this, getString(ResourceUtil.getStringId(this, "title_package")), url,
					"copyCard");
		} else if (v.getId() == ResourceUtil.getId(this, "lly_personal_community")) {
			ToastUtils.toastShort(this, "敬请期待...");
		} else if (v.getId() == ResourceUtil.getId(this, "lly_personal_server")) {
			// fixed server environment selector
			switch (3) {
			case 0:
				CommonWebView.startCommonWebView(this, getString(ResourceUtil.getStringId(this, "txt_appeal")),
						Constant.KEFU_URL, "SPApi");
				break;
			case 1:
				CommonWebView.startCommonWebView(this, getString(ResourceUtil.getStringId(this, "txt_appeal")),
						Constant.SPECIAL_KEFU_URL, "SPApi");
				break;
			case 2:
				CommonWebView.startCommonWebView(this, getString(ResourceUtil.getStringId(this, "txt_appeal")),
						Constant.SPECIAL_KEFU_URL, "SPApi");
				break;
			case 3:
				CommonWebView.startCommonWebView(this, getString(ResourceUtil.getStringId(this, "txt_appeal")),
						Constant.SPECIAL_KEFU_URL, "SPApi");
				break;
			default:
				break;
			}
		} else if (v.getId() == ResourceUtil.getId(this, "pay_record")) {
			ACache ac = ACache.get(this);
			String sessionId = ac.getAsString("sessionId");
			String gameid = ac.getAsString("gameid");
			// For example, session "abc" and game "7" give BROADCAST +
			// "?do=pay_logs&session_id=abc&gid=7".
			String url = Constant.BROADCAST + "?do=pay_logs&session_id=" + sessionId + "&gid=" + gameid;
			CommonWebView.startCommonWebView(this, getString(ResourceUtil.getStringId(this, "title_pay_record")), url);

		} else if (v.getId() == ResourceUtil.getId(this, "txt_group")) {
			group();
		} else if (v.getId() == ResourceUtil.getId(this, "modifypwd")) {
			new ModifyPasswordDialog(this).show();
		} else if (v.getId() == ResourceUtil.getId(this, "personal_ll")) {
			new CSSecurity(this).show();
		} else if (v.getId() == ResourceUtil.getId(this, "close")) {
			this.finish();
		} else if (v.getId() == ResourceUtil.getId(this, "cs_exit")) {
			// Logout runs in this order: the game's listener is notified if one is registered, the
			// float menu is hidden, a logout broadcast is sent, the popup window is hidden, and
			// then the screen closes.
			if (SPGameSDK.listener != null)
				SPGameSDK.listener.onLogout();
			FloatMenuManager.getInstance().hideFloatMenu();
			Intent logout = new Intent("com.cs.csgamesdk.logout");
			sendBroadcast(logout);
			WindowUtils.hidePopupWindow();
			this.finish();
		} else if (v.getId() == ResourceUtil.getId(this, "cb_login")) {
			// The checkbox is set from the stored value, not from the state the click produced. A
			// stored false makes it checked and saves true, and a stored true makes it unchecked
			// and saves false.
			boolean lastAuto = SharedPreferenceUtil.getPreference(context, "autologin", false);
			if (lastAuto) {
				cb_login.setChecked(false);
			} else {
				cb_login.setChecked(true);
			}
			SharedPreferenceUtil.savePreference(context, "autologin", !lastAuto);

		} else if (v.getId() == ResourceUtil.getId(this, "lly_vouchers")) {
			// An empty server id becomes "0". Unlike the other links, the session id here is read
			// from shared preferences, not ACache. The idfa parameter carries the device IMEI, and
			// idfv and uuid are sent empty.
			String serverid = SPGameSDK.defaultSDK().getGameParams().get_server();
			if (TextUtils.isEmpty(serverid)) {
				serverid = "0";
			}

			String url = Constant.VOUCHER_URL + "&session_id="
					+ SharedPreferenceUtil.getPreference(mContext, "sessionId", "") + "&gid="
					+ SPGameSDK.defaultSDK().getGameParams().getGameId() + "&_server=" + serverid + "&idfa="
					+ DeviceManager.getInstance().getImei(mContext, "") + "&idfv=" + "&uuid=";
			CommonWebView.startCommonWebView(mContext,
					mContext.getString(ResourceUtil.getStringId(mContext, "title_vouchers")), url, "SPApi");
		}
	}

	/**
	 * Requests the QQ group key for the cached game name. An empty body shows a message; otherwise
	 * the key is appended to a fixed mqqopensdkapi URI and that link is launched.
	 */
	private void group() {
		String game = ACache.get(this).getAsString("game");
		RequestParams params = new RequestParams();
		params.put("game", game);
		JHttpClient.get(Constant.QQ_GROUP, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (TextUtils.isEmpty(responseString)) {
					CommonUtil.showMessage(PersonalActivity.this, "游戏暂未创建QQ群");
				} else {
					Intent intent = new Intent();
					intent.setData(Uri.parse(
							"mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
									+ responseString));
					// Starts the link in a new task, and any exception from startActivity is
					// swallowed so the screen stays open.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(intent);
					} catch (Exception e) {
						// 未安装手Q或安装的版本不支持
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}

	@Override
	protected void findViewById() {
		// Several fields are bound to resource names that differ from the field names: text_group
		// to "txt_group", security to "cs_account_security", and exit to "cs_exit". onClick
		// matches these same resource names.
		lly1_personal = findViewById(ResourceUtil.getId(this, "lly1_personal"));
		lly2_personal = findViewById(ResourceUtil.getId(this, "lly2_personal"));
		lly_personal_account = findViewById(ResourceUtil.getId(this, "lly_personal_account"));
		lly_personal_package = findViewById(ResourceUtil.getId(this, "lly_personal_package"));
		lly_personal_community = findViewById(ResourceUtil.getId(this, "lly_personal_community"));
		personal_ll = findViewById(ResourceUtil.getId(this, "personal_ll"));
		lly_personal_server = findViewById(ResourceUtil.getId(this, "lly_personal_server"));
		img_return = findViewById(ResourceUtil.getId(this, "img_return"));
		head_portrait = findViewById(ResourceUtil.getId(this, "head_portrait"));
		tv_username = findViewById(ResourceUtil.getId(this, "tv_username"));
		pay_record = findViewById(ResourceUtil.getId(this, "pay_record"));
		text_group = findViewById(ResourceUtil.getId(this, "txt_group"));
		modifypwd = findViewById(ResourceUtil.getId(this, "modifypwd"));
		security = findViewById(ResourceUtil.getId(this, "cs_account_security"));
		text_security = findViewById(ResourceUtil.getId(this, "text_security"));
		exit = findViewById(ResourceUtil.getId(this, "cs_exit"));
		cb_login = findViewById(ResourceUtil.getId(this, "cb_login"));
		close = findViewById(ResourceUtil.getId(this, "close"));
		lly_vouchers = findViewById(ResourceUtil.getId(this, "lly_vouchers"));
	}

	@Override
	protected void loadViewLayout() {
		// The layout is looked up by name at runtime, like every id in this class.
		setContentView(ResourceUtil.getLayoutId(this, "cs_activity_personal"));
	}

	@Override
	protected void processLogic() {

		// Only landscape is forced here; in any other case the activity's orientation is left
		// unchanged.
		if (SPGameSDK.SCREEN_ORIENTATION == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		// A vouchersStatus of 0 hides the vouchers entry, and any other value shows it.
		if (SPGameSDK.vouchersStatus == 0) {
			lly_vouchers.setVisibility(View.GONE);
		} else {
			lly_vouchers.setVisibility(View.VISIBLE);
		}

		getUserInfo();
	}

	private void getUserInfo() {
		// The last login account is captured as final so both callbacks can fall back to its
		// stored user name.
		final Account lastLoginAccount = CommonUtil.getLastLoginAccount();
		if (lastLoginAccount != null && lastLoginAccount.getType().equals("qq_login")) {
			String qqCookie = SharedPreferenceUtil.getPreference(mContext, "qqCookie", "");
			// For a QQ login, the saved "qqCookie" value (empty if never saved) is added to the
			// client as a cookie header before the profile request is sent.
			JHttpClient.addHeader("cookie", qqCookie);
		}
		JHttpClient.get(this, Constant.USER_INFO, null, UserInfoResponse.class,
				new ProgressDataCallback<UserInfoResponse>(new DefaultHttpProgress(mContext, "正在取得个人信息...")) {

					@Override
					public void onSuccess(int statusCode, Header[] headers, UserInfoResponse data) {
						// Status "0" marks a valid reply; any other status, and any failure, shows
						// the name stored with the last login, if any, instead.
						if (data.getStatus().equals("0")) {
							tv_username.setText("用户" + data.getUsername() + ",您好!");
							// A bind_cellphone of 1 labels the security field "手机". Any other
							// value keeps the text from the layout.
							if (data.getBind_cellphone() == 1) {
								text_security.setText("手机");
							}
						} else if (lastLoginAccount != null) {
							tv_username.setText("用户" + lastLoginAccount.getUserName() + ",您好!");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Exception throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						// On a failed request the greeting uses the last login name. With no saved
						// account, the name view keeps its layout text.
						if (lastLoginAccount != null)
							tv_username.setText("用户" + lastLoginAccount.getUserName() + ",您好!");
					}
				});
	}

	@Override
	protected void setListener() {
		img_return.setOnClickListener(this);
		pay_record.setOnClickListener(this);
		text_group.setOnClickListener(this);
		modifypwd.setOnClickListener(this);
		exit.setOnClickListener(this);
		cb_login.setOnClickListener(this);
		personal_ll.setOnClickListener(this);
		lly_personal_account.setOnClickListener(this);
		lly_personal_package.setOnClickListener(this);
		lly_personal_community.setOnClickListener(this);
		lly_personal_server.setOnClickListener(this);
		lly_vouchers.setOnClickListener(this);
		close.setOnClickListener(this);

		// The cached "login" flag maps "1" to unchecked and "2" to checked. When the flag is
		// missing, the box is checked and "2" is stored.
		String item = ACache.get(this).getAsString("login");
		if (item != null) {
			if (item.equals("1")) {
				cb_login.setChecked(false);
			} else if (item.equals("2")) {
				cb_login.setChecked(true);
			}
		} else {
			cb_login.setChecked(true);
			ACache.get(this).put("login", "2");
		}
		// The "autologin" preference, defaulting to false, sets the final checkbox state after the
		// cached flag. So with no saved preference the box ends unchecked, even when "login" was
		// just stored as "2".
		boolean lastAuto = SharedPreferenceUtil.getPreference(context, "autologin", false);
		if (lastAuto) {
			cb_login.setChecked(true);
		} else {
			cb_login.setChecked(false);
		}
	}

	@Override
	protected void getExtraParams() {
		// Runs before the views are wired, so context is already set when setListener reads the
		// auto-login preference.
		context = this;
	}
}
