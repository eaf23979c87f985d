/*
 * Handles the dislike button in the rating header: the preference is cleared so neither the header
 * nor the launch dialog returns, the header is removed at once, and the tap is recorded as coming
 * from the header.
 */
package com.jalverex.picture.ui.base;

import android.view.View;

import com.jalverex.picture.MyApplication;
import com.jalverex.picture.b.PrefsHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class DislikeHeaderClickListener implements View.OnClickListener {
  final FeedsListFragment fragment;

  DislikeHeaderClickListener(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    PrefsHelper.setNeedShowRatingHeader(false);
    fragment.removeRatingHeader();
    // 记录用户点击的事件
    Tracker tracker = MyApplication.getInstance().getDefaultTracker();
    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
    eventBuilder.setCategory("click_event").setAction("click_dislike_app_button_in_header");
    tracker.send(eventBuilder.build());
  }
}
