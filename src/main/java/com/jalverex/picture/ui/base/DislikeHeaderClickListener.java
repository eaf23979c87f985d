package com.jalverex.picture.ui.base;

import android.view.View;

import com.jalverex.picture.MyApplication;
import com.jalverex.picture.b.PrefsHelper;
import com.google.android.gms.analytics.k;
import com.google.android.gms.analytics.q;

class DislikeHeaderClickListener implements View.OnClickListener {
  final FeedsListFragment fragment;

  DislikeHeaderClickListener(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Clearing the preference first keeps both the header and the rating dialog hidden on later
    // launches.
    PrefsHelper.setNeedShowRatingHeader(false);
    fragment.removeRatingHeader();
    // 记录用户点击的事件
    q tracker = MyApplication.getInstance().getTracker();
    k eventBuilder = new k();
    eventBuilder.a("click_event").b("click_dislike_app_button_in_header");
    tracker.a(eventBuilder.a());
  }
}
