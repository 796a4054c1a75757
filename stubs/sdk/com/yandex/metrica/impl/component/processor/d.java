// Stand-in for the analytics SDK (not served by any registry): delegate storing events via the component.
package com.yandex.metrica.impl.component.processor;

import com.yandex.metrica.impl.component.b;
import com.yandex.metrica.impl.f;

public class d {
	private final b component;

	public d(b component) {
		this.component = component;
	}

	public void a(f event) {
		component.b(event);
	}
}
