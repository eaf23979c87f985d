/*
 * Fills the promoted-apps list: the base list fragment calls requestData, passes the raw answer to
 * parseResponse, checks it with hasData and shows the rows from getDataList, while each row's
 * install button calls back into onClick.
 */
package com.jalverex.picture.ui.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.funny.club.video.R;
import com.jalverex.picture.b.AppUtils;
import com.jalverex.picture.c.ApiClient;
import com.jalverex.picture.entity.PromotionResult;
import com.jalverex.picture.ui.adapter.PromotionAdapter;

import java.util.List;

/**
 * The promoted apps tab.
 */
public class PromotionFragment extends BaseListFragment implements View.OnClickListener {

  @Override protected void requestData() {
    ApiClient.fetchPromotion(getResponseHandler());
  }

  @Override protected BaseAdapter createAdapter() {
    PromotionAdapter promotionAdapter = new PromotionAdapter();
    // Every row's install button reports its clicks to this fragment's onClick.
    promotionAdapter.setItemListener(this);
    return promotionAdapter;
  }

  @Override protected boolean isLoadMoreEnabled() {
    return false;
  }

  @Override protected Object parseResponse(String rs) {
    return JSON.parseObject(rs, PromotionResult.class);
  }

  @Override protected boolean hasData(Object data) {
    PromotionResult result = (PromotionResult) data;
    // A null result, a null list and an empty list all count as no data.
    return result != null && result.getList() != null && !result.getList().isEmpty();
  }

  @Override protected List<?> getDataList(Object data) {
    return ((PromotionResult) data).getList();
  }

  /**
   * The install button: opens the app when it is installed, else its store page.
   */
  @Override public void onClick(View v) {
    // The adapter must tag each button with its row's entity under R.id.data, or entity is null
    // here.
    PromotionResult.ListEntity entity = (PromotionResult.ListEntity) v.getTag(R.id.data);
    Context context = getActivity();
    if (AppUtils.isPackageInstalled(context, entity.getPackage())) {
      Intent launch = context.getPackageManager().getLaunchIntentForPackage(entity.getPackage());
      // An installed app without a launchable activity falls through to its store page.
      if (launch != null) {
        startActivity(launch);
        return;
      }
    }
    AppUtils.openUrl(context, AppUtils.STORE_URL + entity.getPackage());
  }
}
