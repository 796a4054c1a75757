// Stand-in for the analytics SDK (not served by any registry): reporter configuration.
package com.yandex.metrica;

import android.os.ResultReceiver;

public class CounterConfiguration {
	public enum a { UNDEFINED, TRUE, FALSE }

	private final ResultReceiver receiver;
	private final long dispatchEvery;

	public CounterConfiguration(ResultReceiver receiver, long dispatchEvery) {
		this.receiver = receiver;
		this.dispatchEvery = dispatchEvery;
	}

	public ResultReceiver a() {
		return receiver;
	}

	public long c() {
		return dispatchEvery;
	}
}
