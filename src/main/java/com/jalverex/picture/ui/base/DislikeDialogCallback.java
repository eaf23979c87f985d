/*
 * Handles the negative button of the rating dialog. Clearing the preference stops both the header
 * and the launch dialog from appearing again, removing the header hides it right away, and the
 * choice is recorded under a dialog-specific analytics action.
 */
package com.jalverex.picture.ui.base;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalverex.picture.MyApplication;
import com.jalverex.picture.b.PrefsHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class DislikeDialogCallback implements MaterialDialog.SingleButtonCallback {
  final FeedsListFragment fragment;

  DislikeDialogCallback(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    PrefsHelper.setNeedShowRatingHeader(false);
    fragment.removeRatingHeader();
    // 记录用户点击的事件
    Tracker tracker = MyApplication.getInstance().getDefaultTracker();
    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
    eventBuilder.setCategory("click_event").setAction("click_dislike_app_button_in_dialog");
    tracker.send(eventBuilder.build());
  }
}
