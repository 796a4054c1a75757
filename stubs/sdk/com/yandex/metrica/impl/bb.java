// Stand-in for the analytics SDK (not served by any registry): reporting helpers.
package com.yandex.metrica.impl;

import android.content.Context;
import com.yandex.metrica.CounterConfiguration;

public final class bb {
	public static boolean b(CounterConfiguration c) {
		return c != null;
	}

	public static void a(az dispatcher) {
		dispatcher.d();
	}

	public static boolean e(Context context) {
		return true;
	}
}
