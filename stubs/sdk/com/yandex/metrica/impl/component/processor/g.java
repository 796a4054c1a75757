// Stand-in for the analytics SDK (not served by any registry): processor handing events to its delegate.
package com.yandex.metrica.impl.component.processor;

import com.yandex.metrica.impl.f;

public class g implements a {
	private final d d;

	public g(d delegate) {
		d = delegate;
	}

	@Override
	public void a(f event) {
		d.a(event);
	}
}
