/*
 * Drives the app from its launcher activity under Robolectric and reports what a user would see.
 * main runs the single start method through JUnitCore, so the Robolectric runner builds the
 * Android environment. start brings up the ContentServer, launches the app and waits on
 * runUntilListShown, then applies the tab and tap properties in that order before print.
 * shownList, dialogs and texts read the live view tree that tap and print share. printOpened and
 * describe drain the intents that the shadowed application records when the app starts an
 * activity.
 */
package com.jalverex.picture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.Toast;

import com.funny.club.video.R;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (not a test): starts the content server stand-in on a free loopback port with
 * the data folder given by the property data, launches the app in Robolectric from its manifest
 * (MyApplication, then the launcher activity, as a tap on its icon would), runs it until the
 * config and the first feed page are shown, then, as a user would, selects the tab given by the
 * property tab and taps the view given by the property tap (see tap), prints what the screen shows
 * and saves a PNG of it to the path given by the property shot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Each failure's stack trace is printed, and the exit status is 0 only when the run succeeded.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("data", "stubs/data"));
        // Port 0 lets the server take a free port, and its address is put in the api.host property
        // before any activity is built.
        ContentServer server = new ContentServer(data, 0);
        System.setProperty("api.host", server.address());
        System.out.println("Content server for " + data + " at " + server.address());

        Context context = RuntimeEnvironment.getApplication();
        // The launcher is found from the manifest's launch intent, as a home screen finds it.
        // setup() takes it through create, start, resume and visible, so it has a window and
        // laid-out views.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // until the config is shown and the feeds list has its first page
        runUntilListShown(activity);
        // the splash comes 1 s after the config
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The real-time sleep gives work on other threads time to post its results, and the idle
        // after it runs what they posted on the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // tab is a zero-based index. A value that is not a number, or that has no tab, throws and
        // so gives exit status 1.
        String tab = System.getProperty("tab", "");
        if (!tab.isEmpty()) {
            TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
            tabs.getTabAt(Integer.parseInt(tab)).select();
            // The newly selected page of the pager has its own list, so the wait is repeated for
            // it.
            runUntilListShown(activity);
        }
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            // When the tap opens a page of the app, that new page is the one print reports.
            activity = tap(activity, tap);
        }
        print(activity);
        server.stop();
    }

    /** Runs the main looper until the shown list has rows (30 s at most). */
    private static void runUntilListShown(Activity activity) throws InterruptedException {
        // The limit is wall-clock time, not looper time. If 30 s pass without rows, the method
        // just returns and the run goes on with what is shown.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = shownList(activity);
            // Header views count in the adapter. With one header, a count of 1 still means no
            // rows, and a count of 2 ends the wait.
            if (list != null && list.getAdapter().getCount() > list.getHeaderViewsCount()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** The list of the tab shown, or the screen's list. */
    private static ListView shownList(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        if (pager == null || pager.getVisibility() != View.VISIBLE) {
            return activity.findViewById(R.id.list_view);
        }
        // The tag has the android:switcher:<pager id>:<position> form that FragmentPagerAdapter
        // gives its pages. The fragment, or its view, can be null before the page is created.
        Fragment page = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + pager.getCurrentItem());
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.list_view);
    }

    /** Whether the view and the views around it are visible: a user can't tap a hidden view. */
    private static boolean visible(View view) {
        // Walks up while each view is VISIBLE. A parent that is not a View (the window root, or
        // none for a detached row) means the whole chain is visible, and an INVISIBLE or GONE view
        // ends the loop with false.
        for (View shown = view; shown.getVisibility() == View.VISIBLE; shown = (View) shown.getParent()) {
            if (!(shown.getParent() instanceof View)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the view named by its id, "name@row" for one in a row of the shown list, else in a
     * dialog or on the screen; a page of the app that this opens is launched and given back.
     */
    private static Activity tap(Activity activity, String tap) throws Exception {
        // pages opened before the tap (the splash's) are not the tap's
        printOpened();
        // "name@3" gives the id name and row position 3. Without "@" there is one part, and the
        // view is looked up in the dialogs and then on the screen.
        String[] parts = tap.split("@");
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        View target = null;
        if (parts.length > 1) {
            ListView list = shownList(activity);
            // The row is built fresh by the adapter, so a row scrolled out of sight can still be
            // tapped. Positions are those of list.getAdapter() and include any header views.
            View row = list.getAdapter().getView(Integer.parseInt(parts[1]), null, list);
            System.out.println("  row " + parts[1] + " before: " + String.join(" | ", texts(row)));
            target = row.findViewById(id);
        } else {
            // The first dialog that holds the id wins. The activity is searched only when no
            // dialog has the id.
            for (Dialog dialog : dialogs(activity)) {
                target = target != null ? target : dialog.findViewById(id);
            }
            target = target != null ? target : activity.findViewById(id);
        }
        // performClick runs only for a found, visible view. Its result, whether a click listener
        // ran, picks the message.
        System.out.println("Tap " + tap + (target != null && visible(target) && target.performClick() ? "" : ": nothing to tap there"));
        shadowOf(Looper.getMainLooper()).idle();

        // Only an activity of this app's package is launched here. Links, shares and other outside
        // intents stay queued, and print lists them.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (started == null || started.getComponent() == null
                || !started.getComponent().getPackageName().equals(activity.getPackageName())) {
            return activity;
        }
        // Taken off the queue, so printOpened doesn't list it a second time.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("Opens: " + describe(started));
        Class<? extends Activity> page = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity opened = Robolectric.buildActivity(page, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return opened;
    }

    private static void print(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        // Tab titles come from the pager's adapter, with the current one in brackets, as in Tabs:
        // A [B] C.
        ViewPager pager = activity.findViewById(R.id.view_pager);
        if (pager != null && pager.getVisibility() == View.VISIBLE) {
            StringBuilder tabs = new StringBuilder("Tabs:");
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                String title = String.valueOf(pager.getAdapter().getPageTitle(i));
                tabs.append(' ').append(i == pager.getCurrentItem() ? "[" + title + "]" : title);
            }
            System.out.println(tabs);
        }
        ListView list = shownList(activity);
        if (list == null) {
            System.out.println("Screen: " + String.join(" | ", texts(activity.getWindow().getDecorView())));
        } else {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Every adapter row is printed, including headers and rows off screen, since each
                // row view is built fresh.
                View row = adapter.getView(i, null, list);
                System.out.println("  row " + i + ": " + String.join(" | ", texts(row)));
            }
        }
        List<Dialog> dialogs = dialogs(activity);
        for (Dialog dialog : dialogs) {
            System.out.println("Dialog: " + String.join(" | ", texts(dialog.getWindow().getDecorView())));
        }
        // The latest toast of the whole run, not only of this page.
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("Toast: " + String.join(" | ", texts(toast.getView())));
        }
        printOpened();
        for (Map<String, String> hit : MyApplication.getInstance().getDefaultTracker().hits) {
            System.out.println("Sent: " + hit);
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so a zero width or height makes
        // createBitmap throw. Dialogs have windows of their own, so each is drawn centred over the
        // screen. For a 480x800 screen and a 400x300 dialog the canvas moves by 40 and 250.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        for (Dialog dialog : dialogs) {
            View dialogView = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File shot = new File(System.getProperty("shot", "screen.png"));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + shot.getAbsolutePath());
    }

    /** The dialogs that the page shows (not those of a page under it). */
    private static List<Dialog> dialogs(Activity activity) {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context may wrap the activity, so base contexts are unwrapped until the
            // activity is reached or nothing more is wrapped. Dialogs no longer showing are
            // dropped too.
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == activity) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /** Prints, and takes off the list, the pages, links and shares that the app has opened. */
    private static void printOpened() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("Opens: " + describe(started));
        }
    }

    /** The page, link or share that the intent opens. */
    private static String describe(Intent intent) {
        // A chooser carries the shared intent in EXTRA_INTENT. A file share shows its stream URI,
        // and a text share its text.
        Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (shared != null) {
            Object stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
            return "share " + (stream != null ? stream : shared.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Other intents show their target class, or the data URI for a link with no component.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /** The shown texts under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof VideoView) {
            texts.add("video " + shadowOf((VideoView) view).getVideoURIString());
        }
        // Nested list views are not descended into, because print lists their rows through the
        // adapter.
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
