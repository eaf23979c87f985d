/*
 * Hides the rating header for this view only; the preference stays set, so the header and dialog
 * can return on later launches.
 */
package com.jalverex.picture.ui.base;

import android.view.View;

class CloseRatingClickListener implements View.OnClickListener {
  final FeedsListFragment fragment;

  CloseRatingClickListener(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.removeRatingHeader();
  }
}
