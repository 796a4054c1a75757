// Stand-in for the analytics SDK (not served by any registry): holds the component's configuration.
package com.yandex.metrica.impl;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.impl.component.c;

public class as {
	private CounterConfiguration configuration;

	public void a(c component) {
		c(component);
	}

	public void c(c component) {
		configuration = component.j();
	}

	public CounterConfiguration a() {
		return configuration;
	}
}
