/*
 * Helpers for every screen: the application object and a long toast.
 */
package com.dallalin.android.act;

import android.app.Activity;
import android.widget.Toast;

public class BaseActivity extends Activity {

	public DallaLin getApp() {
		// Throws ClassCastException if the application object is not a DallaLin.
		return (DallaLin) getApplication();
	}

	public void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
}
