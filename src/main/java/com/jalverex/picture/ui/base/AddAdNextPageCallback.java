/*
 * Appends a ready native ad after the current last item; it is used just before a load-more
 * request, so the ad sits at the head of the next page.
 */
package com.jalverex.picture.ui.base;

import com.facebook.ads.NativeAd;
import com.jalverex.picture.b.Logger;

class AddAdNextPageCallback implements AdResultCallback {
  final FeedsListFragment fragment;

  AddAdNextPageCallback(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(Object... args) {
    NativeAd ad = (NativeAd) args[0];
    fragment.adapter.getItems().add(ad);
    fragment.adapter.notifyDataSetChanged();
    Logger.debug(fragment.getLogTag(), "Add native ad in the beginning of next page");
  }
}
