package android.support.design.widget;

import android.support.v4.view.ViewPager;

/** Stand-in for the shrunk name of TabLayout's tab-selected listener for a ViewPager (served design library). */
public class be extends TabLayout.ViewPagerOnTabSelectedListener {
    public be(ViewPager viewPager) {
        super(viewPager);
    }
}
