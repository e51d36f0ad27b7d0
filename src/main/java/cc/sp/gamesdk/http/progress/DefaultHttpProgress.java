/*
 * Progress dialog preset with a message; ProgressDataCallback shows it when a request starts and
 * dismisses it when the request finishes.
 */
package cc.sp.gamesdk.http.progress;

import android.app.ProgressDialog;
import android.content.Context;

public class DefaultHttpProgress extends ProgressDialog {

	public DefaultHttpProgress(Context context, String message) {
		super(context);
		setMessage(message);
	}
}
