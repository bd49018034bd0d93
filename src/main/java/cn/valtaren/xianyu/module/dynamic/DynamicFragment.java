/*
 * Hosts a tabbed pager of feed pages. It fetches the tab list and live configuration from HomeApi,
 * builds one page view per tab, and keeps the send button in step with the selected page. init
 * makes the first request, and tapping tv_fail_tips retries through loadTabs with a loading
 * dialog. Both paths end in setupPages, which fills pageViews and pageTitles and hands them to
 * pagerAdapter. updatePageState, onHiddenChanged and getCurrentListView all read pageViews,
 * indexing it by pager position where they need one page.
 */
package cn.valtaren.xianyu.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.base.BaseMainFragment;

import com.pingan.baselibs.base.ViewPagerAdapter;

import app.main.module.AppNavigator;
import app.main.module.ui.live.LiveInteractionManager;

import lib.base.common.utils.PermissionHelper;
import lib.core.ui.dialog.LoadingDialog2;
import lib.core.data.api.HomeApi;
import lib.core.data.model.entity.TabInfo;
import lib.core.data.model.entity.UserDetailResponse;
import lib.core.data.net.callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseMainFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_fail_tips)
    public View tv_fail_tips;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.btn_send)
    public TextView btn_send;
    /**
     * Tabs from the latest response, falling back to the default tabs when the response has none;
     * null until a response is received.
     */
    public List<TabInfo> tabInfos = null;
    /**
     * True only when the live config reports status 1, and it decides whether btn_send is shown at
     * all; it must be set before setupPages, since live pages receive it when they are built.
     */
    public boolean liveEnabled;
    public String roomId;
    public ViewPagerAdapter pagerAdapter;
    /**
     * Runs parallel to pageTitles: index i holds the view for tab i, so a pager position maps
     * straight to its page.
     */
    public List<View> pageViews = new ArrayList<>();
    public List<String> pageTitles = new ArrayList<>();
    /**
     * Set by updatePageState; it decides whether btn_send opens the live room or the publish
     * screen.
     */
    public boolean liveTabSelected;
    public LoadingDialog2 loadingDialog;
    /**
     * Starts true, so onResume does nothing until onHiddenChanged(false) has been seen once.
     */
    public boolean hidden = true;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void init() {
        // The adapter and listeners are wired before the request, so setupPages can fill the
        // adapter whenever the response arrives.
        pagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // First load. tv_fail_tips appears when the request fails or when a response
        // carries no tabs.
        HomeApi.getDynamicTabs().subscribe(new ApiCallback<UserDetailResponse>() {
            @Override
            public void onSuccess(UserDetailResponse userDetailResponse) {
                super.onSuccess(userDetailResponse);
                // A null response leaves the tips hidden and builds no pages.
                if (userDetailResponse != null) {
                    tabInfos = userDetailResponse.getTabs();
                    if (userDetailResponse.getLiveConfig() != null) {
                        liveEnabled = userDetailResponse.getLiveConfig().getLiveStatus() == 1;
                        roomId = userDetailResponse.getLiveConfig().getRoomId();
                    }

                    // Example: with tabs null and two default tabs, two pages are built; an empty,
                    // non-null tab list does not fall back and shows the tips instead.
                    if (tabInfos == null) {
                        tabInfos = userDetailResponse.getDefaultTabs();
                    }

                    if (tabInfos == null || tabInfos.isEmpty()) {
                        tv_fail_tips.setVisibility(View.VISIBLE);
                    } else {
                        setupPages();
                    }
                }
            }

            @Override
            public void onError(String error) {
                tv_fail_tips.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "position" extra gives -1, which is passed to updateItem unchanged.
        if (requestCode == 101) {
            if (data == null) {
                return;
            }
            switch (resultCode) {
                case Activity.RESULT_OK:
                    int pos = data.getIntExtra("position", -1);
                    // Only DynamicListView pages take item updates; on a live page
                    // getCurrentListView returns null and the result is dropped.
                    if (getCurrentListView() != null) {
                        getCurrentListView().updateItem(pos);
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("DynamicFriendList", "onResume: sVisible = " + isVisible());
        // onHiddenChanged fires only on show or hide, so a resume while shown calls it directly to
        // refresh the live pages again.
        if (!hidden) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.e("onPageStateChanged", "state:" + state);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("DynamicFriendList", "onHiddenChanged:" + hidden);

        // Stored so onResume knows whether the fragment is currently shown.
        this.hidden = hidden;

        if (!hidden && pageViews != null) {
            for (int i = 0; i < pageViews.size(); i++) {
                View cell = pageViews.get(i);
                // Only live pages are refreshed when the fragment becomes visible; feed pages keep
                // their contents.
                if (cell != null && cell instanceof NewLiveListView) {
                    ((NewLiveListView) cell).refreshIfStale();
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        updatePageState(position);
    }

    @OnClick({R.id.tv_fail_tips, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fail_tips:
                // Retry path after a failed or empty load.
                loadTabs();
                break;
            case R.id.btn_send:
                onSendClicked();
                break;
        }
    }

    /**
     * Follows the same flow as the first load in init, but shows a loading dialog that is
     * dismissed on both success and error. Unlike init, a null response still reaches the tips
     * check, using whatever tabInfos held before.
     */
    private void loadTabs() {
        loadingDialog = new LoadingDialog2(getContext());
        loadingDialog.show();
        HomeApi.requestDynamicTabs().subscribe(new ApiCallback<UserDetailResponse>() {
            @Override
            public void onSuccess(UserDetailResponse userDetailResponse) {
                if (userDetailResponse != null) {
                    if (userDetailResponse.getLiveConfig() != null) {
                        liveEnabled = userDetailResponse.getLiveConfig().getLiveStatus() == 1;
                        roomId = userDetailResponse.getLiveConfig().getRoomId();
                    }
                    tabInfos = userDetailResponse.getTabs();
                    if (tabInfos == null) {
                        tabInfos = userDetailResponse.getDefaultTabs();
                    }
                }
                if (tabInfos == null || tabInfos.isEmpty()) {
                    tv_fail_tips.setVisibility(View.VISIBLE);
                } else {
                    setupPages();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                tv_fail_tips.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
            }
        });
    }

    private void onSendClicked() {
        // The action runs only after the permissions are granted, and it is chosen by
        // liveTabSelected at that moment.
        PermissionHelper.requestLivePermissions(getActivity(), getActivity().getString(R.string.live_video_target), new PermissionHelper.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
                if (liveTabSelected) {
                    LiveInteractionManager.getInstance().openLiveRoom(getActivity(),roomId);
                } else {
                    AppNavigator.startPublish(getActivity(), 200, 2);
                }
            }
        });
    }

    private void updatePageState(int index) {
        // Out-of-range indexes and null entries are ignored, so index 0 with no pages does
        // nothing.
        if (pageViews != null && index >= 0 && index < pageViews.size() && pageViews.get(index) != null) {
            liveTabSelected = pageViews.get(index) instanceof NewLiveListView;
            if (liveTabSelected) {
                ((NewLiveListView) pageViews.get(index)).refreshIfStale();
            }
            btn_send.setText(liveTabSelected ? "创建房间" : "发布");
            // Visibility depends only on liveEnabled, not on the page type; the label is the only
            // part that follows the selected page.
            btn_send.setVisibility(liveEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds pages in tab order. A tab of type "livelist" becomes a NewLiveListView carrying
     * liveEnabled and roomId, and any other tab becomes a DynamicListView; each title goes to
     * pageTitles at the same index. Selecting page 0 afterwards sets the button state without
     * waiting for a page change.
     */
    private void setupPages() {
        if (tabInfos != null && pageViews != null) {
            for (int i = 0; i < tabInfos.size(); i++) {
                TabInfo tabInfo = tabInfos.get(i);
                if ("livelist".equals(tabInfo.getType())) {
                    pageViews.add(new NewLiveListView(getActivity(), tabInfo.getTabId(), liveEnabled, roomId));
                } else {
                    DynamicListView listView = new DynamicListView(this, tabInfo.getTabId());
                    pageViews.add(listView);
                }
                pageTitles.add(tabInfo.getTitle());
            }
        }
        pagerAdapter.setData(pageViews, pageTitles);
        updatePageState(0);
        tv_fail_tips.setVisibility(View.GONE);
    }

    /**
     * Returns the page at the pager's current position if it is a DynamicListView, and null
     * otherwise.
     */
    private DynamicListView getCurrentListView() {
        if (pageViews != null && viewPager != null) {
            int pos = viewPager.getCurrentItem();
            if (pageViews.get(pos) != null && pageViews.get(pos) instanceof DynamicListView) {
                return ((DynamicListView) pageViews.get(pos));
            }
        }
        return null;
    }

}
