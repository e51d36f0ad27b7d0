/*
 * Password-change dialog built from named resources: the confirm button posts the session and both
 * passwords, then shows the server's reply body as a toast.
 */
package cc.sp.gamesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import cc.sp.gamesdk.http.work.JHttpClient;
import cc.sp.gamesdk.util.ACache;
import cc.sp.gamesdk.util.Constant;
import cc.sp.gamesdk.util.ResourceUtil;
import cc.sp.gamesdk.util.ToastUtils;

// 修改密码：显示服务器的答复，成功后关闭
public class ModifyPasswordDialog extends Dialog {

	public ModifyPasswordDialog(Context context) {
		super(context);
		// The layout and views are found by name through ResourceUtil, so the host app must
		// contain cs_dialog_modify_pwd with old_pwd, new_pwd and confirm.
		setContentView(ResourceUtil.getLayoutId(context, "cs_dialog_modify_pwd"));
		TextView oldPwd = findViewById(ResourceUtil.getId(context, "old_pwd"));
		TextView newPwd = findViewById(ResourceUtil.getId(context, "new_pwd"));
		findViewById(ResourceUtil.getId(context, "confirm")).setOnClickListener(v -> {
			// The session and both fields are read when the button is tapped, so current edits and
			// the current sessionId in ACache are sent. loopj's RequestParams takes alternating
			// keys and values.
			JHttpClient.post(Constant.MODIFY_PASSWORD, new RequestParams("session_id", ACache.get(context).getAsString("sessionId"),
					"old_password", oldPwd.getText(), "new_password", newPwd.getText()), new TextHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					ToastUtils.toastShort(context, responseString);
					dismiss();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					// The dialog stays open on failure, for example after the stub's 403 for a
					// wrong old password, so the user can try again.
					ToastUtils.toastShort(context, responseString);
				}
			});
		});
	}
}
