/*
 * Shares a feed item when its share button is tapped, choosing by media type between sharing a
 * cached file and sharing a link as text. The tap is recorded before any branch, so every share
 * attempt is counted.
 */
package com.jalverex.picture.ui.base;

import android.net.Uri;
import android.view.View;

import com.funny.club.video.R;
import com.jalverex.picture.MyApplication;
import com.jalverex.picture.b.AppUtils;
import com.jalverex.picture.entity.FeedsResult.DataBean;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
  final FeedsListFragment fragment;

  ShareClickListener(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // 记录用户点击的事件
    Tracker tracker = MyApplication.getInstance().getDefaultTracker();
    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
    eventBuilder.setCategory("click_event").setAction("click_share_post_button");
    tracker.send(eventBuilder.build());
    DataBean data = (DataBean) v.getTag(R.id.data);
    // A type 0 item whose URL ends in .gif in any letter case is switched to type 1 on the bean
    // itself, and the change lasts for later taps. Example: a URL ending cat.GIF becomes type 1.
    if (data.getType() == 0 && data.getMedia().getUrl().toLowerCase().endsWith(".gif")) {
      data.setType(1);
    }
    switch (data.getType()) {
      case 0: {
        AppUtils.cacheImage(fragment.getActivity(), Uri.parse(data.getMedia().getUrl()));
        // 不 break，继续按文件分享
      }
      case 1: {
        // Shares the cached file when AppUtils finds one; otherwise falls back to sending the URL
        // as text.
        File gifFile = AppUtils.getCachedFile(Uri.parse(data.getMedia().getUrl()));
        if (gifFile != null) {
          AppUtils.shareFile(fragment.getActivity(), Uri.fromFile(gifFile));
        } else {
          String title = fragment.getString(R.string.share_title);
          String url = data.getMedia().getUrl();
          AppUtils.shareText(fragment.getActivity(), title, url);
        }
        break;
      }
      case 2: {
        String title = fragment.getString(R.string.share_title);
        String url = data.getMedia().getUrl();
        AppUtils.shareText(fragment.getActivity(), title, url);
        break;
      }
      case 3: {
        String title = fragment.getString(R.string.share_title);
        // The media URL field is used as a video id and turned into a YouTube watch link; any type
        // outside 0 to 3 shares nothing.
        String url = "http://www.youtube.com/watch?v=" + data.getMedia().getUrl();
        AppUtils.shareText(fragment.getActivity(), title, url);
        break;
      }
    }
  }
}
