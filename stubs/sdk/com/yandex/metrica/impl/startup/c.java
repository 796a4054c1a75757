// Stand-in for the analytics SDK (not served by any registry): startup data.
package com.yandex.metrica.impl.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.yandex.metrica.impl.utils.TimeUtils;
import java.util.Map;

public class c {
	public enum a { ALL, IDENTIFIERS }

	private static final String U = "uuid", I = "device_id", R = "report_url", T = "t";
	private final SharedPreferences p;
	private String u, i, r;
	private long t;
	private d s;

	public c(Context context, com.yandex.metrica.impl.preferences.c prefs, String packageName) {
		p = prefs.a;
		u = p.getString(U, null);
		i = p.getString(I, null);
		r = p.getString(R, null);
		t = p.getLong(T, 0);
		s = p.contains(T) ? d.STORED : d.EMPTY;
	}

	public boolean a(a what) {
		return u != null && i != null && (what == a.IDENTIFIERS || r != null);
	}

	public void a(Bundle b) {
		u = b.getString(U, u);
		i = b.getString(I, i);
		r = b.getString(R, r);
		t = TimeUtils.currentDeviceTimeSec();
		s = d.PARSED;
	}

	public void a(Map<String, String> m) {
		b(m);
		m.put(R, r);
	}

	public void b(Map<String, String> m) {
		m.put(U, u);
		m.put(I, i);
	}

	public String c() {
		return u;
	}

	public String d() {
		return i;
	}

	public d e() {
		return s;
	}

	public boolean b() {
		return TimeUtils.currentDeviceTimeSec() - t > 86400L;
	}

	public void a() {
		p.edit().putString(U, u).putString(I, i).putString(R, r).putLong(T, t).commit();
		s = d.STORED;
	}
}
