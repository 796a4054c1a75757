// Stand-in for the analytics SDK (not served by any registry): component preferences.
package com.yandex.metrica.impl.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import com.yandex.metrica.CounterConfiguration;

public class d {
	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;

	public d(Context context, String name) {
		preferences = context.getSharedPreferences(name, 0);
		editor = preferences.edit();
	}

	public long d(long def) {
		return preferences.getLong("t", def);
	}

	public d n(long time) {
		editor.putLong("t", time);
		return this;
	}

	public String a(String def) {
		return preferences.getString("v", def);
	}

	public d b(String value) {
		editor.putString("v", value);
		return this;
	}

	public d a(CounterConfiguration.a choice) {
		editor.putString("s", choice.name());
		return this;
	}

	public CounterConfiguration.a d() {
		return CounterConfiguration.a.valueOf(preferences.getString("s", "UNDEFINED"));
	}

	public void c() {
		editor.commit();
	}
}
