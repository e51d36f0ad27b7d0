/*
 * Template for SDK screens: onCreate stores the activity as mContext and then calls the five hooks
 * in a fixed order. The layout is loaded before views are looked up, and views exist before
 * listeners are attached.
 */
package cc.sp.gamesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		getExtraParams();
		loadViewLayout();
		// This is a hook with no arguments, distinct from Activity.findViewById(int).
		findViewById();
		setListener();
		processLogic();
	}

	protected abstract void getExtraParams();

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();
}
