/*
 * Caches a feed row's views, found once in createFeedView, so that bindFeedView fills them without
 * looking them up again.
 */
package com.jalverex.picture.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class FeedsViewHolder {
    SimpleDraweeView avatar;
    TextView authorName;
    TextView createTime;
    TextView title;
    TextView likeCount;
    TextView shareCount;
    View likeButton;
    View shareButton;

    SimpleDraweeView postImage;
    ImageView contentIndicator;

    View postImageContainer;
}
