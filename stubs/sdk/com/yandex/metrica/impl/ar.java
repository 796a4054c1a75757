// Stand-in for the analytics SDK (not served by any registry): startup controller; counts requests (no server).
package com.yandex.metrica.impl;

public class ar {
	public int requests;

	public void d() {
		requests++;
	}
}
