// Stand-in for the analytics SDK (not served by any registry): reporting component.
package com.yandex.metrica.impl.component;

import android.content.Context;
import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.impl.as;

public interface c {
	void b();
	as h();
	CounterConfiguration j();
	a l();
	Context m();
	boolean o();
}
