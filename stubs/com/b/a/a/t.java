package com.b.a.a;

import com.loopj.android.http.RequestParams;

/** Stand-in for the shrunk name of loopj's RequestParams: a(key, value) puts a parameter. */
public class t extends RequestParams {
    public void a(String key, String value) {
        put(key, value);
    }

    public void a(String key, int value) {
        put(key, value);
    }
}
