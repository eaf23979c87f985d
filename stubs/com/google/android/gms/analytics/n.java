package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Plain stand-in for the analytics screen-view builder: a() builds the hit. */
public class n {
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", "screenview");
        return hit;
    }
}
