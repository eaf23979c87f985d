/*
 * Inserts a ready native ad right after the last visible list position and refreshes the adapter,
 * so once a batch loads the ad appears just below what the user currently sees.
 */
package com.jalverex.picture.ui.base;

import com.facebook.ads.NativeAd;
import com.jalverex.picture.b.Logger;

class AddAdAfterLoadedCallback implements AdResultCallback {
  final FeedsListFragment fragment;

  AddAdAfterLoadedCallback(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(Object... args) {
    NativeAd ad = (NativeAd) args[0];
    int pos = fragment.listView.getLastVisiblePosition() + 1;
    fragment.adapter.getItems().add(pos, ad);
    fragment.adapter.notifyDataSetChanged();
    Logger.debug(fragment.getLogTag(), "Add native ad immediate after ads loaded");
  }
}
