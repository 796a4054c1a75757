// Stand-in for the analytics SDK (not served by any registry): event dispatcher; sending empties the store (no server).
package com.yandex.metrica.impl;

import com.yandex.metrica.impl.component.b;
import java.util.concurrent.Executor;

public class az {
	private final b component;
	private final Executor executor;

	public az(b component, Executor executor) {
		this.component = component;
		this.executor = executor;
	}

	public void c() {
		component.b();
	}

	public void a() {
		executor.execute(this::d);
	}

	public void d() {
		component.i().a().clear();
	}
}
