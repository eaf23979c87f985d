package com.b.a.a;

import com.loopj.android.http.RequestHandle;

/** Stand-in for the shrunk name of loopj's RequestHandle: the handle of a sent request. */
public class s {
    public final RequestHandle handle;

    public s(RequestHandle handle) {
        this.handle = handle;
    }
}
