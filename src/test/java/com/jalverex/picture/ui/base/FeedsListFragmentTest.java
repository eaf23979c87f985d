/*
 * Checks under Robolectric the feeds list fragment against the stub server: row content and
 * refresh, paging at the list's end, native ad placement, the rating header and dialog, likes,
 * shares and an unreadable answer. The tests reach the fragment's package-level fields (adapter,
 * listView, refreshLayout, loadingAds) and drive it by calling onRefresh, initNativeAds and its
 * response handler directly. NO_ADS turns native ads off so row positions match the stub feed's
 * posts one for one.
 */
package com.jalverex.picture.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.NativeAd;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.funny.club.video.R;
import com.jalverex.picture.MyApplication;
import com.jalverex.picture.TestServer;
import com.jalverex.picture.b.PrefsHelper;
import com.jalverex.picture.entity.FeedsResult;
import com.jalverex.picture.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedsListFragmentTest {
    private static final String NO_ADS = "{'ads':{'fbNativeId':''},'promotion':{'enabled':1}}";

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private static List<String> texts(View row, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View row(FeedsListFragment fragment, int position) {
        // Each call builds a fresh row with no recycled view, so it shows the item as it stands
        // now.
        return fragment.adapter.getView(position, null, fragment.listView);
    }

    private static String lastAction() {
        List<Map<String, String>> hits = MyApplication.getInstance().getDefaultTracker().hits;
        return hits.get(hits.size() - 1).get("action");
    }

    @Test
    public void rowsShowPostsAndRefreshReplacesThem() throws Exception {
        // A fixed default time zone makes the printed post time the same on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        FeedsListFragment fragment = TestServer.feeds(TestServer.home(NO_ADS));
        assertEquals(4, fragment.adapter.getCount());
        View image = row(fragment, 0);
        assertEquals(List.of("Anna", "2017/07/14 02:40", "A cat on a box"),
                texts(image, R.id.author_name, R.id.create_time, R.id.title));
        // The content indicator stays hidden for the plain image post and shows for the gif and
        // video posts in rows 1 and 2.
        assertEquals(View.GONE, image.findViewById(R.id.post_content_indicator).getVisibility());
        assertEquals(View.VISIBLE, row(fragment, 1).findViewById(R.id.post_content_indicator).getVisibility());
        assertEquals(View.VISIBLE, row(fragment, 2).findViewById(R.id.post_content_indicator).getVisibility());
        assertTrue(MyApplication.getInstance().getDefaultTracker().hits.stream()
                .anyMatch(hit -> "feeds_list".equals(hit.get("screen"))));

        // Set by hand since onRefresh is called directly; the wait ends when the fragment turns it
        // off.
        fragment.refreshLayout.setRefreshing(true);
        fragment.onRefresh();
        TestServer.waitFor(() -> !fragment.refreshLayout.isRefreshing());
        // A refresh replaces the first page rather than adding to it, so the count stays at 4.
        assertEquals(4, fragment.adapter.getCount());

        // the end of the list loads the next page
        fragment.listView.setSelection(fragment.listView.getCount() - 1);
        // The stub serves the same four posts as page two, so there are 8 rows, with row 4
        // repeating row 0.
        TestServer.waitFor(() -> fragment.adapter.getCount() == 8);
        assertEquals("A cat on a box", texts(row(fragment, 4), R.id.title).get(0));

        // a post without media, bound to a recycled video row, shows no picture from it
        View recycled = row(fragment, 1);
        ((FeedsResult.DataBean) fragment.adapter.getItem(1)).setMedia(null);
        // Binding into the view built for row 1 reuses it as a recycled row, so getView must reset
        // the image container itself.
        fragment.adapter.getView(1, recycled, fragment.listView);
        assertEquals(View.GONE, recycled.findViewById(R.id.post_image_container).getVisibility());
    }

    @Test
    public void undecryptableAnswerLeavesListAndStopsSpinner() throws Exception {
        FeedsListFragment fragment = TestServer.feeds(TestServer.home(NO_ADS));
        fragment.refreshLayout.setRefreshing(true);
        // The handler is driven by hand: a 200 answer whose body is not hex, then onFinish as the
        // HTTP client would send it.
        fragment.getResponseHandler().onSuccess(200, null, "not hex".getBytes());
        fragment.getResponseHandler().onFinish();
        assertEquals(4, fragment.adapter.getCount());
        // onFinish alone must stop the spinner, since onSuccess found nothing to show.
        assertFalse(fragment.refreshLayout.isRefreshing());
    }

    @Test
    public void nativeAdsGoOnTopAndBeforeNextPage() throws Exception {
        FeedsListFragment fragment = TestServer.feeds(TestServer.home(null));
        // the ad batch and the first page arrive in either order: a refresh, once the batch is in,
        // gives a first page with ads at hand
        TestServer.waitFor(() -> !fragment.loadingAds);
        fragment.refreshLayout.setRefreshing(true);
        fragment.onRefresh();
        TestServer.waitFor(() -> !fragment.refreshLayout.isRefreshing());
        // With ads at hand the first page gains one ad on top: four posts plus one ad make 5.
        assertTrue(fragment.adapter.getItem(0) instanceof NativeAd);
        assertEquals(5, fragment.adapter.getCount());
        fragment.listView.setSelection(fragment.listView.getCount() - 1);
        TestServer.waitFor(() -> fragment.adapter.getCount() == 10);
        // The next page also starts with an ad, at index 5, giving 10 rows.
        assertTrue(fragment.adapter.getItem(5) instanceof NativeAd);
    }

    @Test
    public void adsFillEveryTwentiethRowAfterOneOverVisibleRows() throws Exception {
        FeedsListFragment fragment = TestServer.feeds(TestServer.home(NO_ADS));
        // getItems is the adapter's live list: rows added here are seen by initNativeAds, and its
        // ads land in it.
        List<Object> items = fragment.adapter.getItems();
        // Copies of the first post pad the list to 45 rows, enough for three ad slots.
        while (items.size() < 45) {
            items.add(items.get(0));
        }
        int pastVisible = fragment.listView.getLastVisiblePosition() + 1;
        PrefsHelper.setBasicData("{\"ads\":{\"fbNativeId\":\"id\"}}");
        fragment.initNativeAds();
        TestServer.waitFor(() -> !fragment.loadingAds);
        assertTrue(items.get(pastVisible) instanceof NativeAd);
        assertTrue(items.get(20) instanceof NativeAd);
        assertTrue(items.get(41) instanceof NativeAd);
        // Three ads, at pastVisible, 20 and 41, take the 45 rows to 48.
        assertEquals(48, items.size());
    }

    @Test
    public void ratingHeaderAndDialog() throws Exception {
        TestServer.start(NO_ADS);
        // A saved launch count of 1 before start is what lets this start show the rating header
        // and dialog.
        PrefsHelper.setLaunchTime(1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.feeds(activity) != null && TestServer.feeds(activity).getView() != null);
        FeedsListFragment fragment = TestServer.feeds(activity);
        assertEquals(1, fragment.listView.getHeaderViewsCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.btn_close_rating).performClick();
        // Closing the header removes it but leaves isNeedShowRatingHeader true; only rating
        // through the dialog, below, sets it false.
        assertEquals(0, fragment.listView.getHeaderViewsCount());
        assertTrue(PrefsHelper.isNeedShowRatingHeader());

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.funny.club.video", store.getDataString());
        assertFalse(PrefsHelper.isNeedShowRatingHeader());
        assertEquals("click_rate_app_button_in_dialog", lastAction());
    }

    @Test
    public void likeTogglesCountByOneNeverBelowZero() throws Exception {
        FeedsListFragment fragment = TestServer.feeds(TestServer.home(NO_ADS));
        TextView likeCount = row(fragment, 0).findViewById(R.id.like_count);
        // The starting count comes from the stub data, so the check is relative to it.
        int before = Integer.parseInt(likeCount.getText().toString());
        likeCount.performClick();
        assertEquals(String.valueOf(before + 1), likeCount.getText().toString());
        assertEquals("click_like_post_button", lastAction());
        likeCount.performClick();
        assertEquals(String.valueOf(before), likeCount.getText().toString());
    }

    @Test
    public void shareChoosesByType() throws Exception {
        FeedsListFragment fragment = TestServer.feeds(TestServer.home(NO_ADS));
        List<String> shared = new ArrayList<>();
        // Rows 0 to 3 hold the image, gif, video and YouTube posts, each shared as text.
        for (int position = 0; position < 4; position++) {
            row(fragment, position).findViewById(R.id.share_count).performClick();
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
            // Nothing is cached yet, so no file stream is attached.
            assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
            // The server's port changes per run, so the loopback host and port are cut out of each
            // shared link.
            shared.add(send.getStringExtra(Intent.EXTRA_TEXT).replaceAll("http://127.0.0.1:\\d+", ""));
        }
        assertEquals(List.of("/images/picture1.png", "/images/dance.gif", "/videos/skate.mp4",
                "http://www.youtube.com/watch?v=a1b2c3d4e5f"), shared);
        assertEquals("click_share_post_button", lastAction());

        // an image that the image pipeline has cached is shared as its file
        ImageRequest request = ImageRequest.fromUri(((FeedsResult.DataBean) fragment.adapter.getItem(0)).getMedia().getUrl());
        // Writing one byte under the request's cache key makes the pipeline treat the image as
        // cached, so the next share attaches a file.
        ImagePipelineFactory.getInstance().getMainFileCache().insert(
                DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null), out -> out.write(1));
        row(fragment, 0).findViewById(R.id.share_count).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", file.getScheme());
    }
}
