/*
 * Shows one feed item, passed as a serializable intent extra, with its title, a media fragment
 * chosen by type, and a native ad in its own container. onCreate reads the extra and stops early
 * when it is missing. Otherwise it binds the views, fills in the content, requests the ad and
 * reports a screen view. Image and video fragments both go into the same content container.
 */
package com.jalverex.picture.ui.activity;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.funny.club.video.R;
import com.jalverex.picture.MyApplication;
import com.jalverex.picture.entity.FeedsResult;
import com.jalverex.picture.ui.base.ImageFragment;
import com.jalverex.picture.ui.base.VideoFragment;
import com.jalverex.picture.ui.base.YouTubeVideoFragment;
import com.jalverex.picture.b.AdIds;
import com.jalverex.picture.b.AppUtils;
import com.jalverex.picture.b.Logger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * 所有媒体类型的详情都可以放在这里，包括文章、图集、视频。
 */
public class MediaDetailActivity extends BaseActivity {

    /**
     * Views bound in initViews; they stay empty unless onCreate gets past the null-feed check.
     */
    MediaDetailViews views = new MediaDetailViews();
    private FeedsResult.DataBean feeds;

    private void readFeedsExtra() {
        // A missing extra gives null and ends the screen; an extra of another class would throw on
        // the cast instead.
        feeds = (FeedsResult.DataBean) getIntent().getSerializableExtra("EXTRA_FEEDS_INFO");
        if (feeds == null) {
            Logger.formatDebug(getLogTag(), "Feeds is null, finish page");
            finish();
        }
    }

    private void initViews() {
        views.imageView = findView(R.id.image_view);
        views.contentContainer = findView(R.id.content_container);
        views.adContainer = findView(R.id.ad_container);
        views.titleBar = findView(R.id.title_bar);
        views.titleText = findView(R.id.title_text);
    }

    private void setupContent() {
        findView(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        views.titleText.setText(feeds.getTitle());

        // Types 0 and 1 share the image fragment, 2 plays video only when a network is up, and 3
        // uses YouTube; any other type leaves the container as the layout built it.
        switch (feeds.getType()) {
            case 0:
            case 1:
                showImageFragment();
                break;
            case 2:
                if (!AppUtils.isNetworkAvailable(this)) {
                    // Without a network the screen shows only this dialog, and closing it in any
                    // way, by its button or by back, finishes the screen.
                    new MaterialDialog.Builder(this)
                            .content(R.string.dialog_msg_no_network_to_play_video)
                            .positiveText(android.R.string.ok)
                            .dismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            })
                            .show();
                    break;
                }
                // Video and YouTube first clear the container's own child views; the image path
                // keeps them, since replace only swaps fragments.
                views.contentContainer.removeAllViews();
                showVideoFragment();
                break;
            case 3:
                views.contentContainer.removeAllViews();
                showYouTubeFragment();
                break;
        }
    }

    private void showImageFragment() {
        // A plain commit throws if state has already been saved; here it only runs from onCreate.
        ImageFragment fragment = ImageFragment.newInstance(feeds);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment, fragment.getLogTag()).commit();
    }

    private void showVideoFragment() {
        VideoFragment fragment = VideoFragment.newInstance(feeds);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment, fragment.getLogTag()).commit();
    }

    /**
     * A missing media block passes a null URL. This type goes through the platform
     * FragmentManager, while the other types go through the support one. Both target the same container.
     */
    private void showYouTubeFragment() {
        YouTubeVideoFragment fragment = YouTubeVideoFragment
                .newInstance(feeds.getMedia() != null ? feeds.getMedia().getUrl() : null);
        FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_container, fragment, fragment.getTagName());
        fragmentTransaction.commit();
    }

    /**
     * Sent once for each onCreate that gets past the null-feed check.
     */
    private void reportPageView() {
        Tracker tracker = MyApplication.getInstance().getDefaultTracker();
        tracker.setScreenName("media_detail");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    protected void loadNativeAd() {
        // An empty or null id skips the ad, leaving only a debug line.
        String adId = AdIds.fetchFbNativeId();
        if (TextUtils.isEmpty(adId)) {
            Logger.debug(getLogTag(), "Ad id is empty , do not load ad");
            return;
        }

        //FB native ad
        NativeAd nativeAd = new NativeAd(this, adId);
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad failed to load
                Logger.debug(getLogTag(), "Native ad load failed."
                        + " ErrorCode:" + adError.getErrorCode()
                        + ", ErrorMessage:" + adError.getErrorMessage()
                );
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.debug(getLogTag(), "Native ad loaded.");
                // Rendered with the fixed HEIGHT_300 template and added to the ad container; a
                // failed load leaves the container unchanged.
                View adView = NativeAdView.render(MediaDetailActivity.this, (NativeAd) ad, NativeAdView.Type.HEIGHT_300);
                views.adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        // Initiate a request to load the ad
        nativeAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_detail);
        readFeedsExtra();
        // finish only schedules the close, so onCreate has to stop here itself or the later steps
        // would use the null feed.
        if (feeds == null) {
            return;
        }
        initViews();
        setupContent();
        loadNativeAd();
        reportPageView();
    }
}
