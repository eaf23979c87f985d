/*
 * Holds the drawee view ImageFragment binds once and then displays into.
 */
package com.jalverex.picture.ui.base;

import com.facebook.drawee.view.SimpleDraweeView;

class ImageHolder {
  SimpleDraweeView image;
}
