package com.jalverex.picture.ui.base;

import android.view.View;
import android.widget.TextView;

import com.funny.club.video.R;
import com.jalverex.picture.MyApplication;
import com.google.android.gms.analytics.k;
import com.google.android.gms.analytics.q;

class LikeClickListener implements View.OnClickListener {
  final FeedsListFragment fragment;

  LikeClickListener(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // The view must carry an Integer position tag. A missing tag fails on unboxing.
    int position = (Integer) v.getTag(R.id.position);
    fragment.adapter.toggleLike((TextView) v, position);
    // 记录用户点击的事件
    q tracker = MyApplication.getInstance().getTracker();
    k eventBuilder = new k();
    eventBuilder.a("click_event").b("click_like_post_button");
    tracker.a(eventBuilder.a());
  }
}
