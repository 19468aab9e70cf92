/*
 * Serves the fragments and titles of a TabInfo list to a ViewPager by position.
 */
package app.dratelor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<TabInfo> tabs;

    public TabPagerAdapter(FragmentManager fm, List<TabInfo> tabs) {
        super(fm);
        // The list is kept by reference, so later changes to it show once the adapter is notified.
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Always returns the fragment stored in the tab, never a new one.
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
