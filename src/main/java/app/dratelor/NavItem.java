/*
 * Passes the icon resource and title straight to the library's bottom navigation item.
 */
package app.dratelor;

import com.ashokvarma.bottomnavigation.BottomNavigationItem;

/**
 * A bottom navigation item with an icon and a title.
 */
public class NavItem extends BottomNavigationItem {

    public NavItem(int icon, String title) {
        super(icon, title);
    }
}
