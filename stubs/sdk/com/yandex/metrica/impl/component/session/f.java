// Stand-in for the analytics SDK (not served by any registry): session counting events.
package com.yandex.metrica.impl.component.session;

import com.yandex.metrica.impl.component.c;
import com.yandex.metrica.impl.preferences.d;
import com.yandex.metrica.impl.utils.TimeUtils;

public class f {
	private final long i = TimeUtils.currentDeviceTimeSec();
	private long n;

	public f(c component, d prefs) {
	}

	public void b(com.yandex.metrica.impl.f event) {
		n++;
	}

	public long d() {
		return n;
	}

	public g e() {
		return new g(i, n);
	}

	public g f() {
		return e();
	}
}
