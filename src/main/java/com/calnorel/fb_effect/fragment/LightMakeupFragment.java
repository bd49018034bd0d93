/*
 * Builds the light-makeup panel: a single-tab IndicatorViewPager whose only page is a
 * LightMakeupItemFragment. initView binds the views and sets FBState.currentViewState to
 * LIGHT_MAKEUP. It also resets the selected light-makeup position and the engine filter, then
 * posts sync events. Page selection slides container_all in or out, and the changeTheme handler
 * recolors the tab strip and bottom bar from FBState.isDark. onDestroy clears the cached item
 * position and the effect style.
 */
package com.calnorel.fb_effect.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.calnorel.facebeauty.FBEffect;
import com.calnorel.facebeauty.model.FBFilterEnum;
import com.calnorel.fb_effect.FBPanelLayout;
import com.calnorel.fb_effect.R;
import com.calnorel.fb_effect.base.FBBaseFragment;
import com.calnorel.fb_effect.model.FBState;
import com.calnorel.fb_effect.model.FBViewState;
import com.calnorel.fb_effect.utils.FBSelectedPosition;
import com.calnorel.fb_effect.utils.FBUICacheUtils;
import com.calnorel.fb_effect.utils.SharedPreferencesUtil;
import com.calnorel.fb_effect.view.FBBarView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.List;

public class LightMakeupFragment extends FBBaseFragment {
    private FBBarView barView;
    private String which;
    private final List<String> htTabs = new ArrayList<>();

    private SViewPager htPager;
    private ScrollIndicatorView topIndicatorView;
    private AppCompatImageView returnIv;
    private LinearLayout containerall;
    private ConstraintLayout fragmentRoot;
    private FBPanelLayout HTPanelLayout;
    private IndicatorViewPager.IndicatorFragmentPagerAdapter fragmentPagerAdapter;
    private IndicatorViewPager indicatorViewPager;
    private View container;
    private RelativeLayout bottomLayout;

    /**
     * The null check covers calls made before initView has created the indicator pager.
     */
    private void refreshTabs() {
        if (indicatorViewPager != null) {
            indicatorViewPager.notifyDataSetChanged();
        }
    }

    /**
     * Keyed by page position. SparseBooleanArray.get returns false for a missing key, so a page
     * with no entry takes the show branch in updateContainerVisibility.
     */
    private SparseBooleanArray pageVisibilityMap = new SparseBooleanArray();

    /**
     * When the page's entry is true, the panel slides down by its own height over 200 ms and is
     * then set to GONE. Otherwise it becomes visible and slides back up to 0. Both paths refresh
     * the tabs only after the animation ends.
     */
    private void updateContainerVisibility(int position) {
        if (pageVisibilityMap.get(position)) {
            containerall.animate()
                    .translationY(containerall.getHeight())
                    .setDuration(200)
                    .withEndAction(() -> {
                        containerall.setVisibility(View.GONE);
                        refreshTabs();
                    })
                    .start();
        } else {
            containerall.setVisibility(View.VISIBLE);
            // Placing the panel one height below before animating makes it slide up instead of
            // jumping into place. If the height is still 0 because layout has not happened, the
            // slide has no visible travel.
            containerall.setTranslationY(containerall.getHeight());
            containerall.animate()
                    .translationY(0)
                    .setDuration(200)
                    .withEndAction(() -> refreshTabs())
                    .start();
        }
    }

    /**
     * The theme comes from the global FBState.isDark flag, not from the payload. That is why
     * initView can call this directly with an empty string.
     */
    @Subscribe(tags = {
            @Tag("ACTION_CHANGE_THEME")
    }, thread = EventThread.MAIN_THREAD)
    public void changeTheme(@Nullable Object obj) {
        Log.e("切换主题:", FBState.isDark ? "黑色" : "白色");
        if (FBState.isDark) {
            topIndicatorView.setBackground(ContextCompat.getDrawable(getContext(), R.color.dark_background));
            bottomLayout.setBackground(ContextCompat.getDrawable(getContext(), R.color.dark_background));
        } else {
            topIndicatorView.setBackground(ContextCompat.getDrawable(getContext(), R.color.light_background));
            bottomLayout.setBackground(ContextCompat.getDrawable(getContext(), R.color.light_background));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_beauty;
    }


    /**
     * Starts from the static selected position as it stands when the fragment is constructed.
     * onPageSelected keeps it current afterwards, and getViewForTab compares tab positions against
     * it.
     */
    private int currentPosition =  FBSelectedPosition.POSITION_LIGHT_MAKEUP;
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        SharedPreferencesUtil.init(getContext());
        htPager = view.findViewById(R.id.fb_pager);
        topIndicatorView = view.findViewById(R.id.top_indicator_view);
        container = view.findViewById(R.id.container);
        barView = view.findViewById(R.id.fb_bar);
        bottomLayout = view.findViewById(R.id.rl_bottom);
        containerall = view.findViewById(R.id.container_all);
        fragmentRoot = view.findViewById(R.id.root_layout);
        HTPanelLayout = new FBPanelLayout(getContext());
        // The view state is set before ACTION_SYNC_PROGRESS is posted, so it is already in place
        // for any handler of that event.
        FBState.currentViewState = FBViewState.LIGHT_MAKEUP;
        RxBus.get().post("ACTION_SYNC_PROGRESS", "");


        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when no arguments were supplied.
            which = bundle.getString("switch");
        }
        // htTabs is final and outlives the view, so clearing it first keeps exactly one tab when
        // initView runs again.
        htTabs.clear();
        htTabs.add(requireContext().getString(R.string.beauty_light_makeup));
        indicatorViewPager = new IndicatorViewPager(topIndicatorView, htPager);
        barView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Swiping is off; the only page is the single tab.
        htPager.setCanScroll(false);
        htPager.setOffscreenPageLimit(1);

            // Each time the panel is set up, the selection returns to 0. The engine gets the
            // FBFilterBeauty type with an empty name and 0, and the item-changed event tells
            // listeners about it.
            FBSelectedPosition.POSITION_LIGHT_MAKEUP = 0;
            FBEffect.shareInstance().setFilter(FBFilterEnum.FBFilterBeauty.getValue(), "", 0);
            RxBus.get().post("ACTION_SYNC_LIGHT_MAKEUP_ITEM_CHANGED", "");
            fragmentPagerAdapter = new IndicatorViewPager.IndicatorFragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return htTabs.size();
                }
                @Override
                public Fragment getFragmentForPage(int position) {
                    Log.e("position:LightMakeup", position+ "");
                    // A new LightMakeupItemFragment is returned for the requested position. With
                    // one tab, only position 0 exists.
                    return  new LightMakeupItemFragment();

                }
                @Override
                public View getViewForTab(int position, View convertView, ViewGroup container) {
                    final View[] view = new View[1];
                    // The tab layout is picked by the theme at inflate time. changeTheme only
                    // recolors backgrounds, so an existing tab keeps its layout until it is
                    // inflated again.
                    if (!FBState.isDark) {
                        view[0] = LayoutInflater.from(getContext()).inflate(R.layout.item_fb_tab_white, container, false);
                    } else {
                        view[0] = LayoutInflater.from(getContext()).inflate(R.layout.item_fb_tab_dark, container, false);
                    }
                    if (position == currentPosition) {
                        containerall.getVisibility();
                    }
                    // The tab layout's root must be an AppCompatTextView, or this cast throws
                    // ClassCastException.
                    AppCompatTextView textView = (AppCompatTextView) view[0];
                    textView.setTextSize(15);
                    return (View) view[0];
                }

                @Override
                public int getItemPosition(Object object) {
                    // -2 is PagerAdapter.POSITION_NONE. Every notifyDataSetChanged therefore
                    // treats existing pages as gone and recreates them.
                    return -2; // 强制刷新所有视图
                }
            };
        indicatorViewPager.setAdapter(fragmentPagerAdapter);


        htPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateContainerVisibility(position);
            }
        });
        // The static position was just set to 0, so this selects the first page without animation.
        htPager.setCurrentItem(FBSelectedPosition.POSITION_LIGHT_MAKEUP, false);
        // Applies the current theme once, because no theme event may arrive before the panel is
        // shown.
        changeTheme("");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the cached position to 0 makes LightMakeupItemFragment.initRecyclerView scroll
        // to the first item the next time the list is built. The engine style is then cleared with
        // an empty name and 0.
        FBUICacheUtils.setLightMakeupPosition(0);
        FBEffect.shareInstance().setStyle("", 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
