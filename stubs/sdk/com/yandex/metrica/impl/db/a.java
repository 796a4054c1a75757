// Stand-in for the analytics SDK (not served by any registry): event store.
package com.yandex.metrica.impl.db;

import android.util.Pair;
import com.yandex.metrica.impl.component.session.g;
import com.yandex.metrica.impl.f;
import java.util.*;

public class a {
	private final List<Pair<f, g>> l = Collections.synchronizedList(new ArrayList<>());

	public void a(f event, g state) {
		l.add(Pair.create(event, state));
	}

	public List<Pair<f, g>> a() {
		return l;
	}
}
