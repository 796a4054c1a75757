// Stand-in for the analytics SDK (not served by any registry): startup preferences.
package com.yandex.metrica.impl.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class c {
	public final SharedPreferences a;

	public c(Context context) {
		a = context.getSharedPreferences("startup", 0);
	}

	public String d() {
		return a.getString("device_id", null);
	}
}
