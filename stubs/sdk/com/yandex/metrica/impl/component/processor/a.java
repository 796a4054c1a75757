// Stand-in for the analytics SDK (not served by any registry): event processor.
package com.yandex.metrica.impl.component.processor;

import com.yandex.metrica.impl.f;

public interface a {
	void a(f event);
}
