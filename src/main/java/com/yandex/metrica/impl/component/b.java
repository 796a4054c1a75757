package com.yandex.metrica.impl.component;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.impl.as;
import com.yandex.metrica.impl.az;
import com.yandex.metrica.impl.bb;
import com.yandex.metrica.impl.component.processor.g;
import com.yandex.metrica.impl.component.session.f;
import com.yandex.metrica.impl.p;
import com.yandex.metrica.impl.preferences.d;
import com.yandex.metrica.impl.utils.TimeUtils;
import com.yandex.metrica.impl.z;

import java.util.concurrent.Executor;

public class b implements c {
    private final a f_3;
    private CounterConfiguration i;
    private as j = new as();
    private final HandlerThread c;
    private final Handler d;
    private final Context e;
    private az k;
    private f o;
    private com.yandex.metrica.impl.component.processor.a m;
    private boolean a_5 = false;
    private long n;
    private d h;
    private d g;
    private boolean b_3 = false;
    private com.yandex.metrica.impl.db.a l;
    private Runnable p_2 = new Runnable() {
        @Override
        public void run() {
            b.this.c();
        }
    };

    public f a() {
        return this.o;
    }

    /**
     * Starts a dedicated handler thread. c() quits that thread, so the instance cannot do handler
     * work afterwards.
     */
    public b(Context appContext, Executor executor, a environment, CounterConfiguration configuration) {
        this.e = appContext.getApplicationContext();
        this.f_3 = environment;
        this.g = new d(this.e, environment.toString());
        this.n = this.g.d(0L);
        a packageEnvironment = a.a(this.e.getPackageName());
        this.h = new d(this.e, packageEnvironment.toString());
        this.c = new HandlerThread("TaskHandler [" + environment.a() + "]");
        this.c.start();
        this.d = new Handler(this.c.getLooper());
        this.a(configuration);
        this.j.a(this);
        this.l = com.yandex.metrica.impl.db.b.a(this);
        this.k = new az(this, executor);
        com.yandex.metrica.impl.component.processor.d processorDelegate = new com.yandex.metrica.impl.component.processor.d(this);
        this.m = new g(processorDelegate);
        this.o = new f(this, this.g);
    }

    public void a(com.yandex.metrica.impl.f event) {
        if(bb.b(this.j.a())) {
            this.m.a(event);
        }

    }

    public void b(com.yandex.metrica.impl.f event) {
        this.o.b(event);
        this.a(event, this.o.e());
    }

    public void c(com.yandex.metrica.impl.f event) {
        this.a(com.yandex.metrica.impl.f.a(event, p.a.EVENT_TYPE_ALIVE), this.o.f());
    }

    private void a(com.yandex.metrica.impl.f event, com.yandex.metrica.impl.component.session.g sessionState) {
        // An event with an empty i() is given the value of g() before it is stored.
        if(TextUtils.isEmpty(event.i())) {
            event.e(this.g());
        }

        this.l.a(event, sessionState);
        this.k.c();
    }

    public synchronized void a(CounterConfiguration configuration) {
        this.i = configuration;
        this.j.c(this);
    }

    @Override
    public void b() {
        // Calls f() when o.d() is an exact multiple of i.c(), or when a(true) forced it. For
        // example, with i.c() of 10, counts of 10, 20 and 30 trigger. The force flag is cleared
        // after each run.
        if(0L == this.o.d() % this.i.c() | this.a_5) {
            this.f();
            this.a_5 = false;
        }

    }

    /**
     * Sets the flag read by o() first. It then drops all pending handler work before the thread
     * quits.
     */
    public synchronized void c() {
        this.b_3 = true;
        bb.a(this.k);
        com.yandex.metrica.impl.db.b.a(this.l);
        this.d.removeCallbacksAndMessages(null);
        this.c.quit();
    }

    public void d() {
        // Schedules c() on the handler thread after a delay of z.a.
        this.d.postDelayed(this.p_2, z.a);
    }

    public synchronized void e() {
        this.k.d();
    }

    public synchronized void f() {
        this.k.a();
    }

    public String g() {
        return this.g.a((String)null);
    }

    @Override
    public as h() {
        return this.j;
    }

    public com.yandex.metrica.impl.db.a i() {
        return this.l;
    }

    @Override
    public CounterConfiguration j() {
        return this.i;
    }

    public ResultReceiver k() {
        return this.i != null?this.i.a():null;
    }

    @Override
    public a l() {
        return this.f_3;
    }

    @Override
    public Context m() {
        return this.e;
    }

    public Handler n() {
        return this.d;
    }

    @Override
    public synchronized boolean o() {
        return this.b_3;
    }

    /**
     * Always writes the environment preferences. The package preferences are also written only
     * when this environment's a() equals the app's package name.
     */
    public void a(CounterConfiguration.a config) {
        this.g.a(config).c();
        if(this.e.getPackageName().equals(this.f_3.a())) {
            this.h.a(config).c();
        }

    }

    /**
     * Forces the next b() to call f(), records the event, then stamps the current time into n.
     */
    public void d(com.yandex.metrica.impl.f event) {
        this.a(true);
        this.b(event);
        this.q();
    }

    public void a(String value) {
        this.g.b(value).c();
    }

    /**
     * If both stores are UNDEFINED, bb.e decides. Otherwise both must be TRUE, so one TRUE and one
     * UNDEFINED gives false. In every case r() must also hold.
     */
    public boolean p() {
        CounterConfiguration.a packagePreferences = this.h.d();
        CounterConfiguration.a environmentPreferences = this.g.d();
        boolean trigger;
        if(packagePreferences == CounterConfiguration.a.UNDEFINED && environmentPreferences == CounterConfiguration.a.UNDEFINED) {
            trigger = bb.e(this.m());
        } else {
            trigger = packagePreferences == CounterConfiguration.a.TRUE && environmentPreferences == CounterConfiguration.a.TRUE;
        }

        return trigger && this.r();
    }

    public void q() {
        this.n = TimeUtils.currentDeviceTimeSec();
        this.g.n(this.n).c();
    }

    public boolean r() {
        // 86400 seconds is one day. Device time is used, so changing the clock moves this window.
        return TimeUtils.currentDeviceTimeSec() - this.n > 86400L;
    }

    /**
     * Read and reset by b().
     */
    public void a(boolean forceDispatch) {
        this.a_5 = forceDispatch;
    }
}
