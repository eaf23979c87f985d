/*
 * Handles the like button in the rating header the same way as the dialog's positive button,
 * opening the store page through rateApp, but records a header-specific analytics action.
 */
package com.jalverex.picture.ui.base;

import android.view.View;

import com.jalverex.picture.MyApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class RateHeaderClickListener implements View.OnClickListener {
  final FeedsListFragment fragment;

  RateHeaderClickListener(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.rateApp();
    // 记录用户点击的事件
    Tracker tracker = MyApplication.getInstance().getDefaultTracker();
    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
    eventBuilder.setCategory("click_event").setAction("click_rate_app_button_in_header");
    tracker.send(eventBuilder.build());
  }
}
