/*
 * Handles the positive button of the rating dialog: rateApp opens the store page and clears the
 * rating preference, then the tap is recorded under an action name that marks it as coming from
 * the dialog.
 */
package com.jalverex.picture.ui.base;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalverex.picture.MyApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class RateDialogCallback implements MaterialDialog.SingleButtonCallback {
  final FeedsListFragment fragment;

  RateDialogCallback(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    fragment.rateApp();
    // 记录用户点击的事件
    Tracker tracker = MyApplication.getInstance().getDefaultTracker();
    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
    eventBuilder.setCategory("click_event").setAction("click_rate_app_button_in_dialog");
    tracker.send(eventBuilder.build());
  }
}
