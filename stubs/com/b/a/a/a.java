package com.b.a.a;

import com.loopj.android.http.AsyncHttpClient;

/** Stand-in for the shrunk name of loopj's AsyncHttpClient: a(url, params, handler) sends a GET through it. */
public class a extends AsyncHttpClient {
    public s a(String url, t params, d handler) {
        return new s(get(url, params, handler));
    }
}
