// Stand-in for the analytics SDK (not served by any registry): store factory.
package com.yandex.metrica.impl.db;

import com.yandex.metrica.impl.component.c;

public final class b {
	public static a a(c component) {
		return new a();
	}

	public static void a(a store) {
		store.a().clear();
	}
}
