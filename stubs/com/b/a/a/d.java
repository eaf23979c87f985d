package com.b.a.a;

import java.net.URI;

import b.a.a.a.e_2;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

/**
 * Stand-in for the shrunk name of loopj's AsyncHttpResponseHandler: a(status, headers, body) is
 * the success, a(status, headers, body, error) the failure, b() the cancel, f() the request URI.
 */
public abstract class d extends AsyncHttpResponseHandler {

    public abstract void a(int statusCode, e_2[] headers, byte[] responseBody);

    public abstract void a(int statusCode, e_2[] headers, byte[] responseBody, Throwable error);

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        a(statusCode, wrap(headers), responseBody);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        a(statusCode, wrap(headers), responseBody, error);
    }

    @Override
    public void onCancel() {
        b();
    }

    public void b() {
        super.onCancel();
    }

    public URI f() {
        return getRequestURI();
    }

    private static e_2[] wrap(Header[] headers) {
        if (headers == null) {
            return null;
        }
        e_2[] wrapped = new e_2[headers.length];
        for (int i = 0; i < headers.length; i++) {
            wrapped[i] = new e_2(headers[i]);
        }
        return wrapped;
    }
}
