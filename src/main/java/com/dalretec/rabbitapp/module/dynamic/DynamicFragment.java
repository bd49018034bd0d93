/*
 * Shows a tabbed pager of dynamic list pages, with one page for each tab config in the stored user
 * record, plus a send button and a retry tip. onCreate reads the first UserInfo from Realm and
 * fills pageViews and pageTitles before the base class calls initView, so the adapter starts with
 * those pages. When no tabs were cached, initView calls loadData, which fetches the user from the
 * network, then rebuilds the pages and refreshes the adapter, or shows the tip if the fetch fails.
 * Tapping the tip runs loadData again, and the send button asks for camera permission before
 * opening the video recorder.
 */
package com.dalretec.rabbitapp.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.PermissionUtil;
import loading.LoadingDialog;
import com.dalretec.modellib.data.model.InitConfig_Tab;
import com.dalretec.modellib.data.model.UserInfo;
import cn.valtaren.xianyu.R;
import com.dalretec.rabbitapp.base.BaseMainFragment;

import app.navigation.IntentNavigator;
import app.net.response.ResultCallback;
import app.user.UserRepository;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseMainFragment {

    @BindView(R.id.tv_fail_tips)
    View tv_fail_tips;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;


    /**
     * Tab configs from the user record. It stays null until onCreate or loadData finds a user, and
     * it may stay null or empty, which initView and handleResult both treat as having no tabs.
     */
    private List<InitConfig_Tab> data = null;
    /**
     * These are parallel lists: index i of pageViews is the DynamicListView for data[i], and index
     * i of pageTitles is its tab title. buildPages only appends to both, and the adapter and
     * getCurrentListView read them by the same index.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();

    private ViewPagerAdapter pagerAdapter;

    private LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_dynamic;
    }

    @Nullable
    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Realm instance is opened here and closed at the end of this method, so the user is
        // first detached with copyFromRealm to keep its tab list readable after the close.
        Realm realm = Realm.getDefaultInstance();
        UserInfo userRealm = realm.where(UserInfo.class).findFirst();
        if (userRealm != null) {
            userRealm = realm.copyFromRealm(userRealm);
        }
        if (userRealm != null) {
            data = userRealm.getDynamicTabs();
            // This runs before initView, so the pages already exist when the adapter is first
            // given the lists.
            buildPages();
        }
        realm.close();
    }

    @Override
    public void initView() {
        pagerAdapter = new ViewPagerAdapter();
        pagerAdapter.setData(pageViews, pageTitles);
        viewPager.setAdapter(pagerAdapter);

        // With no cached tabs the pages are fetched. With cached tabs the retry tip is hidden
        // because the pager already has content.
        if (data == null || data.isEmpty()) {
            loadData();
        } else {
            tv_fail_tips.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The tab titles come from the adapter's page titles, so this call must follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void buildPages() {
        // Each tab config adds one page and one title. For example, two configs give pages 0 and
        // 1, each built from its config's name and titled by its config's title.
        if (data != null && pageViews != null) {
            for (int i = 0; i < data.size(); i++) {
                pageViews.add(new DynamicListView(this, data.get(i).realmGet$name()));
                pageTitles.add(data.get(i).realmGet$title());
            }
        }
    }

    @Override
    public void initTO() {

    }

    private void loadData() {
        // A new dialog is created on each call, so a retry from the tip shows a fresh one.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        UserRepository.fetchAndSaveUser(null).subscribe(new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo model) {
                handleResult(model);
            }

            @Override
            public void onError(String msg) {
                tv_fail_tips.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
            }

            public void handleResult(UserInfo userInfo) {
                if (userInfo != null) {
                    // A null response keeps whatever data already held, so the empty check below
                    // decides on that older value.
                    data = userInfo.getDynamicTabs();
                }
                if (data == null || data.isEmpty()) {
                    tv_fail_tips.setVisibility(View.VISIBLE);
                } else {
                    // handleResult runs after initView, so the adapter is handed the filled lists
                    // again and notified to draw the new pages.
                    buildPages();
                    pagerAdapter.setData(pageViews, pageTitles);
                    pagerAdapter.notifyDataSetChanged();
                    tv_fail_tips.setVisibility(View.GONE);
                }
                loadingDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.btn_send, R.id.tv_fail_tips})
    void onViewClicked(View view) {
        // Both bound views are routed here, and the tip acts as a retry button.
        switch (view.getId()) {
            case R.id.btn_send:
                sendDynamic();
                break;
            case R.id.tv_fail_tips:
                loadData();
                break;
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }


    private void sendDynamic() {
        // The start time is kept only to log how long the permission step took before the granted
        // callback ran.
        final long startTime = System.currentTimeMillis();
        PermissionUtil.requestCameraPermission(getActivity(), new PermissionUtil.OnPermissionGranted() {
            @Override
            public void onRequestSuccess() {
                Log.e("goSendDynamic", String.format("current dur:%s", System.currentTimeMillis() - startTime));
                IntentNavigator.openVideoRecordDefault(getActivity(), 200, 2);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled, and a result without an Intent is ignored. On
        // RESULT_OK the position extra (-1 if absent) is passed to the page currently shown, if
        // that page is a list view.
        if (requestCode == 101) {
            if (data == null) return;
            if (resultCode == Activity.RESULT_OK) {
                int tabIndex = data.getIntExtra("position", -1);
                if (getCurrentListView() != null)
                    getCurrentListView().refreshPosition(tabIndex);
            }
        }
    }

    /**
     * Returns the page at the pager's current index when it is a DynamicListView, and null
     * otherwise.
     */
    private DynamicListView getCurrentListView() {
        if (pageViews != null && viewPager != null) {
            int position = viewPager.getCurrentItem();
            if (pageViews.get(position) != null && pageViews.get(position) instanceof DynamicListView)
                return (DynamicListView) pageViews.get(position);
        }
        return null;
    }
}
