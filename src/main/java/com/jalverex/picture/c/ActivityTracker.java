/*
 * Process-wide holder: one AsyncHttpClient, created when the class loads and shared by every
 * caller, and one instance that records a flag per screen name.
 */
package com.jalverex.picture.c;

import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's one HTTP client, and notes which screens were destroyed.
 */
public class ActivityTracker {
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static final ActivityTracker instance = new ActivityTracker();

    private final Map<String, Boolean> destroyed = new HashMap<>();

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * A later call for the same name replaces the earlier flag.
     */
    public void markDestroyed(String name, boolean flag) {
        destroyed.put(name, flag);
    }
}
