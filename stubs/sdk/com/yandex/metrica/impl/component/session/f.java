// Stand-in for the analytics SDK (not served by any registry): session counting events.
package com.yandex.metrica.impl.component.session;

import com.yandex.metrica.impl.component.c;
import com.yandex.metrica.impl.preferences.d;
import com.yandex.metrica.impl.utils.TimeUtils;

public class f {
	private final long id = TimeUtils.currentDeviceTimeSec();
	private long eventCount;

	public f(c component, d prefs) {
	}

	public void b(com.yandex.metrica.impl.f event) {
		eventCount++;
	}

	public long d() {
		return eventCount;
	}

	public g e() {
		return new g(id, eventCount);
	}

	public g f() {
		return e();
	}
}
