/*
 * Receives the result of a batch request from the fragment's NativeAdsManager. Either outcome
 * clears loadingAds so loadNativeAd may request a new batch later; a successful batch is then
 * spread into the current list by insertNativeAds.
 */
package com.jalverex.picture.ui.base;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.jalverex.picture.b.Logger;

class AdsLoadListener implements NativeAdsManager.Listener {
  final FeedsListFragment fragment;

  AdsLoadListener(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAdError(AdError adError) {
    Logger.debug(fragment.getLogTag(),
        "Native ads load failed. ErrorCode:" + adError.getErrorCode() + ", ErrorMessage:"
            + adError.getErrorMessage());
    fragment.loadingAds = false;
  }

  @Override
  public void onAdsLoaded() {
    Logger.debug(fragment.getLogTag(), "Native ads loaded.");
    fragment.loadingAds = false;
    fragment.insertNativeAds();
  }
}
