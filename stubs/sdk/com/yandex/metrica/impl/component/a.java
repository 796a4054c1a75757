// Stand-in for the analytics SDK (not served by any registry): reporting environment name.
package com.yandex.metrica.impl.component;

public final class a {
	private final String s;

	private a(String s) {
		this.s = s;
	}

	public static a a(String name) {
		return new a(name);
	}

	public String a() {
		return s;
	}

	@Override
	public String toString() {
		return s;
	}
}
