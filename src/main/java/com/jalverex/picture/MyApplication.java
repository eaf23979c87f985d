/*
 * Application object that keeps a static reference to itself, installs LeakCanary and initializes
 * Fresco on start, and owns the one Tracker for the process.
 */
package com.jalverex.picture;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.analytics.Tracker;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class MyApplication extends Application {
    private static MyApplication instance;

    private RefWatcher refWatcher;
    private final Tracker tracker = new Tracker();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until onCreate has run.
        instance = this;
        refWatcher = LeakCanary.install(this);
        Fresco.initialize(this);
    }

    public RefWatcher getRefWatcher() {
        return refWatcher;
    }

    /**
     * The app's one analytics tracker.
     */
    public Tracker getDefaultTracker() {
        return tracker;
    }
}
