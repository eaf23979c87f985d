package android.support.design.widget;

/** Stand-in for the shrunk name of TabLayout's page-change listener (served design library). */
public class bc extends TabLayout.TabLayoutOnPageChangeListener {
    public bc(TabLayout tabLayout) {
        super(tabLayout);
    }
}
