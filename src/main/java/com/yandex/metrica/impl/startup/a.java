package com.yandex.metrica.impl.startup;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.impl.ar;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Identifier provider that holds callbacks until the startup data they need is present. It asks
 * the controller for that data when it is missing.
 */
public class a implements b {

    private final c b;

    private final com.yandex.metrica.impl.preferences.c c_3;

    private final ar a_5;

    private final Object d_2 = new Object();

    private final Map<IIdentifierCallback, Object> e = new WeakHashMap<IIdentifierCallback, Object>();

    private final Map<IIdentifierCallback, Object> f = new WeakHashMap<IIdentifierCallback, Object>();


    public a(
            final ar controller,
            final Context context,
            final String packageName) {
        this.a_5 = controller;
        this.c_3 = new com.yandex.metrica.impl.preferences.c(context.getApplicationContext());
        this.b = new c(
                context.getApplicationContext(), c_3, packageName);
        e();
    }

    @Override
    public String a() {
        return b.c();
    }

    @Override
    public String b() {
        return c_3.d();
    }

    @Override
    public String c() {
        return b.d();
    }

    /**
     * Callbacks are weak keys, so a callback with no other strong reference may be dropped before
     * it is ever called.
     */
    public void a(IIdentifierCallback callback) {
        synchronized (d_2) {
            f.put(callback, null);
            // The request goes out while the lock is still held. e() then runs after the lock is
            // released and delivers at once if everything is already present.
            if (b.a(c.a.ALL) == false) {
                a_5.d();
            }
        }
        e();
    }

    public void a(final Bundle bundle) {
        synchronized (d_2) {
            // The bundle is applied under the lock so that e() sees a complete update.
            b.a(bundle);
            b.a();
        }
        e();
    }

    /**
     * A new request goes out when any identifier is missing, the data is not STORED, or b.b()
     * reports true.
     */
    public void d() {
        if (b.a(c.a.ALL) == false ||
                b.e() != d.STORED ||
                b.b()) {
            a_5.d();
        }
    }

    // Hands the available identifiers to the waiting callbacks and drops them from the queues.
    void e() {
        final Map<IIdentifierCallback, Object> identifiersCallbacksMap = new WeakHashMap<>();
        final Map<String, String> identifiersMap = new HashMap<>();
        final Map<IIdentifierCallback, Object> allIdentifiersCallbacksMap = new WeakHashMap<>();
        final Map<String, String> allIdentifiersMap = new HashMap<>();
        synchronized (d_2) {
            if (b.a(c.a.IDENTIFIERS)) {
                identifiersCallbacksMap.putAll(e);
                e.clear();
                b.b(identifiersMap);
            }
            if (b.a(c.a.ALL)) {
                allIdentifiersCallbacksMap.putAll(f);
                f.clear();
                b.a(allIdentifiersMap);
            }
        }
        // Callbacks run after d_2 is released, so a slow callback does not block other threads
        // that register or update.
        for (IIdentifierCallback callback : identifiersCallbacksMap.keySet()) {
            callback.onReceive(identifiersMap);
        }
        for (IIdentifierCallback callback : allIdentifiersCallbacksMap.keySet()) {
            callback.onReceive(allIdentifiersMap);
        }
        identifiersCallbacksMap.clear();
        identifiersMap.clear();
        allIdentifiersCallbacksMap.clear();
        allIdentifiersMap.clear();
    }
}
