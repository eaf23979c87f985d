package com.jalverex.picture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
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
 * config and the first feed page are shown, prints what the screen shows and saves a PNG of it to
 * the path given by the property shot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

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
        ContentServer server = new ContentServer(data, 0);
        System.setProperty("api.host", server.address());
        System.out.println("Content server for " + data + " at " + server.address());

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // until the config is shown and the feeds list has its first page (30 s at most)
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !homeShown(activity)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the splash comes 1 s after the config
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        print(activity);
        server.stop();
    }

    private static boolean homeShown(Activity activity) {
        ListView list = activity.findViewById(R.id.list_view);
        return list != null && list.getAdapter().getCount() > list.getHeaderViewsCount();
    }

    private static void print(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        if (pager != null && pager.getVisibility() == View.VISIBLE) {
            StringBuilder tabs = new StringBuilder("Tabs:");
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                String title = String.valueOf(pager.getAdapter().getPageTitle(i));
                tabs.append(' ').append(i == pager.getCurrentItem() ? "[" + title + "]" : title);
            }
            System.out.println(tabs);
        }
        ListView list = activity.findViewById(R.id.list_view);
        if (list != null) {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, list);
                System.out.println("  row " + i + ": " + String.join(" | ", texts(row)));
            }
        }
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialogs.add(dialog);
                System.out.println("Dialog: " + String.join(" | ", texts(dialog.getWindow().getDecorView())));
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("Toast: " + String.join(" | ", texts(toast.getView())));
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("Opens: " + started);
        }
        for (Map<String, String> hit : MyApplication.getInstance().getDefaultTracker().hits) {
            System.out.println("Sent: " + hit);
        }

        View screen = activity.getWindow().getDecorView();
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

    /** The shown texts under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
