/*
 * Supplies the two tabs of a ViewPager: position 0 is the feed list and position 1 is the
 * promotion list, each titled with a string resource. FragmentPagerAdapter calls getItem only when
 * the FragmentManager does not already hold the fragment for that position, so each fragment is
 * created once and then kept.
 */
package com.jalverex.picture.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.funny.club.video.R;
import com.jalverex.picture.ui.base.BaseListFragment;
import com.jalverex.picture.ui.base.FeedsListFragment;
import com.jalverex.picture.ui.base.PromotionFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private FragmentActivity activity;

    public MainPagerAdapter(FragmentActivity fa) {
        super(fa.getSupportFragmentManager());
        activity = fa;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 and 1 would return null. getCount keeps the pager from asking for
        // them.
        BaseListFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FeedsListFragment();
                break;
            case 1:
                fragment = new PromotionFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * 返回tab的显示名称
     *
     * @param position 位置index
     */
    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence seq = null;
        switch (position) {
            case 0:
                seq = activity.getString(R.string.tab_feeds);
                break;
            case 1:
                seq = activity.getString(R.string.tab_promotion);
                break;
            // Any other position falls back to the base title, which is null by default.
            default:
                seq = super.getPageTitle(position);
        }
        return seq;
    }
}
