// Stand-in for the analytics SDK (not served by any registry): constants.
package com.yandex.metrica.impl;

public final class z {
	public static final long a = 10000L;
}
