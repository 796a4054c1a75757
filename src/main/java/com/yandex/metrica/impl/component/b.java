/*
 * Holds one reporting component's state: its configuration, event store, dispatcher, session, and
 * two preference stores, one keyed by the environment and one by the app's package. The
 * constructor builds these in order and starts a dedicated HandlerThread, whose handler runs the
 * delayed stop. Events either go to the processor through a(), when the holder's check passes, or
 * go into the store through b(), c() and d(), each followed by a dispatcher call. c() tears
 * everything down and marks the component stopped.
 */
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
    private final a environment;
    private CounterConfiguration configuration;
    private as configurationHolder = new as();
    private final HandlerThread handlerThread;
    private final Handler handler;
    private final Context context;
    private az dispatcher;
    private f session;
    private com.yandex.metrica.impl.component.processor.a eventProcessor;
    private boolean forceDispatch = false;
    private long statisticsTime;
    private d packagePreferences;
    private d environmentPreferences;
    private boolean stopped = false;
    private com.yandex.metrica.impl.db.a eventStore;
    /**
     * Posted by d(), it runs c() on the handler thread unless the handler's queue has been cleared
     * first.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            b.this.c();
        }
    };

    public f a() {
        return this.session;
    }

    public b(Context appContext, Executor executor, a environment, CounterConfiguration configuration) {
        // Keeps the application context, so the component holds no activity-scoped context.
        this.context = appContext.getApplicationContext();
        this.environment = environment;
        this.environmentPreferences = new d(this.context, environment.toString());
        this.statisticsTime = this.environmentPreferences.d(0L);
        a packageEnvironment = a.a(this.context.getPackageName());
        this.packagePreferences = new d(this.context, packageEnvironment.toString());
        this.handlerThread = new HandlerThread("TaskHandler [" + environment.a() + "]");
        this.handlerThread.start();
        // The handler is bound to this component's own thread, so stopRunnable and anything posted
        // through n() run off the caller's thread.
        this.handler = new Handler(this.handlerThread.getLooper());
        // The configuration is set before the holder is registered and before the store,
        // dispatcher and session are built with this, so j() already returns it during their
        // construction.
        this.a(configuration);
        this.configurationHolder.a(this);
        this.eventStore = com.yandex.metrica.impl.db.b.a(this);
        this.dispatcher = new az(this, executor);
        com.yandex.metrica.impl.component.processor.d processorDelegate = new com.yandex.metrica.impl.component.processor.d(this);
        this.eventProcessor = new g(processorDelegate);
        this.session = new f(this, this.environmentPreferences);
    }

    public void a(com.yandex.metrica.impl.f event) {
        if(bb.b(this.configurationHolder.a())) {
            this.eventProcessor.a(event);
        }

    }

    public void b(com.yandex.metrica.impl.f event) {
        // The session sees the event before its state is read, and that state is stored with the
        // event.
        this.session.b(event);
        this.a(event, this.session.e());
    }

    public void c(com.yandex.metrica.impl.f event) {
        // Stores the event that f.a builds from the given one with type EVENT_TYPE_ALIVE, using
        // the session state from session.f() rather than session.e().
        this.a(com.yandex.metrica.impl.f.a(event, p.a.EVENT_TYPE_ALIVE), this.session.f());
    }

    private void a(com.yandex.metrica.impl.f event, com.yandex.metrica.impl.component.session.g sessionState) {
        // An event with an empty i() value gets the one kept in the environment preferences, read
        // through g().
        if(TextUtils.isEmpty(event.i())) {
            event.e(this.g());
        }

        this.eventStore.a(event, sessionState);
        // Every stored event is followed by a dispatcher call.
        this.dispatcher.c();
    }

    public synchronized void a(CounterConfiguration configuration) {
        this.configuration = configuration;
        // The holder is notified after the field is set, so it sees the new configuration.
        this.configurationHolder.c(this);
    }

    @Override
    public void b() {
        // Calls f() when session.d() is an exact multiple of configuration.c(), or when a(true)
        // forced it. For example, with configuration.c() of 10, counts of 10, 20 and 30 trigger.
        // The force flag is cleared after each run.
        if(0L == this.session.d() % this.configuration.c() | this.forceDispatch) {
            this.f();
            this.forceDispatch = false;
        }

    }

    public synchronized void c() {
        this.stopped = true;
        bb.a(this.dispatcher);
        com.yandex.metrica.impl.db.b.a(this.eventStore);
        // Passing null removes every pending callback and message, so a stop scheduled by d()
        // cannot run after the thread quits.
        this.handler.removeCallbacksAndMessages(null);
        this.handlerThread.quit();
    }

    public void d() {
        // Schedules c() on the component's handler after z.a milliseconds.
        this.handler.postDelayed(this.stopRunnable, z.a);
    }

    public synchronized void e() {
        this.dispatcher.d();
    }

    public synchronized void f() {
        this.dispatcher.a();
    }

    public String g() {
        return this.environmentPreferences.a((String)null);
    }

    @Override
    public as h() {
        return this.configurationHolder;
    }

    public com.yandex.metrica.impl.db.a i() {
        return this.eventStore;
    }

    @Override
    public CounterConfiguration j() {
        return this.configuration;
    }

    public ResultReceiver k() {
        // Returns null when no configuration has been set.
        return this.configuration != null?this.configuration.a():null;
    }

    @Override
    public a l() {
        return this.environment;
    }

    @Override
    public Context m() {
        return this.context;
    }

    public Handler n() {
        return this.handler;
    }

    @Override
    public synchronized boolean o() {
        return this.stopped;
    }

    public void a(CounterConfiguration.a config) {
        this.environmentPreferences.a(config).c();
        // The package-level preferences are written only when this environment's a() equals the
        // app's own package name.
        if(this.context.getPackageName().equals(this.environment.a())) {
            this.packagePreferences.a(config).c();
        }

    }

    /**
     * Forces the next b() to call f(), records the event, then stamps the current time into statisticsTime.
     */
    public void d(com.yandex.metrica.impl.f event) {
        this.a(true);
        this.b(event);
        this.q();
    }

    public void a(String value) {
        this.environmentPreferences.b(value).c();
    }

    public boolean p() {
        CounterConfiguration.a packagePreferences = this.packagePreferences.d();
        CounterConfiguration.a environmentPreferences = this.environmentPreferences.d();
        boolean trigger;
        // When both stored values are UNDEFINED, bb.e on the context decides. Otherwise both must
        // be TRUE, so a single FALSE or UNDEFINED gives false. In every case r() must also hold.
        if(packagePreferences == CounterConfiguration.a.UNDEFINED && environmentPreferences == CounterConfiguration.a.UNDEFINED) {
            trigger = bb.e(this.m());
        } else {
            trigger = packagePreferences == CounterConfiguration.a.TRUE && environmentPreferences == CounterConfiguration.a.TRUE;
        }

        return trigger && this.r();
    }

    public void q() {
        // Stores the current device time in seconds, both in the field and in the environment
        // preferences.
        this.statisticsTime = TimeUtils.currentDeviceTimeSec();
        this.environmentPreferences.n(this.statisticsTime).c();
    }

    public boolean r() {
        // 86400 is the number of seconds in a day: with a statisticsTime of 1000, r() turns true
        // once device time passes 87400.
        return TimeUtils.currentDeviceTimeSec() - this.statisticsTime > 86400L;
    }

    public void a(boolean forceDispatch) {
        // b() reads this flag and clears it after a forced call to f().
        this.forceDispatch = forceDispatch;
    }
}
