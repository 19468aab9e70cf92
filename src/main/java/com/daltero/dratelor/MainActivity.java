/*
 * Hosts four tabs in a bottom navigation bar and swaps their fragments inside frag_container.
 * onCreate builds the TabInfo list and adds one nav item per tab. It then registers a listener
 * whose onTabSelected calls switchFragment and sets the title, and finally selects tab 0. Each
 * tab's fragment is added to the manager the first time its tab is picked and is only hidden and
 * shown after that, so it keeps its state while the user switches tabs. An intent carrying a
 * select_tab extra that reaches onNewIntent jumps to that tab.
 */
package com.daltero.dratelor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.video.local.VideoSegTabFragment;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.patch.oldmanmodel.XBaseAppCompatActivity;
import com.daltero.dratelor.fragment.AboutFragment;
import com.daltero.dratelor.fragment.IndexFragment;
import com.daltero.dratelor.fragment.MyVideoFragment;

import java.util.ArrayList;
import java.util.List;

import app.dratelor.FeatureSwitch;
import app.dratelor.NavItem;
import app.dratelor.StatusBarUtil;
import app.dratelor.TabInfo;
import app.dratelor.ThemeUtil;

public class MainActivity extends XBaseAppCompatActivity {

    @BindView(R.id.frag_container)
    FrameLayout fragContainer;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;

    /**
     * Same length and order as tabs; each entry stays null until its tab is first selected.
     */
    Fragment[] fragments;
    /**
     * The fragment hidden on the next switch; it is null before the first switch.
     */
    private Fragment currentFragment;

    List<TabInfo> tabs;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 marks an intent with no tab request and leaves the current tab as it is.
        int tab = intent.getIntExtra("select_tab", -1);
        if (tab != -1) {
            selectTab(tab);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.setPrimaryColor(getActivity(), R.color.colorPrimary);
        StatusBarUtil.setLightMode(getActivity(), false);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        hideActionBar();

        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);

        // When the alternate theme is on, tabs use img_toumin or xvx_icon_transparent instead of
        // their tab_ drawables; the titles and fragments stay the same.
        boolean altTheme = FeatureSwitch.isAltTheme();
        tabs = new ArrayList<>();
        tabs.add(new TabInfo(altTheme ? R.drawable.img_toumin : R.drawable.tab_index, "首页", new VideoSegTabFragment()));
        tabs.add(new TabInfo(altTheme ? R.drawable.xvx_icon_transparent : R.drawable.tab_edit, "编辑", new IndexFragment()));
        tabs.add(new TabInfo(altTheme ? R.drawable.img_toumin : R.drawable.tab_lib, "作品", new MyVideoFragment()));
        tabs.add(new TabInfo(altTheme ? R.drawable.img_toumin : R.drawable.tab_about, "我的", new AboutFragment()));
        // Nav items are added in list order, so a bar position equals the index into both tabs and
        // fragments.
        for (TabInfo tab : tabs) {
            bottomNavigationBar.addItem(new NavItem(tab.icon, tab.title));
        }
        fragments = new Fragment[tabs.size()];
        bottomNavigationBar.initialise();
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int position) {
                switchFragment(position);
                setTitle(tabs.get(position).title);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }

        });
        // Runs after the listener is set, so selecting the first tab goes through onTabSelected
        // and adds its fragment.
        selectTab(0);
    }

    public void selectTab(int i) {
        bottomNavigationBar.selectTab(i);
    }

    /**
     * 切换fragment
     *
     * @param position
     */
    private void switchFragment(int position) {
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            fg.hide(currentFragment);
        }
        // Example: the first pick of tab 2 hides the current fragment and adds tab 2's fragment;
        // picking tab 2 again later only shows the fragment that is already added.
        if (fragments[position] == null) {
            fragments[position] = tabs.get(position).fragment;
            fg.add(R.id.frag_container, fragments[position]);
        } else {
            fg.show(fragments[position]);
        }
        currentFragment = fragments[position];
        // commitAllowingStateLoss does not throw when the switch happens after the activity state
        // was saved, as can occur from onNewIntent; the change may then be lost on restore.
        fg.commitAllowingStateLoss();
    }
}
