// Stand-in for the analytics SDK (not served by any registry): reporter configuration.
package com.yandex.metrica;

import android.os.ResultReceiver;

public class CounterConfiguration {
	public enum a { UNDEFINED, TRUE, FALSE }

	private final ResultReceiver r;
	private final long n;

	public CounterConfiguration(ResultReceiver r, long dispatchEvery) {
		this.r = r;
		n = dispatchEvery;
	}

	public ResultReceiver a() {
		return r;
	}

	public long c() {
		return n;
	}
}
