/*
 * Opens the detail page for a tapped feed item, reading its bean from the view's data tag, then
 * records the click with the item's type.
 */
package com.jalverex.picture.ui.base;

import android.view.View;

import com.funny.club.video.R;
import com.jalverex.picture.entity.FeedsResult.DataBean;

class ItemClickListener implements View.OnClickListener {
  final FeedsListFragment fragment;

  ItemClickListener(FeedsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    DataBean data = (DataBean) v.getTag(R.id.data);
    fragment.showDetail(data);
    fragment.trackContentClick(data.getType());
  }
}
