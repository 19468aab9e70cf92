/*
 * Holds one tab's icon, title and fragment; TabPagerAdapter reads the title and fragment by
 * position.
 */
package app.dratelor;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab: icon, title and the fragment it shows.
 */
public class TabInfo {
    public int icon;
    public String title;
    public Fragment fragment;

    public TabInfo(String title, Fragment fragment) {
        // Icon 0 is used for tabs without one.
        this(0, title, fragment);
    }

    public TabInfo(int icon, String title, Fragment fragment) {
        this.icon = icon;
        this.title = title;
        this.fragment = fragment;
    }

    /** Every step-th title in order; step 1 gives them all. */
    public static List<String> extractTitles(List<TabInfo> tabs, int step) {
        List<String> titles = new ArrayList<>();
        // E.g. five tabs with step 2 give the titles at 0, 2 and 4; step must be at least 1.
        for (int i = 0; i < tabs.size(); i += step) {
            titles.add(tabs.get(i).title);
        }
        return titles;
    }
}
