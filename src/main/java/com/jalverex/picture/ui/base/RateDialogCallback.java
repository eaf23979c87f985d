package com.jalverex.picture.ui.base;

import com.afollestad.materialdialogs.b_2;
import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.p;
import com.jalverex.picture.MyApplication;
import com.google.android.gms.analytics.k;
import com.google.android.gms.analytics.q;

class RateDialogCallback implements p {
  final FeedsListFragment fragment;

  RateDialogCallback(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(f dialog, b_2 which) {
    // rateApp opens the store page, clears the rating preference and removes the header before the
    // event is sent.
    fragment.rateApp();
    // 记录用户点击的事件
    q tracker = MyApplication.getInstance().getTracker();
    k eventBuilder = new k();
    eventBuilder.a("click_event").b("click_rate_app_button_in_dialog");
    tracker.a(eventBuilder.a());
  }
}
