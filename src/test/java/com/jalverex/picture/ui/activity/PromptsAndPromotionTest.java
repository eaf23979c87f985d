/*
 * Checks under Robolectric the prompts MainActivity raises from its saved config and the promotion
 * screens: the upgrade dialog, the delayed splash that shows an interstitial or opens
 * FullscreenPromotionActivity, the full-screen page and the promoted-apps tab. Configs come
 * through TestServer's info.json or straight from PrefsHelper, and results are read from the
 * latest dialog, the next started intent and the tracker's last hit.
 */
package com.jalverex.picture.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.funny.club.video.R;
import com.jalverex.picture.MyApplication;
import com.jalverex.picture.TestServer;
import com.jalverex.picture.b.PrefsHelper;
import com.jalverex.picture.ui.base.PromotionFragment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromptsAndPromotionTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private static Intent nextStarted() {
        // Each call takes the intent off Robolectric's queue, so a second call gives the next
        // start or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Map<String, String> lastHit() {
        List<Map<String, String>> hits = MyApplication.getInstance().getDefaultTracker().hits;
        return hits.get(hits.size() - 1);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, a dismissed one or an ad all give null, so an ad is never read as a prompt.
        if (dialog == null || !dialog.isShowing() || !(dialog instanceof MaterialDialog)) {
            return null;
        }
        return ((MaterialDialog) dialog).getContentView().getText().toString();
    }

    private static boolean adShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof MaterialDialog);
    }

    @Test
    public void upgradePromptOpensStorePage() throws Exception {
        // For example, the body <b>Bigger</b> pictures is shown as Bigger pictures, with its tags
        // removed.
        TestServer.home("{'upgrade':{'version':2,'body':'<b>Bigger</b> pictures'}}");
        assertEquals("Bigger pictures", dialogText());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(STORE + "com.funny.club.video", nextStarted().getDataString());
        assertEquals("click_update_button", lastHit().get("action"));
    }

    @Test
    public void upgradePromptOnlyForNewerVersion() throws Exception {
        MainActivity activity = TestServer.home(null);
        assertNull(dialogText());
        PrefsHelper.setBasicData("{\"upgrade\":{\"version\":1,\"body\":\"x\"}}");
        activity.checkUpgrade();
        // Version 1 is not treated as newer than the app, so nothing shows.
        assertNull(dialogText());
        PrefsHelper.setBasicData("{\"upgrade\":{\"version\":2,\"body\":\"\"}}");
        activity.checkUpgrade();
        // An empty body falls back to the app's default update text.
        assertEquals(activity.getString(R.string.dialog_content_update_app), dialogText());
    }

    @Test
    public void configArrivingAfterHomeClosedShowsNoPromptOrSplash() throws Exception {
        // Both an upgrade prompt and a type 3 splash to another package are asked for, so either
        // would show if the closed home still reacted.
        TestServer.start("{'upgrade':{'version':2,'body':'x'},'splash':{'type':3,'enabled':1,'package':'com.example.other'}}");
        try (ServerSocket gate = new ServerSocket(0)) {
            // The gate holds the config request unanswered until pass, so the answer only arrives
            // after the activity is destroyed.
            System.setProperty("api.host", "http://127.0.0.1:" + gate.getLocalPort());
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            home.get().finish();
            home.pause().stop().destroy();
            TestServer.pass(gate);
        }
        TestServer.waitFor(() -> PrefsHelper.getBasicData() != null);
        // A second covers the splash delay, so a splash would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(dialogText());
        assertNull(nextStarted());
    }

    @Test
    public void splashShowsAdmobInterstitialOneSecondAfterConfig() throws Exception {
        TestServer.home("{'splash':{'type':1},'ads':{'admobInterId':'inter'},'promotion':{'enabled':1}}");
        // Right after the config the ad is not up yet; a second of looper time runs the delayed
        // splash.
        assertFalse(adShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(adShown());
    }

    @Test
    public void splashTypeSwitch() throws Exception {
        MainActivity activity = TestServer.home(null);
        // Pairs of a splash config and the outcome it should give. Type 2 needs a non-empty
        // fbInterId and type 1 a non-empty admobInterId; type 3 opens the promotion page only with
        // enabled 1 and a package other than the app's own; type 4 gives nothing.
        String[] configs = {
            "'type':2},'ads':{'fbInterId':'inter'", "ad",
            "'type':2},'ads':{'fbInterId':''", "",
            "'type':1},'ads':{'admobInterId':''", "",
            "'type':3,'enabled':1,'package':'com.example.other'", "promotion",
            "'type':3,'enabled':1,'package':'com.funny.club.video'", "",
            "'type':3,'enabled':2,'package':'com.example.other'", "",
            "'type':4,'enabled':1", "",
        };
        for (int i = 0; i < configs.length; i += 2) {
            // Resetting dialogs keeps an ad from an earlier pair from counting for this one.
            ShadowDialog.reset();
            // The fragment closes the splash object early so ads sits at top level: the first pair
            // gives {"splash":{"type":2},"ads":{"fbInterId":"inter"}}.
            PrefsHelper.setBasicData(("{'splash':{" + configs[i] + "}}").replace('\'', '"'));
            activity.splashRunnable.run();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = nextStarted();
            String result = adShown() ? "ad" : started != null
                    && started.getComponent().getClassName().equals(FullscreenPromotionActivity.class.getName())
                    ? "promotion" : "";
            assertEquals(configs[i], configs[i + 1], result);
        }
    }

    @Test
    public void fullscreenPromotionOpensSplashLink() throws Exception {
        PrefsHelper.setBasicData("{\"splash\":{\"enabled\":1,\"package\":\"com.example.other\","
                + "\"image\":\"http://127.0.0.1:1/splash.png\",\"utm\":\"utm_source=app\"}}");
        FullscreenPromotionActivity activity =
                Robolectric.buildActivity(FullscreenPromotionActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("fullscreen_promotion", lastHit().get("screen"));
        SimpleDraweeView image = activity.findViewById(R.id.image);
        assertTrue(image.getController().toString().contains("http://127.0.0.1:1/splash.png"));

        image.performClick();
        // The utm value is joined to the store link with an ampersand after the package.
        assertEquals(STORE + "com.example.other&utm_source=app", nextStarted().getDataString());
        assertEquals("click_fullscreen_promotion", lastHit().get("action"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullscreenPromotionClosesWhenNotCalledFor() {
        String[] splashes = {"{\"enabled\":0}", "{\"enabled\":1,\"package\":\"com.funny.club.video\"}"};
        for (String splash : splashes) {
            PrefsHelper.setBasicData("{\"splash\":" + splash + "}");
            assertTrue(splash, Robolectric.buildActivity(FullscreenPromotionActivity.class).setup().get().isFinishing());
        }
    }

    @Test
    public void promotedAppsTabOpensAppOrStorePage() throws Exception {
        MainActivity activity = TestServer.home(null);
        // A one-element array lets the lambda hand the list out, since captured locals must be
        // effectively final.
        ListView[] list = new ListView[1];
        TestServer.waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PromotionFragment && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.list_view);
                }
            }
            // Waits until the promotion fragment has its view and its list holds both stub apps.
            return list[0] != null && list[0].getAdapter().getCount() == 2;
        });
        // Row 0 is another app that is not installed; row 1 is this app's own package, which is
        // installed under test.
        View other = list[0].getAdapter().getView(0, null, list[0]);
        View self = list[0].getAdapter().getView(1, null, list[0]);
        assertEquals("Joke Book", ((TextView) other.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Install", ((TextView) other.findViewById(R.id.btn_install)).getText().toString());
        assertEquals("Open", ((TextView) self.findViewById(R.id.btn_install)).getText().toString());

        assertTrue(other.findViewById(R.id.btn_install).performClick());
        assertEquals(STORE + "com.example.jokebook", nextStarted().getDataString());
        assertTrue(self.findViewById(R.id.btn_install).performClick());
        // The installed app opens through its launch intent, which resolves to MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
