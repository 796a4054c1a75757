/*
 * Queues IIdentifierCallback listeners and answers them from startupData once startupData reports
 * the matching state. Registration and Bundle updates change state under one lock and then call
 * e(). e() moves the ready callbacks out, fills a fresh map from startupData for each group, and
 * calls the callbacks after the lock is released. Registration also calls controller.d() while
 * startupData.a(c.a.ALL) is false, and d() applies a wider test before doing the same.
 */
package com.yandex.metrica.impl.startup;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.impl.ar;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class a implements b {

    private final c startupData;

    private final com.yandex.metrica.impl.preferences.c preferences;

    private final ar controller;

    /**
     * Guards both callback maps and every change to startupData made in this class.
     */
    private final Object lock = new Object();

    /**
     * Weak keys let a queued callback that nothing else references be garbage-collected; values
     * are always null, so each map works as a set.
     */
    private final Map<IIdentifierCallback, Object> identifiersCallbacks = new WeakHashMap<IIdentifierCallback, Object>();

    private final Map<IIdentifierCallback, Object> allIdentifiersCallbacks = new WeakHashMap<IIdentifierCallback, Object>();


    public a(
            final ar controller,
            final Context context,
            final String packageName) {
        this.controller = controller;
        this.preferences = new com.yandex.metrica.impl.preferences.c(context.getApplicationContext());
        this.startupData = new c(
                context.getApplicationContext(), preferences, packageName);
        e();
    }

    @Override
    public String a() {
        return startupData.c();
    }

    @Override
    public String b() {
        return preferences.d();
    }

    @Override
    public String c() {
        return startupData.d();
    }

    /**
     * Registering the same callback twice keeps one entry. e() runs after the lock is released, so
     * a callback registered while startupData.a(c.a.ALL) already returns true is answered before
     * this method returns.
     */
    public void a(IIdentifierCallback callback) {
        synchronized (lock) {
            allIdentifiersCallbacks.put(callback, null);
            if (startupData.a(c.a.ALL) == false) {
                controller.d();
            }
        }
        e();
    }

    /**
     * After the bundle is applied and startupData.a() has run, e() answers whatever queued
     * callbacks the updated data now satisfies.
     */
    public void a(final Bundle bundle) {
        synchronized (lock) {
            startupData.a(bundle);
            startupData.a();
        }
        e();
    }

    /**
     * A new request goes out when any identifier is missing, the data is not STORED, or
     * startupData.b() reports true.
     */
    public void d() {
        if (startupData.a(c.a.ALL) == false ||
                startupData.e() != d.STORED ||
                startupData.b()) {
            controller.d();
        }
    }

    // Hands the available identifiers to the waiting callbacks and drops them from the queues.
    void e() {
        final Map<IIdentifierCallback, Object> identifiersCallbacksMap = new WeakHashMap<>();
        final Map<String, String> identifiersMap = new HashMap<>();
        final Map<IIdentifierCallback, Object> allIdentifiersCallbacksMap = new WeakHashMap<>();
        final Map<String, String> allIdentifiersMap = new HashMap<>();
        synchronized (lock) {
            if (startupData.a(c.a.IDENTIFIERS)) {
                identifiersCallbacksMap.putAll(identifiersCallbacks);
                identifiersCallbacks.clear();
                startupData.b(identifiersMap);
            }
            if (startupData.a(c.a.ALL)) {
                allIdentifiersCallbacksMap.putAll(allIdentifiersCallbacks);
                allIdentifiersCallbacks.clear();
                startupData.a(allIdentifiersMap);
            }
        }
        // Callbacks run after the lock is released, so a slow callback does not block other threads
        // that register or update.
        for (IIdentifierCallback callback : identifiersCallbacksMap.keySet()) {
            callback.onReceive(identifiersMap);
        }
        for (IIdentifierCallback callback : allIdentifiersCallbacksMap.keySet()) {
            callback.onReceive(allIdentifiersMap);
        }
        // The maps handed to callbacks are emptied once every callback has returned, so a callback
        // that keeps the reference later finds it empty.
        identifiersCallbacksMap.clear();
        identifiersMap.clear();
        allIdentifiersCallbacksMap.clear();
        allIdentifiersMap.clear();
    }
}
