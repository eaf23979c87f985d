package b.a.a.a;

import cz.msebera.android.httpclient.Header;

/** Stand-in for the shrunk name of loopj's response header. */
public class e_2 {
    public final Header header;

    public e_2(Header header) {
        this.header = header;
    }
}
