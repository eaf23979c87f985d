/*
 * Holds the ad row's container, where each rendered ad view is placed.
 */
package com.jalverex.picture.ui.adapter;

import android.view.ViewGroup;

class AdViewHolder {
    ViewGroup container;
}
