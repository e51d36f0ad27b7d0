/*
 * Turns loopj's text handler into a typed one. loopj calls onStart before the request and onFinish
 * after both success and failure, so the dialog opens and closes around every request. A
 * successful body is parsed by Gson into clazz, and a failure's Throwable is wrapped in an
 * Exception for the overload that subclasses may override.
 */
package cc.sp.gamesdk.http.work;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import cc.sp.gamesdk.http.progress.DefaultHttpProgress;

// 请求时显示进度框，返回的 JSON 转为 T
public abstract class ProgressDataCallback<T> extends TextHttpResponseHandler {

	private final DefaultHttpProgress progress;
	/**
	 * Package-private, so only JHttpClient.get sets it; a callback that does not go through that
	 * method leaves it null.
	 */
	Class<T> clazz;

	public ProgressDataCallback(DefaultHttpProgress progress) {
		this.progress = progress;
	}

	public abstract void onSuccess(int statusCode, Header[] headers, T data);

	/**
	 * Does nothing by default, so a failure only closes the progress dialog unless a subclass
	 * overrides this.
	 */
	public void onFailure(int statusCode, Header[] headers, String responseString, Exception throwable) {
	}

	@Override
	public void onStart() {
		progress.show();
	}

	@Override
	public void onFinish() {
		progress.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		onSuccess(statusCode, headers, new Gson().fromJson(responseString, clazz));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onFailure(statusCode, headers, responseString, new Exception(throwable));
	}
}
