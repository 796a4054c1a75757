// Stand-in for the analytics SDK (not served by any registry): a reported event.
package com.yandex.metrica.impl;

public class f {
	public final String name;
	public final p.a type;
	private String value;

	public f(String name, p.a type) {
		this.name = name;
		this.type = type;
	}

	public String i() {
		return value;
	}

	public void e(String value) {
		this.value = value;
	}

	public static f a(f event, p.a type) {
		f copy = new f(event.name, type);
		copy.value = event.value;
		return copy;
	}
}
