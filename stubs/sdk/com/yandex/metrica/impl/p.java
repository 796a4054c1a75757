// Stand-in for the analytics SDK (not served by any registry): event types.
package com.yandex.metrica.impl;

public final class p {
	public enum a { EVENT_TYPE_REGULAR, EVENT_TYPE_ALIVE }
}
