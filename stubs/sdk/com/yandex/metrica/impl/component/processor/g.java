// Stand-in for the analytics SDK (not served by any registry): processor handing events to its delegate.
package com.yandex.metrica.impl.component.processor;

import com.yandex.metrica.impl.f;

public class g implements a {
	private final d delegate;

	public g(d delegate) {
		this.delegate = delegate;
	}

	@Override
	public void a(f event) {
		delegate.a(event);
	}
}
