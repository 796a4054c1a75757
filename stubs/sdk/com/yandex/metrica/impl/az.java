// Stand-in for the analytics SDK (not served by any registry): event dispatcher; sending empties the store (no server).
package com.yandex.metrica.impl;

import com.yandex.metrica.impl.component.b;
import java.util.concurrent.Executor;

public class az {
	private final b b;
	private final Executor e;

	public az(b component, Executor executor) {
		b = component;
		e = executor;
	}

	public void c() {
		b.b();
	}

	public void a() {
		e.execute(this::d);
	}

	public void d() {
		b.i().a().clear();
	}
}
