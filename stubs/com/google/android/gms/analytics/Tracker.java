package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the analytics Tracker (an analytics service is not rebuilt): setScreenName
 * sets the screen, send keeps the hit, with that screen, in hits and logs it.
 */
public class Tracker {
    public final List<Map<String, String>> hits = new ArrayList<>();
    private String screen;

    public void setScreenName(String screenName) {
        screen = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        if (screen != null) {
            sent.put("screen", screen);
        }
        hits.add(sent);
        Log.d("Tracker", sent.toString());
    }
}
