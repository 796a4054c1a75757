// Stand-in for the analytics SDK (not served by any registry): a reported event.
package com.yandex.metrica.impl;

public class f {
	public final String name;
	public final p.a type;
	private String v;

	public f(String name, p.a type) {
		this.name = name;
		this.type = type;
	}

	public String i() {
		return v;
	}

	public void e(String value) {
		v = value;
	}

	public static f a(f event, p.a type) {
		f r = new f(event.name, type);
		r.v = event.v;
		return r;
	}
}
