/*
 * Toggles the like state of a feed item and records the tap in analytics. The row position comes
 * from the view's position tag, and the tapped view itself is handed to the adapter as the
 * TextView to update.
 */
package com.jalverex.picture.ui.base;

import android.view.View;
import android.widget.TextView;

import com.funny.club.video.R;
import com.jalverex.picture.MyApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class LikeClickListener implements View.OnClickListener {
  final FeedsListFragment fragment;

  LikeClickListener(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    int position = (Integer) v.getTag(R.id.position);
    fragment.adapter.toggleLike((TextView) v, position);
    // 记录用户点击的事件
    Tracker tracker = MyApplication.getInstance().getDefaultTracker();
    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
    eventBuilder.setCategory("click_event").setAction("click_like_post_button");
    tracker.send(eventBuilder.build());
  }
}
