/*
 * Hosts the home screen and drives what it shows from the server config. onCreate binds the views
 * in MainViews, starts the config request and counts the launch. When the request ends,
 * showHomeOrPromotion picks tabs or a single feeds fragment from the saved config. After a
 * successful fetch, checkUpgrade may show an upgrade dialog, and splashRunnable is posted to load
 * an interstitial ad or open the promotion screen. The destroyed flag and isFinishing guard the
 * response callbacks, and onDestroy removes the pending runnable and releases the Facebook
 * interstitial.
 */
package com.jalverex.picture.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import cz.msebera.android.httpclient.Header;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.funny.club.video.R;
import com.jalverex.picture.MyApplication;
import com.jalverex.picture.c.ApiClient;
import com.jalverex.picture.c.ApiResponseHandler;
import com.jalverex.picture.entity.BasicResult;
import com.jalverex.picture.ui.adapter.MainPagerAdapter;
import com.jalverex.picture.ui.base.FeedsListFragment;
import com.jalverex.picture.b.AdIds;
import com.jalverex.picture.b.AppUtils;
import com.jalverex.picture.b.Logger;
import com.jalverex.picture.b.PrefsHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Home screen. It waits for the fetched config (or, when the request fails, takes the saved one),
 * then builds either tabs or a feeds fragment. One second after a fetched config it shows the
 * splash item chosen by the config.
 */
public class MainActivity extends BaseActivity {

    /**
     * Holds the four views bound in initViews; they are null until onCreate calls it.
     */
    private MainViews views = new MainViews();
    Handler handler = new Handler();
    InterstitialAd interstitialAd = null;
    /**
     * Set in onDestroy and read by the config callbacks, which can arrive after the screen is
     * gone.
     */
    private boolean destroyed;

    /**
     * Re-reads the saved config when it runs. Type 1 loads an AdMob interstitial, 2 a Facebook
     * one, and 3 opens the promotion screen; any other type, or no splash entry, does nothing.
     */
    Runnable splashRunnable = new Runnable() {
        @Override
        public void run() {
            BasicResult basicData = PrefsHelper.getBasicData();
            if (basicData != null && basicData.getSplash() != null) {
                switch (basicData.getSplash().getType()) {
                    case 1:
                        loadAdmobInterstitial();
                        break;
                    case 2:
                        loadFacebookInterstitial();
                        break;
                    case 3:
                        showFullscreenPromotion();
                        break;
                }
            }
        }
    };

    private void initViews() {
        views.viewPager = findView(R.id.view_pager);
        views.tabLayout = findView(R.id.sliding_tabs);
        views.progressBar = findView(R.id.progress_bar);
        views.rootView = findView(R.id.root_view);
    }

    /**
     * Until this runs, only the progress bar is visible. The tabs and pager appear only once the
     * config request has ended.
     */
    private void setupTabs() {
        final MainPagerAdapter adapter = new MainPagerAdapter(this);
        views.viewPager.setAdapter(adapter);
        // MODE_FIXED spreads the tabs evenly over the full width instead of letting them scroll.
        views.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //add two tabs
        views.tabLayout.addTab(views.tabLayout.newTab().setIcon(R.drawable.tab_home));
        views.tabLayout.addTab(views.tabLayout.newTab().setIcon(R.drawable.tab_apps));
        // These two listeners keep tab and page in step both ways: tapping a tab moves the pager,
        // and swiping the pager selects the matching tab.
        views.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(views.viewPager));
        views.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(views.tabLayout));

        views.progressBar.setVisibility(View.GONE);
        views.tabLayout.setVisibility(View.VISIBLE);
        views.viewPager.setVisibility(View.VISIBLE);
        views.tabLayout.invalidate();
    }

    /**
     * 推广开关为 0 时用 fragment 替换首页，否则显示首页标签。
     */
    final void showHomeOrPromotion() {
        // A missing config or promotion entry falls through to the tabs, as does any enabled value
        // other than 0; for example, enabled 2 still shows tabs.
        BasicResult basicData = PrefsHelper.getBasicData();

        if (basicData == null
                || basicData.getPromotion() == null
                || basicData.getPromotion().getEnabled() != 0) {
            setupTabs();
        } else {
            // Clears everything the root view holds, including the views from the layout, so they
            // do not stay next to the fragment placed in the same container.
            views.rootView.removeAllViews();
            FeedsListFragment fragment = new FeedsListFragment();
            // commitAllowingStateLoss lets this run from a network callback that may arrive after
            // onSaveInstanceState, where a plain commit would throw IllegalStateException.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.root_view, fragment, fragment.getLogTag()).commitAllowingStateLoss();
        }
    }

    private void loadConfig() {
        // Nothing on screen changes until a response is saved, or the request fails and the
        // saved config (if any) builds the home screen.
        ApiClient.fetchInfo(new ApiResponseHandler() {
            @Override
            public void onSuccessText(int statusCode, Header[] headers, String responseString) {
                super.onSuccessText(statusCode, headers, responseString);
                //Save config
                PrefsHelper.setBasicData(responseString);
                // A screen the user has closed shows no dialog and gets no splash.
                if (destroyed || isFinishing()) {
                    return;
                }
                // Both calls read the config saved just above, so the save has to come first; it
                // also happens when the screen is already closed, leaving the new config for the
                // next launch.
                checkUpgrade();
                showHomeOrPromotion();
                // Runs one second after the home content is built; onDestroy removes it if the
                // screen closes before then.
                handler.postDelayed(splashRunnable, 1000);
            }

            @Override
            public void onFailureText(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailureText(statusCode, headers, responseString, throwable);
                // A failed request runs no upgrade check and no splash; the home content comes
                // from whatever config an earlier launch saved, or from the tabs when there is
                // none.
                if (!destroyed && !isFinishing()) {
                    showHomeOrPromotion();
                }
            }
        });
    }

    /**
     * Compares integer version codes. With upgrade version 12 and installed version 10 the dialog
     * appears; at 12 or higher only a debug line is logged. A missing config or upgrade entry
     * returns without logging.
     */
    final void checkUpgrade() {
        BasicResult basicData = PrefsHelper.getBasicData();
        if (basicData == null || basicData.getUpgrade() == null) {
            return;
        }

        int newVersion = basicData.getUpgrade().getVersion();
        int currentVersion = AppUtils.getVersionCode(this);
        StringBuilder sb = new StringBuilder();
        sb.append("newVersion:" + newVersion).append("\n");
        sb.append("currentVersion:" + currentVersion).append("\n");

        if (currentVersion >= newVersion) {
            sb.append("无需升级");
            Logger.debug(getLogTag(), sb.toString());
        } else {
            //显示升级对话框
            sb.append("显示升级对话框");
            Logger.debug(getLogTag(), sb.toString());
            // The body is rendered as HTML; if that gives empty text, the string resource is shown
            // instead.
            CharSequence upgradeBody = Html.fromHtml(basicData.getUpgrade().getBody());
            if (TextUtils.isEmpty(upgradeBody)) {
                upgradeBody = getString(R.string.dialog_content_update_app);
            }
                // Only the positive button has a callback; cancel just closes the dialog, and it
                // shows again after the next successful fetch if the version is still behind.
                new MaterialDialog.Builder(this)
                        .content(upgradeBody)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The link is the fixed store prefix followed by this app's own
                                // package name.
                                String url = AppUtils.STORE_URL
                                        + AppUtils.getPackageName(getApplicationContext());
                                AppUtils.openUrl(MainActivity.this, url);
                                //Report data
                                MyApplication.getInstance().getDefaultTracker().send(
                                        new HitBuilders.EventBuilder()
                                                .setCategory("click_event")
                                                .setAction("click_update_button")
                                                .build());
                            }
                        })
                        .show();
        }
    }

    /**
     * 推广开启且推广的应用未安装时，显示全屏推广页面。
     */
    final void showFullscreenPromotion() {
        BasicResult basicData = PrefsHelper.getBasicData();
        if (basicData == null
                || basicData.getSplash() == null
                ||  basicData.getSplash().getEnabled() != 1
                || AppUtils.isPackageInstalled(this, basicData.getSplash().getPackage())) {
            return;
        }
        // FullscreenPromotionActivity repeats these checks itself when it starts.
        startActivity(new Intent(this, FullscreenPromotionActivity.class));
        Logger.debug(getLogTag(), "showFullscreenPromotionIfNeed");
    }

    final void loadAdmobInterstitial() {
        // TextUtils.isEmpty treats a null id like an empty one, so either turns this ad type off.
        String adId = AdIds.fetchAdmobInterId();
        if (TextUtils.isEmpty(adId)) {
            Logger.debug(getLogTag(), "Ad id is empty , do not load ad");
            return;
        }

        // Held in a final local so its listener can show it once loaded; the activity keeps no
        // field for it.
        final com.google.android.gms.ads.InterstitialAd ad = new com.google.android.gms.ads.InterstitialAd(this);
        ad.setAdUnitId(adId);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5878A5A202100EDDB8A33F03EF31CF0D")
                .addTestDevice("DCFA39BE25C20DEEB477B5E867EBBF85")
                .build();
        ad.loadAd(adRequest);

        // onAdLoaded shows the ad as soon as loading finishes; the other callbacks only log.
        ad.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                Logger.info(getLogTag(), "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.debug(getLogTag(), "onAdFailedToLoad. errorCode:" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                Logger.info(getLogTag(), "onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                Logger.debug(getLogTag(), "onAdLoaded");
                ad.show();
            }

            @Override
            public void onAdOpened() {
                Logger.info(getLogTag(), "onAdOpened");
            }
        });
        Logger.debug(getLogTag(), "loadAdmobInterstitialAd");
    }

    final void loadFacebookInterstitial() {
        String adId = AdIds.fetchFbInterId();
        if (TextUtils.isEmpty(adId)) {
            Logger.debug(getLogTag(), "Ad id is empty , do not load ad");
            return;
        }

        // Kept in a field so the listener can show it and onDestroy can destroy it.
        interstitialAd = new InterstitialAd(this, adId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Logger.debug(getLogTag(), "onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Logger.debug(getLogTag(), "onInterstitialDismissed");
            }

            @Override
            public void onError(Ad ad, AdError e) {
                Logger.debug(getLogTag(), "onError, code:" + e.getErrorCode() + ", msg:" + e.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.debug(getLogTag(), "onAdLoaded");
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Logger.debug(getLogTag(), "onAdClicked");
            }
        });
        interstitialAd.loadAd();
        Logger.debug(getLogTag(), "loadFacebookInterstitialAd");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initViews();
        loadConfig();

        // Counted on every onCreate of this screen, so a recreated instance counts again.
        PrefsHelper.incrementLaunchTime();
    }

    @Override
    protected void onDestroy() {
        // The field is set only after a type 2 splash ran with a non-empty ad id; otherwise there
        // is nothing to release.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
        // After this, any config callback that still arrives skips building views. Removing the
        // runnable stops a splash that is still waiting out its one-second delay.
        destroyed = true;
        handler.removeCallbacks(splashRunnable);
    }
}
