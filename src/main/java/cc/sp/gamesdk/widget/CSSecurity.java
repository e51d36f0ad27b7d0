/*
 * Dialog that shows whether the phone is bound. The constructor immediately sends a user-info GET
 * with a progress dialog, and on success replaces the message with the bound or unbound text.
 */
package cc.sp.gamesdk.widget;

import android.app.AlertDialog;
import android.content.Context;

import org.apache.http.Header;

import cc.sp.gamesdk.http.progress.DefaultHttpProgress;
import cc.sp.gamesdk.http.response.UserInfoResponse;
import cc.sp.gamesdk.http.work.JHttpClient;
import cc.sp.gamesdk.http.work.ProgressDataCallback;
import cc.sp.gamesdk.util.Constant;

public class CSSecurity extends AlertDialog {

	public CSSecurity(Context context) {
		super(context);
		// An empty message set before the dialog is built keeps AlertDialog's message view in
		// place, so the later setMessage has a view to update.
		setMessage("");
		JHttpClient.get(context, Constant.USER_INFO, null, UserInfoResponse.class,
				new ProgressDataCallback<UserInfoResponse>(new DefaultHttpProgress(context, "正在查询...")) {

					@Override
					public void onSuccess(int statusCode, Header[] headers, UserInfoResponse data) {
						// Only 1 counts as bound; any other value, such as 0, shows the unbound
						// text.
						setMessage(data.getBind_cellphone() == 1 ? "已绑定手机" : "未绑定手机");
					}
				});
	}
}
