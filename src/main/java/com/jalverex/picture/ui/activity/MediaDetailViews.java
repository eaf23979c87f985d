/*
 * Holder for the detail screen's views, filled by MediaDetailActivity.initViews; the content and
 * ad containers are LinearLayouts.
 */
package com.jalverex.picture.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class MediaDetailViews {

    SimpleDraweeView imageView;
    LinearLayout contentContainer;
    LinearLayout adContainer;
    View titleBar;
    TextView titleText;
}
