/*
 * Static front for one shared loopj AsyncHttpClient, so a header added through addHeader goes on
 * every later request from any caller. The plain get and post pass the raw text to the caller's
 * handler, while the typed get first tells a ProgressDataCallback which class to parse into.
 */
package cc.sp.gamesdk.http.work;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class JHttpClient {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void addHeader(String header, String value) {
		client.addHeader(header, value);
	}

	public static void get(String url, RequestParams params, TextHttpResponseHandler handler) {
		client.get(url, params, handler);
	}

	public static void post(String url, RequestParams params, TextHttpResponseHandler handler) {
		client.post(url, params, handler);
	}

	public static <T> void get(Context context, String url, RequestParams params, Class<T> clazz,
			ProgressDataCallback<T> callback) {
		// This must happen before the request is sent, because the callback's text onSuccess
		// parses the body with this class.
		callback.clazz = clazz;
		client.get(context, url, params, callback);
	}
}
