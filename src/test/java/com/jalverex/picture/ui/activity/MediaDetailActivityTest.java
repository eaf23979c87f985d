/*
 * Checks under Robolectric the media detail page reached from the feeds list: tapMedia finds the
 * first post of a type on a home built by TestServer, taps its media and returns the intent that
 * tap started, and open builds MediaDetailActivity from that intent. The tests check title, image,
 * ad slot and player per type, survival across recreation, the no-network dialog and a missing
 * extra, reading analytics from the default tracker's recorded hits.
 */
package com.jalverex.picture.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.funny.club.video.R;
import com.jalverex.picture.MyApplication;
import com.jalverex.picture.TestServer;
import com.jalverex.picture.entity.FeedsResult;
import com.jalverex.picture.ui.base.YouTubeVideoFragment;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MediaDetailActivityTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Taps the media of the first post of the type (ads may sit anywhere); gives the page it opens. */
    private static Intent tapMedia(MainActivity home, int type) {
        ListView list = TestServer.feedsList(home);
        int position = 0;
        // The scan has no upper bound, so the stub feed must hold a post of the wanted type.
        while (!(list.getAdapter().getItem(position) instanceof FeedsResult.DataBean)
                || ((FeedsResult.DataBean) list.getAdapter().getItem(position)).getType() != type) {
            position++;
        }
        // The row is built fresh by getView, and clicking its image container runs the adapter's
        // own click handling.
        list.getAdapter().getView(position, null, list).findViewById(R.id.post_image_container).performClick();
        // Robolectric records the started intent instead of launching it, so the caller can build
        // the page itself.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static MediaDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(MediaDetailActivity.class, intent).setup().get();
    }

    private static Map<String, String> lastHit() {
        List<Map<String, String>> hits = MyApplication.getInstance().getDefaultTracker().hits;
        // The newest event is taken to be the last entry in the list.
        return hits.get(hits.size() - 1);
    }

    @Test
    public void tappedImageOpensDetailWithTitleImageAndAd() throws Exception {
        MainActivity home = TestServer.home(null);
        Intent intent = tapMedia(home, 0);
        assertEquals("image", lastHit().get("label"));
        assertEquals("click_content_in_feeds_list", lastHit().get("action"));

        MediaDetailActivity detail = open(intent);
        assertEquals("A cat on a box", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
        ViewGroup container = detail.findViewById(R.id.content_container);
        SimpleDraweeView image = (SimpleDraweeView) container.getChildAt(1);
        assertTrue(image.getController().toString().contains("/images/picture1.png"));
        // A tolerance of 0.001 around 4f / 3, about 1.3333, accepts ratios from about 1.3323 to
        // 1.3343.
        assertEquals(4f / 3, image.getAspectRatio(), 0.001);
        // With the stock config, one native ad view fills the ad slot.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ad_container)).getChildCount());
        assertEquals("media_detail", lastHit().get("screen"));

        detail.findViewById(R.id.btn_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void eachTypeShowsItsPlayer() throws Exception {
        // An empty fbNativeId turns native ads off, which is why the ad slot below stays empty.
        MainActivity home = TestServer.home("{'ads':{'fbNativeId':''},'promotion':{'enabled':1}}");
        Intent intent = tapMedia(home, 2);
        assertEquals("video", lastHit().get("label"));
        MediaDetailActivity video = open(intent);
        VideoView videoView = video.findViewById(R.id.video_view);
        // The shadow keeps the URI the view was given, so no playback is needed to check it.
        assertTrue(shadowOf(videoView).getVideoURIString().endsWith("/videos/skate.mp4"));
        assertEquals(0, ((ViewGroup) video.findViewById(R.id.ad_container)).getChildCount());

        // Type 3 plays through YouTubeVideoFragment, found under its simple class name tag.
        MediaDetailActivity youtube = open(tapMedia(home, 3));
        YouTubeVideoFragment player = (YouTubeVideoFragment) youtube.getFragmentManager()
                .findFragmentByTag("YouTubeVideoFragment");
        assertEquals("YouTube video a1b2c3d4e5f", ((TextView) player.getView()).getText().toString());
    }

    @Test
    public void imageAndVideoPagesSurviveRecreation() throws Exception {
        MainActivity home = TestServer.home("{'ads':{'fbNativeId':''},'promotion':{'enabled':1}}");
        // recreate runs the destroy and create cycle with saved state, so each page must rebuild
        // its content from what survives recreation.
        MediaDetailActivity image = Robolectric.buildActivity(MediaDetailActivity.class, tapMedia(home, 0))
                .setup().recreate().get();
        ViewGroup container = image.findViewById(R.id.content_container);
        assertTrue(((SimpleDraweeView) container.getChildAt(1)).getController().toString().contains("/images/picture1.png"));
        MediaDetailActivity video = Robolectric.buildActivity(MediaDetailActivity.class, tapMedia(home, 2))
                .setup().recreate().get();
        VideoView videoView = video.findViewById(R.id.video_view);
        assertTrue(shadowOf(videoView).getVideoURIString().endsWith("/videos/skate.mp4"));
    }

    @Test
    public void videoWithoutNetworkShowsDialogThatClosesPage() throws Exception {
        MainActivity home = TestServer.home("{'ads':{'fbNativeId':''},'promotion':{'enabled':1}}");
        Intent intent = tapMedia(home, 2);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the page find no connection as it opens.
        shadowOf(manager).setActiveNetworkInfo(null);
        MediaDetailActivity detail = open(intent);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.dialog_msg_no_network_to_play_video),
                dialog.getContentView().getText().toString());
        dialog.dismiss();
        // Idling the main looper lets the work queued by the dismissal run before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutExtraPageCloses() {
        // With no post in the intent there is nothing to show, so the page finishes during setup.
        assertTrue(open(new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class)).isFinishing());
    }
}
