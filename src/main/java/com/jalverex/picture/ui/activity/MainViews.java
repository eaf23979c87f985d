/*
 * Plain holder for the home screen's progress bar, tabs, pager and root container, filled by
 * MainActivity.initViews.
 */
package com.jalverex.picture.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ProgressBar;

class MainViews {

    ProgressBar progressBar;
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewGroup rootView;
}
