// Stand-in for the analytics SDK (not served by any registry): component preferences.
package com.yandex.metrica.impl.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import com.yandex.metrica.CounterConfiguration;

public class d {
	private final SharedPreferences p;
	private final SharedPreferences.Editor e;

	public d(Context context, String name) {
		p = context.getSharedPreferences(name, 0);
		e = p.edit();
	}

	public long d(long def) {
		return p.getLong("t", def);
	}

	public d n(long time) {
		e.putLong("t", time);
		return this;
	}

	public String a(String def) {
		return p.getString("v", def);
	}

	public d b(String value) {
		e.putString("v", value);
		return this;
	}

	public d a(CounterConfiguration.a choice) {
		e.putString("s", choice.name());
		return this;
	}

	public CounterConfiguration.a d() {
		return CounterConfiguration.a.valueOf(p.getString("s", "UNDEFINED"));
	}

	public void c() {
		e.commit();
	}
}
