/*
 * Listens to a single native ad that loadNativeAd starts loading on its own; it only logs success
 * or failure and ignores clicks, so a callback waiting for that ad is never run from here.
 */
package com.jalverex.picture.ui.base;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.jalverex.picture.b.Logger;

class NativeAdListener implements AdListener {
  final FeedsListFragment fragment;

  NativeAdListener(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(Ad ad, AdError adError) {
    Logger.debug(fragment.getLogTag(),
        "Native ad load failed. ErrorCode:" + adError.getErrorCode() + ", ErrorMessage:"
            + adError.getErrorMessage());
  }

  @Override
  public void onAdLoaded(Ad ad) {
    Logger.debug(fragment.getLogTag(), "Native ad loaded");
  }

  @Override
  public void onAdClicked(Ad ad) {
  }
}
