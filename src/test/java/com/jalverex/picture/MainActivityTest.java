/*
 * Checks under Robolectric how MainActivity's first screen follows the config request: a spinner
 * while it waits, tabs over the feeds list when promotion is enabled, the feeds list alone when it
 * is disabled, and a no-network toast when no server answers. Each test points the api.host
 * property at a TestServer or a bare socket before building the activity.
 */
package com.jalverex.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.funny.club.video.R;
import com.jalverex.picture.b.PrefsHelper;
import com.jalverex.picture.ui.activity.MainActivity;
import com.jalverex.picture.ui.base.FeedsListFragment;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // Runs after every test, so tracked requests from this test's activity don't answer into
        // the next one.
        TestServer.stop();
    }

    @Test
    public void showsProgressBarWhileConfigIsAwaited() throws Exception {
        // a server that takes the request and never answers
        try (ServerSocket silent = new ServerSocket(0)) {
            // The socket completes connections but is never read from, so the config request stays
            // pending while the screen is checked.
            System.setProperty("api.host", "http://127.0.0.1:" + silent.getLocalPort());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.sliding_tabs).getVisibility());
        }
        // the request fails once the socket is closed: here, not in a later test
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void homeShowsTabsOverFeedsAndSavesConfig() throws Exception {
        // The stock info.json is kept, and the assertions below expect it to enable promotion.
        TestServer.start(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for post rows means both the config and the first feeds page have arrived.
        TestServer.waitFor(() -> listRows(activity) > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sliding_tabs).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(1, PrefsHelper.getBasicData().getPromotion().getEnabled());
        // Robolectric starts each test with empty preferences, so this single start counts as
        // launch 1.
        assertEquals(1, PrefsHelper.getLaunchTime());
    }

    @Test
    public void promotionDisabledShowsFeedsListAlone() throws Exception {
        TestServer.start("{'promotion':{'enabled':0}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> listRows(activity) > 0);
        // With promotion off, the tab strip and spinner are not in the layout at all, rather than
        // hidden.
        assertNull(activity.findViewById(R.id.sliding_tabs));
        assertNull(activity.findViewById(R.id.progress_bar));
    }

    @Test
    public void unansweredConfigRequestShowsNoNetworkToastAndSavedHome() throws Exception {
        PrefsHelper.setBasicData("{\"promotion\":{\"enabled\":0}}");
        TestServer.pointAtClosedPort();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView text = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals("The network is not available", text.getText().toString());
        TestServer.waitFor(() -> TestServer.feeds(activity) != null);
        assertNull(activity.findViewById(R.id.progress_bar));
    }

    @Test
    public void failedListRequestShowsNoToast() throws Exception {
        FeedsListFragment feeds = TestServer.feeds(TestServer.home(null));
        SwipeRefreshLayout refresh = feeds.getView().findViewById(R.id.refresh_layout);
        TestServer.stop();
        // The spinner is switched on by hand because onRefresh is called directly, not through a
        // swipe.
        refresh.setRefreshing(true);
        feeds.onRefresh();
        TestServer.waitFor(() -> !refresh.isRefreshing());
        assertNull(ShadowToast.getLatestToast());
    }

    static int listRows(MainActivity activity) {
        ListView list = TestServer.feedsList(activity);
        // Header rows such as the rating header are not posts, so they are taken off the count.
        return list == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }
}
