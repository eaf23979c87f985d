package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Plain stand-in for the analytics event builder: a category, b action, c label, a() builds the hit. */
public class k {
    private final Map<String, String> hit = new HashMap<>();

    public k() {
        hit.put("type", "event");
    }

    public k a(String category) {
        hit.put("category", category);
        return this;
    }

    public k b(String action) {
        hit.put("action", action);
        return this;
    }

    public k c(String label) {
        hit.put("label", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
