// Stand-in for the analytics SDK (not served by any registry): identifier provider.
package com.yandex.metrica.impl.startup;

public interface b {
	String a();
	String b();
	String c();
}
