/*
 * Shows either a storage-permission prompt or a three-tab video browser (video files, video
 * folders, play history) that only becomes usable once storage access is granted. After
 * ButterKnife binds the two container views, setupTabs checks access and either shows the failure
 * view and stops, or builds a ViewPager with a SegmentTabLayout kept in step in both directions
 * and starts SmService. onResume and onHiddenChanged re-check the MANAGE_EXTERNAL_STORAGE
 * permission through refreshPermissionState, which builds the tabs only if they were not built
 * yet. The apply button asks for that permission through PermissionTransferUI and calls setupTabs
 * when it is granted.
 */
package com.android.video.local;

import android.app.ui.PermissionTransferUI;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.daltero.dratelor.R;

import java.util.ArrayList;
import java.util.List;

import app.dratelor.BaseFragment;
import app.dratelor.DialogHelper;
import app.dratelor.OnTabSelectListener;
import app.dratelor.PermissionUtils;
import app.dratelor.TabInfo;
import app.dratelor.TabPagerAdapter;
import app.dratelor.VideoListFragment;
import app.dratelor.AppContext;

public class VideoSegTabFragment extends BaseFragment {

    /**
     * Created in onCreateView and released in onDestroyView, so the bound view fields are valid
     * only between those two calls.
     */
    Unbinder unbinder;
    View rootView;

    @BindView(R.id.ll_suc_view)
    LinearLayout mllSucView;
    @BindView(R.id.rl_fail_view)
    LinearLayout mrlFailView;

    /**
     * Set to true only at the end of a successful setupTabs and never reset here, so
     * refreshPermissionState builds the pager at most once through its own path.
     */
    boolean tabsLoaded = false;//是否已经加载了Tabs

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.smsegtab_file_ui, container, false);

        // Binding has to happen before setupTabs, which reads mllSucView and mrlFailView straight
        // away.
        unbinder = ButterKnife.bind(this, rootView);

        setupTabs();

        return rootView;
    }

    /**
     * Both views are hidden first and then exactly one is shown; without access it returns early,
     * so no tabs, no service and tabsLoaded stays false.
     */
    private void setupTabs() {
        mllSucView.setVisibility(View.GONE);
        mrlFailView.setVisibility(View.GONE);

        //判断有没有存储权限，没有则显示失败视图
        if (PermissionUtils.canAccessStorage(AppContext.getContext())) {
            mllSucView.setVisibility(View.VISIBLE);
        } else {
            mrlFailView.setVisibility(View.VISIBLE);
            return;
        }

        //初始化Tablayout样式
        List<TabInfo> tabs = new ArrayList<>();
        // Insertion order fixes the pager positions 0, 1 and 2, which the tab listener uses
        // directly as indices into tabs.
        tabs.add(new TabInfo("视频文件", new VideoListFragment()));
        tabs.add(new TabInfo("视频目录", new VideoDirFragment()));
        tabs.add(new TabInfo("播放记录", new VideoHistoryFragment()));

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabs);

        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 is more than the three pages, so once created, every page stays in memory
        // instead of being destroyed when swiped away.
        viewPager.setOffscreenPageLimit(4);//缓存页数
        SegmentTabLayout segmentTabLayout = rootView.findViewById(R.id.seg_tablayout);
        // The array is sized to tabs.size(), so toArray fills the given array and the tab strip
        // gets one title per page.
        segmentTabLayout.setTabData(
                TabInfo.extractTitles(
                        tabs,
                        1
                ).toArray(new String[tabs.size()])
        );

        //tablayout与viewpager绑定
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, and the pager's onPageSelected then calls
                // setCurrentTab, so both widgets end on the same position.
                viewPager.setCurrentItem(position);
                try {
                    // Tells the chosen page it is visible again; any exception is only printed, so
                    // switching tabs keeps working.
                    tabs.get(position).fragment.onHiddenChanged(false);//通知一下
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //viewpager滑动监听, 与tablayout绑定联动
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes the pager instead of tapping a
                // tab.
                segmentTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0);//默认选中第1个标签

        // Reached only after the access check has passed and the pager is set up.
        SmService.start(getActivity());

        tabsLoaded = true;
    }

    /**
     * Uses the MANAGE_EXTERNAL_STORAGE check rather than the canAccessStorage check used in
     * setupTabs, and only switches views unless the tabs have never been built.
     */
    private void refreshPermissionState() {
        if (PermissionUtils.hasPermission("android.permission.MANAGE_EXTERNAL_STORAGE")) {
            mrlFailView.setVisibility(View.GONE);
            mllSucView.setVisibility(View.VISIBLE);
            if (!tabsLoaded) {
                //之前没有加载TAB，所以现在重新加载
                setupTabs();
            }
        } else {
            //没全部权限
            mllSucView.setVisibility(View.GONE);
            mrlFailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so granting the permission elsewhere and coming back
        // shows the tabs without another tap.
        refreshPermissionState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible re-checks the permission; hiding does nothing extra.
        if (!hidden) refreshPermissionState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, so no code may touch mllSucView or mrlFailView
        // after this.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_apply_right)
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_apply_right) {
            // The permission screen is given a title, logo, body text, a message template with a
            // ${per_list} placeholder and cancel and ok labels, plus the single permission to
            // request.
            PermissionTransferUI.request(
                    getActivity(),
                    new PermissionTransferUI.PtVO()
                            .setTitle("视频文件扫描")
                            .setImgLogoID(R.drawable.video)
                            .setContent("\n\n\n\n\n" +
                                    "开启视频文件扫描功能（扫描成功后开启视频文件、视频目录、播放记录的便捷管理），" +
                                    "需要您授权管理所有文件的权限~\n\n\n\n\n")
                            .setAskMsgTemplate(
                                    "温馨提醒：视频文件扫描功能需要管理所有文件的权限用于读取本地的视频，" +
                                            "然后加载视频文件列表，因此需要您授权${per_list}哦~"
                            )
                            .setCancel("返回")
                            .setOk("去开启"),
                    new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
                    new DialogHelper.OnPermissionListener() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            // Builds the tabs straight from the grant callback, without waiting
                            // for the next onResume.
                            setupTabs();
                        }
                    }
            );
        }
    }
}
