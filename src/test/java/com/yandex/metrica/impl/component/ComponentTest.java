// Tests of the event-reporting component b, through b itself.
package com.yandex.metrica.impl.component;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.Pair;
import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.impl.component.session.g;
import com.yandex.metrica.impl.f;
import com.yandex.metrica.impl.p;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentTest {
	private final Context x = RuntimeEnvironment.getApplication();

	private b make(String env, CounterConfiguration conf) {
		// Runnable::run fills the second argument, so any task handed to it runs at once on the
		// test thread and the checks below see its effect.
		return new b(x, Runnable::run, a.a(env), conf);
	}

	private static f ev(String name) {
		return new f(name, p.a.EVENT_TYPE_REGULAR);
	}

	@Test
	public void storesEventsWithSessionStateAndValue() {
		// After the value val is given, the list from c.i().a() holds three entries: an event with
		// no value of its own takes val, and one with its own value keeps mine.
		b c = make("e", new CounterConfiguration(null, 100));
		c.a("val");
		f own = ev("own");
		own.e("mine");
		c.a(ev("one"));
		c.a(own);
		c.c(ev("alive"));
		List<Pair<f, g>> s = c.i().a();
		assertEquals(3, s.size());
		assertEquals("val", s.get(0).first.i());
		assertEquals("mine", s.get(1).first.i());
		// The numbers of the regular events are 1 and then 2, and the alive entry repeats 2 along
		// with the first entry's id.
		assertEquals(1, s.get(0).second.number);
		assertEquals(2, s.get(1).second.number);
		Pair<f, g> alive = s.get(2);
		assertEquals("alive", alive.first.name);
		assertEquals(p.a.EVENT_TYPE_ALIVE, alive.first.type);
		assertEquals(2, alive.second.number);
		assertEquals(s.get(0).second.id, alive.second.id);
		// With environment n and no configuration, nothing is stored.
		b off = make("n", null);
		off.a(ev("dropped"));
		assertTrue(off.i().a().isEmpty());
	}

	@Test
	public void dispatchesEveryNthEventWhenForcedAndOnStop() {
		b c = make("e", new CounterConfiguration(null, 3));
		// s is fetched once and then seen to change, so it is the live list and not a copy.
		List<Pair<f, g>> s = c.i().a();
		c.a(ev("1"));
		c.a(ev("2"));
		assertEquals(2, s.size());
		c.a(ev("3"));
		// With 3 configured, the third event empties the list; an event given to c.d leaves it
		// empty, and the next regular event starts it again at 1.
		assertTrue(s.isEmpty());
		c.d(ev("4"));
		assertTrue(s.isEmpty());
		c.a(ev("5"));
		assertEquals(1, s.size());
		// c.c() empties the list of the one event left and makes c.o() true.
		c.c();
		assertTrue(c.o());
		assertTrue(s.isEmpty());
	}

	@Test
	public void sendsOnlyWhenBothChoicesAgreeAndADayPassed() {
		CounterConfiguration conf = new CounterConfiguration(null, 3);
		assertTrue(make("u", conf).p());
		b env = make("e", conf);
		env.a(CounterConfiguration.a.TRUE);
		// Environment e answers false once a(TRUE) is given, while the package-name environment
		// answers true until q() is called.
		assertFalse(env.p());
		b both = make(x.getPackageName(), conf);
		both.a(CounterConfiguration.a.TRUE);
		assertTrue(both.p());
		both.q();
		assertFalse(both.p());
	}
}
