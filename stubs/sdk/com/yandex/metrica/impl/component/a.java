// Stand-in for the analytics SDK (not served by any registry): reporting environment name.
package com.yandex.metrica.impl.component;

public final class a {
	private final String name;

	private a(String name) {
		this.name = name;
	}

	public static a a(String name) {
		return new a(name);
	}

	public String a() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
