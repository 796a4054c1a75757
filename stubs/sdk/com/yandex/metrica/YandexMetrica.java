// Stand-in for the analytics SDK (not served by any registry): public API, records reported event names.
package com.yandex.metrica;

import java.util.*;

public final class YandexMetrica {
	public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

	public static void reportEvent(String name) {
		// Only appends the name to EVENTS, where the real SDK queues the event for sending to the
		// analytics service.
		EVENTS.add(name);
	}
}
