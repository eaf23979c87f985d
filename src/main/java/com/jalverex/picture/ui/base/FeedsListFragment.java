/*
 * Shows a paged feed list fetched through ApiClient and parsed with fastjson, mixing Facebook
 * native ads into the items and offering an app-rating header and dialog. Ad loading starts in
 * onActivityCreated and runs through adsManager: getDataList places ads every 20 items as pages
 * arrive, the first page gets an ad at the top, each load-more appends one, and AdsLoadListener
 * calls insertNativeAds once a batch is ready. The listener and callback classes in this package
 * hold the fragment and call its package-private members such as adapter, loadingAds,
 * removeRatingHeader and rateApp. Rating choices persist through PrefsHelper, so the header and
 * dialog stop appearing once the user rates or dislikes the app.
 */
package com.jalverex.picture.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import cz.msebera.android.httpclient.Header;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.avatarqing.lib.loadmore.LoadMoreListView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.funny.club.video.R;
import com.jalverex.picture.MyApplication;
import com.jalverex.picture.b.AdIds;
import com.jalverex.picture.b.AppUtils;
import com.jalverex.picture.b.Logger;
import com.jalverex.picture.b.PrefsHelper;
import com.jalverex.picture.c.ApiClient;
import com.jalverex.picture.entity.FeedsResult;
import com.jalverex.picture.ui.activity.MediaDetailActivity;
import com.jalverex.picture.ui.adapter.FeedsAdapter;
import com.jalverex.picture.ui.widget.DynamicHeightImageView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class FeedsListFragment extends BaseListFragment {

  /**
   * Package-private so the ad callbacks and click listeners can edit its item list, which holds
   * feed beans and NativeAd objects side by side.
   */
  FeedsAdapter adapter;
  /**
   * Stays null when no ad id is configured, and getDataList and loadNativeAd then skip ads.
   */
  private NativeAdsManager adsManager;
  /**
   * True while a batch request is pending; set by this class, cleared by AdsLoadListener, and
   * checked so loadNativeAd does not start a second batch on top of one.
   */
  boolean loadingAds = false;
  /**
   * Null unless addRatingHeader inflated the header, which removeRatingHeader relies on.
   */
  private View rateHeaderView;

  @Override protected boolean hasData(Object data) {
    FeedsResult result = (FeedsResult) data;
    // A null result, a null data list or an empty one all count as no data.
    return result != null && result.getData() != null && !result.getData().isEmpty();
  }

  /**
   * 发起加载数据请求
   */
  @Override protected void requestData() {
    ApiClient.fetchContent(getResponseHandler());
  }

  @Override protected BaseAdapter createAdapter() {
    adapter = new FeedsAdapter();
    adapter.setLikeListener(new LikeClickListener(this));
    adapter.setShareListener(new ShareClickListener(this));
    adapter.setPostImageListener(new ItemClickListener(this));
    return adapter;
  }

  @Override protected boolean isLoadMoreEnabled() {
    return true;
  }

  /**
   * 将应答字符串解析为业务数据对象
   *
   * @param rs 应答字符串
   */
  @Override protected Object parseResponse(String rs) {
    return JSON.parseObject(rs, FeedsResult.class);
  }

  /**
   * 返回加载上来的所有数据
   */
  // 返回信息列表，并加入广告View
  @Override protected List<?> getDataList(Object data) {
    FeedsResult result = (FeedsResult) data;
    List<Object> list = new ArrayList<>();
    list.addAll(result.getData());
    if (adsManager == null) {
      return list;
    }

    // Positions count from the items already in the adapter, and count shifts later slots by the
    // ads already added to this page. Example: empty adapter and 45 feeds give limit 2, so ads go
    // to list indexes 20 and 41, each after 20 feeds; with 20 items already shown and 20 new ones,
    // slot 20 is skipped and slot 40 lands at index 20, the end of the page.
    int startInsertAdIndex = adapter.getCount();
    int maxInsertAdIndex = startInsertAdIndex + list.size();
    int count = 0;
    for (int i = 1, limit = maxInsertAdIndex / 20; i <= limit; i++) {
      NativeAd ad = adsManager.nextNativeAd();
      // A null or not yet loaded ad leaves its slot without an ad.
      if (ad != null && ad.isAdLoaded()) {
        int indexNeedAdd = 20 * i;
        if (indexNeedAdd > startInsertAdIndex) {
          list.add(indexNeedAdd - startInsertAdIndex + count, ad);
          count++;
        }
      }
    }
    return list;
  }

  /**
   * 第一页加载成功后，在列表开头插入广告
   */
  @Override protected void onLoadSuccess(int statusCode, Header[] headers, String rs, boolean valid) {
    super.onLoadSuccess(statusCode, headers, rs, valid);
    // Only page one gets a top ad, placed after the base class has handled the page.
    if (page == 1) {
      insertTopAd();
    }
  }

  /**
   * 加载更多时插入广告
   */
  @Override public void onLoadMore(LoadMoreListView list) {
    // Runs before the base load so that, when an ad is ready, it is appended after the current
    // items and the next page's feeds follow it.
    appendAdToNextPage();
    super.onLoadMore(list);
  }

  @Override protected void initViews() {
    addRatingHeader();
    super.initViews();
    listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.feeds_item_spacing));
    listView.setSelector(getResources().getDrawable(R.drawable.transparent));
  }

  /**
   * 显示内容细节页
   *
   * @param data 内容信息
   */
  void showDetail(FeedsResult.DataBean data) {
    Intent intent = new Intent(getActivity(), MediaDetailActivity.class);
    intent.putExtra("EXTRA_FEEDS_INFO", data);
    startActivity(intent);
  }

  protected void initNativeAds() {
    String adId = AdIds.fetchFbNativeId();
    // With no ad id, adsManager stays null and the fragment runs without ads.
    if (TextUtils.isEmpty(adId)) {
      Logger.debug(getLogTag(), "Ad id is empty , do not load ad");
      return;
    }
    // Asks the manager for a batch of six ads with all media cached; loadingAds is raised before
    // the request so loadNativeAd will not start another until AdsLoadListener clears it.
    adsManager = new NativeAdsManager(getActivity(), adId, 6);
    adsManager.setListener(new AdsLoadListener(this));
    loadingAds = true;
    adsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
  }

  /**
   * 载入下一个NativeAd
   *
   * @param callback 结果回调，仅在AD已经load到需要使用时才回调
   */
  private void loadNativeAd(AdResultCallback callback) {
    if (adsManager == null) {
      Logger.debug(getLogTag(), "Ad id is empty");
      return;
    }
    // When no ad is left, a new batch is requested unless one is pending, and the callback is not
    // run. An ad not yet loaded is loaded with a NativeAdListener that only logs, so the callback
    // is not run then either; only an ad already loaded reaches the callback, synchronously.
    NativeAd ad = adsManager.nextNativeAd();
    if (ad == null) {
      Logger.debug(getLogTag(), "No more NativeAd , isLoadingNativeAds:" + loadingAds);
      if (!loadingAds) {
        Logger.debug(getLogTag(), "Load new native ads");
        loadingAds = true;
        adsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
      }
    } else {
      if (ad.isAdLoaded()) {
        if (callback != null) {
          callback.onResult(ad);
        }
      } else {
        Logger.debug(getLogTag(), "Native ad is not loaded now");
        ad.setAdListener(new NativeAdListener(this));
        ad.loadAd(NativeAd.MediaCacheFlag.ALL);
      }
    }
  }

  private void addRatingHeader() {
    if (!PrefsHelper.isNeedShowRatingHeader()) {
      Logger.debug(getLogTag(), "No need to show rating header view");
      return;
    }
    // Inflated with the list as parent but not attached, since addHeaderView does the attaching.
    rateHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_rate, listView, false);
    listView.addHeaderView(rateHeaderView);
    final DynamicHeightImageView image = (DynamicHeightImageView) findView(rateHeaderView, R.id.header_rate_bg);
    View btnUnlike = findView(rateHeaderView, R.id.btn_unlike);
    View btnLike = findView(rateHeaderView, R.id.btn_like);
    View btnCloseRating = findView(rateHeaderView, R.id.btn_close_rating);
    // Height over width of the bundled drawable, e.g. 600 wide by 300 high gives 0.5, so the image
    // keeps its shape at any width.
    double ratio = 1.0 * image.getDrawable().getIntrinsicHeight() / image.getDrawable().getIntrinsicWidth();
    image.setHeightRatio(ratio);
    btnLike.setOnClickListener(new RateHeaderClickListener(this));
    btnUnlike.setOnClickListener(new DislikeHeaderClickListener(this));
    btnCloseRating.setOnClickListener(new CloseRatingClickListener(this));
  }

  final void removeRatingHeader() {
    // Covers the case where the header was never added because the preference was off.
    if (rateHeaderView != null) {
      listView.removeHeaderView(rateHeaderView);
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    showRatingDialog();
    initNativeAds();
  }

  private void showRatingDialog() {
    // Shown from the second launch on and only while the header preference is still set; the
    // cancel button has no callback and changes nothing.
    if (PrefsHelper.getLaunchTime() > 1 && PrefsHelper.isNeedShowRatingHeader()) {
      new MaterialDialog.Builder(getActivity())
          .content(getString(R.string.dialog_content_rating, getString(R.string.app_name)))
          .positiveText(R.string.btn_like)
          .negativeText(R.string.btn_unlike)
          .neutralText(android.R.string.cancel)
          .onPositive(new RateDialogCallback(this))
          .onNegative(new DislikeDialogCallback(this))
          .show();
    }
  }

  final void rateApp() {
    Context context = getActivity();
    // Store address is STORE_URL followed by this app's package name.
    String url = AppUtils.STORE_URL + AppUtils.getPackageName(context);
    AppUtils.openUrl(context, url);
    // Clearing the flag stops both the header and the launch dialog from coming back.
    PrefsHelper.setNeedShowRatingHeader(false);
    removeRatingHeader();
  }

  final void insertNativeAds() {
    // With an empty adapter nothing is inserted and the ads wait for getDataList. Otherwise one ad
    // goes just below the visible rows through AddAdAfterLoadedCallback, then loaded ads fill
    // every 20th slot shifted by count; e.g. 45 items give limit 2 and inserts at 20 and 41.
    if (!adapter.isEmpty()) {
      loadNativeAd(new AddAdAfterLoadedCallback(this));
      int limit = adapter.getCount() / 20;
      int count = 0;
      for (int i = 1; i <= limit; i++) {
        NativeAd ad = adsManager.nextNativeAd();
        if (ad != null && ad.isAdLoaded()) {
          adapter.getItems().add(20 * i + count, ad);
          count++;
        }
      }
      // Refresh only if the loop inserted something; the callback above notifies on its own.
      if (count > 0) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * 在加载完第一页内容后加入Native Ad。
   */
  private void insertTopAd() {
    loadNativeAd(new ReplaceTopAdCallback(this));
  }
  private void appendAdToNextPage() {
    loadNativeAd(new AddAdNextPageCallback(this));
  }

  /**
   * 收集用户点击内容的事件
   *
   * @param type 内容类型
   */
  void trackContentClick(int type) {
    String paramContentType = "";
    // Maps the type code to an analytics label; codes outside 0 to 3 send an empty label. Example:
    // 2 gives video.
    switch (type) {
      case 0: {
        paramContentType = "image";
        break;
      }
      case 1: {
        paramContentType = "gif";
        break;
      }
      case 2: {
        paramContentType = "video";
        break;
      }
      case 3: {
        paramContentType = "youtube";
        break;
      }
    }
    // 记录用户点击的事件
    Tracker tracker = MyApplication.getInstance().getDefaultTracker();
    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
    eventBuilder.setCategory("click_event").setAction("click_content_in_feeds_list").setLabel(paramContentType);
    tracker.send(eventBuilder.build());
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Sends a screen view only when the fragment turns visible, not when it is hidden.
    if (isVisibleToUser) {
      // 手动记录主页面浏览记录
      Tracker tracker = MyApplication.getInstance().getDefaultTracker();
      tracker.setScreenName("feeds_list");
      tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
  }
}
