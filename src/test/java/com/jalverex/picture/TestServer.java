/*
 * Shared helpers for the Robolectric tests: start copies the stub data into a fresh temp folder,
 * may replace info.json, serves it with ContentServer and points the api.host property there. home
 * builds MainActivity on that and waits for the first feeds page, and waitFor drives the main
 * looper while background requests finish. The server sits in one static field, so each test class
 * calls stop in tearDown.
 */
package com.jalverex.picture;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.funny.club.video.R;
import com.jalverex.picture.c.ActivityTracker;
import com.jalverex.picture.ui.activity.MainActivity;
import com.jalverex.picture.ui.base.FeedsListFragment;

import contentserver.ContentServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Test helper: the content server stand-in on a copy of stubs/data, with api.host pointed at it.
 */
public final class TestServer {
    private static ContentServer server;

    /**
     * Starts the server; info, when given, replaces info.json (single quotes stand for double).
     */
    public static void start(String info) throws IOException {
        Path folder = Files.createTempDirectory("data");
        // The relative path resolves against the working directory, so the tests must run from the
        // module folder.
        File data = new File("stubs/data");
        for (File file : data.listFiles()) {
            if (file.isFile()) {
                Files.copy(file.toPath(), folder.resolve(file.getName()));
            }
        }
        if (info != null) {
            // For example, {'promotion':{'enabled':0}} is written as {"promotion":{"enabled":0}}.
            Files.write(folder.resolve("info.json"), info.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        }
        server = new ContentServer(folder.toFile(), 0);
        System.setProperty("api.host", server.address());
    }

    /** Stops the server, and cancels the requests the client tracks (those made with a context). */
    public static void stop() {
        // Runs even when no server was started, since tests that aim api.host at a bare socket
        // also leave requests behind.
        ActivityTracker.getClient().cancelAllRequests(true);
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Points api.host at a loopback port that nothing listens on. */
    public static void pointAtClosedPort() throws IOException {
        // Binding port 0 takes a free port, and closing the socket at once frees it, so
        // connections there are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("api.host", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    /** Answers the request waiting at the gate (api.host pointed there) with the server's answer. */
    public static void pass(ServerSocket gate) throws IOException {
        // Serves exactly one connection; the request must already be on its way to the gate, or
        // accept blocks.
        try (Socket client = gate.accept()) {
            BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
            // The request line reads like GET /x HTTP/1.1, so field 1 after splitting on spaces is
            // the path.
            String path = request.readLine().split(" ")[1];
            while (!request.readLine().isEmpty()) {
                // the rest of the request's head
            }
            byte[] body;
            try (InputStream in = new URL(server.address() + path).openStream()) {
                body = in.readAllBytes();
            }
            OutputStream out = client.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.write(body);
        }
    }

    /** Starts the server and the app, and waits until the feeds list shows its first page. */
    public static MainActivity home(String info) throws IOException {
        start(info);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The count is taken from the list's adapter, which can include header and footer rows as
        // well as posts.
        waitFor(() -> feedsList(activity) != null && feedsList(activity).getAdapter().getCount() > 1);
        return activity;
    }

    public static FeedsListFragment feeds(MainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (fragment instanceof FeedsListFragment) {
                return (FeedsListFragment) fragment;
            }
        }
        return null;
    }

    /** The feeds list (the promoted apps tab has a list too). */
    public static ListView feedsList(MainActivity activity) {
        FeedsListFragment feeds = feeds(activity);
        // Null until the feeds fragment exists and has made its view, so conditions can poll it
        // from the start.
        return feeds == null || feeds.getView() == null ? null : (ListView) feeds.getView().findViewById(R.id.list_view);
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // For example, a condition that turns true after 250 ms returns on roughly the 25th pass;
        // one that never does fails after 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Idling runs what background HTTP threads posted to the main thread, which is what
            // lets the condition change.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }
}
