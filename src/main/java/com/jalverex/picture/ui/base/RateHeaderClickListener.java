package com.jalverex.picture.ui.base;

import android.view.View;

import com.jalverex.picture.MyApplication;
import com.google.android.gms.analytics.k;
import com.google.android.gms.analytics.q;

class RateHeaderClickListener implements View.OnClickListener {
  final FeedsListFragment fragment;

  RateHeaderClickListener(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // rateApp also clears the rating preference and removes the header.
    fragment.rateApp();
    // 记录用户点击的事件
    q tracker = MyApplication.getInstance().getTracker();
    k eventBuilder = new k();
    eventBuilder.a("click_event").b("click_rate_app_button_in_header");
    tracker.a(eventBuilder.a());
  }
}
