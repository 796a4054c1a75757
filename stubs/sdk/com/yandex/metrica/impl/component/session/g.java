// Stand-in for the analytics SDK (not served by any registry): session state of an event.
package com.yandex.metrica.impl.component.session;

public class g {
	public final long id, number;

	public g(long id, long number) {
		this.id = id;
		this.number = number;
	}
}
