/*
 * Sets up the greeting settings screen as three tabs, text, voice and image, each backed by a
 * SetSayHelloListFragment page in a ViewPager. Each page receives its tab's type string: "text",
 * "audio" or "img". initTO creates the pager adapter and links the ViewPager and TabLayout in both
 * directions. setupTabs then builds the tab items with custom views and hands the same list to the
 * adapter. The bound tab drawables and strings must be in place before setupTabs runs.
 */
package com.dalretec.rabbitapp.module.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.google.android.material.tabs.TabLayout;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.pagerfragment.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置打招呼语
 */
public class SetSayHelloActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindDrawable(R.drawable.selector_ic_set_say_hello_tab_text)
    public Drawable icTabText;
    @BindDrawable(R.drawable.selector_ic_set_say_hello_tab_voice)
    public Drawable icTabVoice;
    @BindDrawable(R.drawable.selector_ic_set_say_hello_tab_image)
    public Drawable icTabImage;

    @BindDrawable(R.drawable.selector_bg_set_say_hello_tab_text)
    public Drawable bgTabText;
    @BindDrawable(R.drawable.selector_bg_set_say_hello_tab_voice)
    public Drawable bgTabVoice;
    @BindDrawable(R.drawable.selector_bg_set_say_hello_tab_image)
    public Drawable bgTabImage;

    @BindString(R.string.set_say_hello_tab_text)
    public String tvTabText;
    @BindString(R.string.set_say_hello_tab_voice)
    public String tvTabVoice;
    @BindString(R.string.set_say_hello_tab_image)
    public String tvTabImage;

    /**
     * Holds the tab list as its data and creates one fragment per item.
     */
    public TabPagerAdapter pagerAdapter; //分页适配器
    /**
     * Shared by the tab bar and the pager adapter, so list order fixes both tab order and page
     * order.
     */
    public List<TabItem> tabItems;      //选项卡类型

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_say_hello;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.set_say_hello_title);
    }

    @Override
    public void initTO() {
        pagerAdapter = new TabPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // This override only calls super, so page-selection handling is entirely the base
        // listener's, driven by the adapter it was given.
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // Swiping pages selects the matching tab, and the next line makes tapping a tab move the
        // pager; together they keep both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        setupTabs();
    }

    public final void setupTabs() {
        // Index 0 is text, 1 is voice and 2 is image; the same positions are used by
        // createFragment.
        tabItems = new ArrayList<>();
        tabItems.add(new TabItem(tvTabText, icTabText, bgTabText, "text"));
        tabItems.add(new TabItem(tvTabVoice, icTabVoice, bgTabVoice, "audio"));
        tabItems.add(new TabItem(tvTabImage, icTabImage, bgTabImage, "img"));

        for (TabItem tabItem : tabItems) {
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.set_say_hello_navi_tab_item);
            View customView = tab.getCustomView();
            // A tab is added only inside this check, while the adapter below still receives every
            // item.
            if (null != customView) {
                RelativeLayout tab_rl = customView.findViewById(R.id.tab_rl);
                TextView tabName = customView.findViewById(R.id.tabName);
                ImageView tabIcon = customView.findViewById(R.id.tabIcon);
                tab_rl.setBackground(tabItem.background);
                tabName.setText(tabItem.title);
                tabIcon.setImageDrawable(tabItem.icon);
                tabLayout.addTab(tab);
            }

        }

        pagerAdapter.setData(tabItems);
        pagerAdapter.notifyDataSetChanged();
        // A limit equal to the tab count (3) keeps every page alive once created, so switching
        // tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(tabItems.size());
    }

    /**
     * Plain holder for one tab's label, icon, background and the type string passed to its page.
     */
    public static class TabItem {

        public String title;
        public Drawable icon;
        public Drawable background;
        /**
         * Passed to the page fragment under the "type" key to pick which kind of greeting it
         * lists.
         */
        public String type;

        public TabItem(String title, Drawable icon, Drawable background, String type) {
            this.title = title;
            this.icon = icon;
            this.background = background;
            this.type = type;
        }
    }

    public class TabPagerAdapter extends BaseFragmentPagerAdapter<TabItem> {


        public TabPagerAdapter() {
            super(SetSayHelloActivity.this, getSupportFragmentManager());
        }

        @Override
        public Fragment createFragment(int position, TabItem item) {
            // Only the first page is created with lazyLoad true; positions 1 and 2 pass false. The
            // flag's effect belongs to BasePagerFragment.
            boolean lazyLoad = position == 0;
            Bundle bundle = new Bundle();
            // The fragment reads its content type from this bundle entry.
            bundle.putString("type", item.type);
            return (SetSayHelloListFragment) BasePagerFragment.newInstance(context, SetSayHelloListFragment.class, bundle, lazyLoad);
        }
        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            // getItemData returns an untyped value here, so it is cast back to TabItem to read the
            // title.
            return ((TabItem) getItemData(position)).title;
        }
    }
}
