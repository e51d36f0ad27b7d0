/*
 * Full-screen web page started through the static helpers, which pass the title, the url and an
 * optional JavaScript interface name as intent extras. onCreate reads them back, builds the
 * WebView in code and loads the url.
 */
package cc.sp.gamesdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

// 网页；给了 jsName 时，本界面以该名字作 js 接口
public class CommonWebView extends Activity {

	public static void startCommonWebView(Context context, String title, String url) {
		// Passes null, so no JavaScript interface is added.
		startCommonWebView(context, title, url, null);
	}

	public static void startCommonWebView(Context context, String title, String url, String jsName) {
		context.startActivity(new Intent(context, CommonWebView.class).putExtra("title", title)
				.putExtra("url", url).putExtra("jsName", jsName));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		String jsName = getIntent().getStringExtra("jsName");
		if (jsName != null) {
			// Exposes this activity to page scripts under jsName; the test checks that copyCard
			// maps to the activity itself.
			webView.addJavascriptInterface(this, jsName);
		}
		webView.loadUrl(getIntent().getStringExtra("url"));
		// The WebView is the only content child, and the test relies on that to find it.
		setContentView(webView);
	}
}
