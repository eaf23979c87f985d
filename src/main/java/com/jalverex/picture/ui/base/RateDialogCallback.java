package com.jalverex.picture.ui.base;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalverex.picture.MyApplication;
import com.google.android.gms.analytics.k;
import com.google.android.gms.analytics.q;

class RateDialogCallback implements MaterialDialog.SingleButtonCallback {
  final FeedsListFragment fragment;

  RateDialogCallback(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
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
