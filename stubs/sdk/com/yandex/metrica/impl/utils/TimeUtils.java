// Stand-in for the analytics SDK (not served by any registry): device time.
package com.yandex.metrica.impl.utils;

public final class TimeUtils {
	public static long currentDeviceTimeSec() {
		return System.currentTimeMillis() / 1000;
	}
}
