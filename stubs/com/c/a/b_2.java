package com.c.a;

import android.util.Log;

/**
 * Stand-in for the shrunk name of a logger: b(tag) gives a printer that writes to android.util.Log.
 */
public class b_2 {

    public static Printer b(String tag) {
        return new Printer(tag);
    }

    public static class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        /** Debug. */
        public void d(String message) {
            Log.d(tag, String.valueOf(message));
        }

        /** Error. */
        public void c(String message) {
            Log.e(tag, String.valueOf(message));
        }

        /** Formatted debug. */
        public void b(String message, Object... args) {
            Log.d(tag, String.format(String.valueOf(message), args));
        }

        /** JSON. */
        public void b(String json) {
            Log.d(tag, String.valueOf(json));
        }
    }
}
