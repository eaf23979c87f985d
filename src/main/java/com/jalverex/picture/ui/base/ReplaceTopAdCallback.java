/*
 * Puts a ready native ad at index 0 of the list after the first page loads. An ad already at the
 * top is removed first, so reloading page one keeps a single top ad instead of stacking them.
 */
package com.jalverex.picture.ui.base;

import com.facebook.ads.NativeAd;
import com.jalverex.picture.b.Logger;
import com.jalverex.picture.ui.adapter.FeedsAdapter;

class ReplaceTopAdCallback implements AdResultCallback {
  final FeedsListFragment fragment;

  ReplaceTopAdCallback(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(Object... args) {
    NativeAd ad = (NativeAd) args[0];
    if (!fragment.adapter.getItems().isEmpty() && fragment.adapter.getItemViewType(0) == FeedsAdapter.TYPE_AD) {
      fragment.adapter.getItems().remove(0);
    }
    fragment.adapter.getItems().add(0, ad);
    fragment.adapter.notifyDataSetChanged();
    Logger.debug(fragment.getLogTag(), "Add or replace native ad in the beginning of list");
  }
}
