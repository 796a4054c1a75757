// Tests of the identifier provider a, through a itself.
package com.yandex.metrica.impl.startup;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.impl.ar;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentifierProviderTest {
	private final Context x = RuntimeEnvironment.getApplication();
	/**
	 * The test reads r.requests as the number of requests made.
	 */
	private final ar r = new ar();
	private final List<Map<String, String>> got = new ArrayList<>();
	/**
	 * Copies each map, so later changes to it cannot alter what was recorded.
	 */
	private final IIdentifierCallback cb = m -> got.add(new HashMap<>(m));

	private static Bundle data() {
		Bundle b = new Bundle();
		b.putString("uuid", "U");
		b.putString("device_id", "D");
		b.putString("report_url", "R");
		return b;
	}

	@Test
	public void holdsCallbackUntilBundleBringsIdentifiers() {
		a p = new a(r, x, "pkg");
		p.a(cb);
		// The callback waits while no identifiers are known, and one request has gone out.
		assertTrue(got.isEmpty());
		assertEquals(1, r.requests);
		p.a(data());
		// A second bundle does not call the callback again.
		p.a(data());
		assertEquals(1, got.size());
		assertEquals("U", got.get(0).get("uuid"));
		assertEquals("D", got.get(0).get("device_id"));
	}

	@Test
	public void asksAgainWhenMissingOrStale() {
		a p = new a(r, x, "pkg");
		p.d();
		assertEquals(1, r.requests);
		p.a(data());
		a loaded = new a(r, x, "pkg");
		// A new provider finds the identifiers the first one stored and answers at once, with no
		// new request.
		loaded.a(cb);
		loaded.d();
		assertEquals(1, got.size());
		assertEquals(1, r.requests);
		// Writing 0 under t in the startup preferences makes a fresh provider's d() ask again.
		x.getSharedPreferences("startup", 0).edit().putLong("t", 0).commit();
		new a(r, x, "pkg").d();
		assertEquals(2, r.requests);
	}
}
