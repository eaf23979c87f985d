/*
 * Caches a promotion row's views: the icon, the texts, the install label and the view that
 * receives clicks.
 */
package com.jalverex.picture.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class PromotionViewHolder {
    SimpleDraweeView icon;
    TextView name;
    TextView desc;
    View installRipple;
    TextView installButton;
}
