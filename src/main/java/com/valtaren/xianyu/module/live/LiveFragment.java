/*
 * Hosts the live screen: a tab bar and pager with one FriendListFragment page per LiveTab, plus
 * buttons for ranking, search, video verification and a video-setting bar. onCreate reads the tabs
 * from the stored CurrentUser. If there are none, initView fetches them behind a loading dialog,
 * and on failure shows a tip that retries when tapped. Each time the fragment resumes or is shown
 * again, updateUI asks MainActivity for its ad popup, shows the verify tip according to the user's
 * status, and reloads the live setting to decide whether the video-setting bar appears.
 */
package com.valtaren.xianyu.module.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.data.model.CurrentUser;
import com.valtaren.modellib.data.model.LiveSetting;
import com.valtaren.modellib.data.model.LiveTab;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.modellib.net.callback.ApiListCallback;
import com.valtaren.modellib.net.callback.ApiResponse;
import com.valtaren.modellib.repository.FileDownloader;
import com.valtaren.modellib.repository.LiveSettingRepository;
import com.valtaren.modellib.repository.UserManager;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.base.BaseMainFragment;
import com.valtaren.xianyu.module.MainActivity;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.pagerfragment.RealVisibleOnPageChangeListener;
import com.pingan.baselibs.utils.ToastUtil;

import io.realm.Realm;

import java.util.List;

public class LiveFragment extends BaseMainFragment {

    @BindView(R.id.btn_rank)
    View btnRank;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.layout_video_verify_tip)
    View layoutVideoVerifyTip;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_video_setting)
    RelativeLayout rl_video_setting;
    @BindView(R.id.tv_fail_tips)
    View tv_fail_tips;
    private LoadingDialog2 loadingDialog;
    private TabPagerAdapter pagerAdapter;
    private LiveSetting liveSetting;
    /**
     * Tabs to show. This stays null until they are found in storage or fetched.
     */
    private List<LiveTab> data = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored user is passed through realm.f before the instance is closed, and its tabs
        // are kept in data.
        Realm realm = Realm.getDefaultInstance();
        CurrentUser user = realm.where(CurrentUser.class).zD();
        if (user != null) {
            user = realm.f(user);
        }
        if (user != null) {
            data = user.getTabs();
        }
        realm.close();
    }

    private void loadLiveData() {
        // A new dialog is made on each call and kept in the field so the callbacks dismiss the
        // same one.
        loadingDialog = new LoadingDialog2(getContext());
        loadingDialog.show();
        FileDownloader.loadTabs().a(new ApiCallback() {
            @Override
            public void onSuccess(Object currentUser) {
                applyData((CurrentUser) currentUser);
            }

            @Override
            public void onError(String errorMsg) {
                // The failure tip also acts as the retry button, since tapping it calls
                // loadLiveData again.
                tv_fail_tips.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
            }

            public void applyData(CurrentUser user) {
                if (user != null) {
                    // A null user keeps any tabs loaded earlier.
                    data = user.getTabs();
                }
                // Tabs are shown only if the list is non-empty; otherwise the failure tip appears.
                if (data != null && !data.isEmpty()) {
                    pagerAdapter.setData(data);
                    pagerAdapter.notifyDataSetChanged();
                    tv_fail_tips.setVisibility(View.GONE);
                } else {
                    tv_fail_tips.setVisibility(View.VISIBLE);
                }
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_live;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        pagerAdapter = new TabPagerAdapter();
        // data may still be null here, in which case loadLiveData fills the adapter later.
        pagerAdapter.setData(data);
        viewPager.setAdapter(pagerAdapter);
        if (data == null || data.isEmpty()) {
            loadLiveData();
        } else {
            tv_fail_tips.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter));
        tabLayout.setupWithViewPager(viewPager);
        // A default LiveSetting stands here until updateUI's request replaces it, so a tap on the
        // bar has an object to read.
        liveSetting = new LiveSetting();
    }

    public void setVideoSetting(Integer payKey, Integer payType) {
        loadingDialog = new LoadingDialog2(getContext());
        loadingDialog.show();
        LiveSettingRepository.updateVideoSetting(payKey, payType, null).a(new ApiCallback<ApiResponse>() {
                                                              @Override
                                                              public void onSuccess(ApiResponse apiResponse) {
                                                                  ToastUtil.showMessageRes(R.string.set_success);
                                                                  // On success the bar is hidden; on failure it stays
                                                                  // so the user can try again.
                                                                  rl_video_setting.setVisibility(View.GONE);
                                                                  loadingDialog.dismiss();
                                                              }

                                                              @Override
                                                              public void onError(String errorMessage) {
                                                                  ToastUtil.showMessageRes(R.string.set_failed);
                                                                  loadingDialog.dismiss();
                                                              }
                                                          }
        );
    }

    /**
     * Set by onHiddenChanged. updateUI uses it so that the ad popup is not requested while the
     * fragment is hidden.
     */
    private boolean isHidden;

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isHidden = hidden;
        if (!hidden) {
            updateUI();
        }
    }

    private void updateUI() {
        if (!isHidden) {
            refreshMain();
        }
        UserInfo user = UserManager.getCurrentUser();
        if (user != null && layoutVideoVerifyTip != null) {
            // A verify status of 1 shows the tip, and any other value hides it.
            if (user.getVideoVerifyStatus() == 1) {
                layoutVideoVerifyTip.setVisibility(View.VISIBLE);
            } else {
                layoutVideoVerifyTip.setVisibility(View.GONE);
            }
        }
        LiveSettingRepository.loadLiveSetting(false).a(new ApiListCallback() {
            @Override
            public void onNext(Object second) {
                applySetting((LiveSetting) second);
            }

            public void applySetting(LiveSetting liveSetting) {
                LiveFragment.this.liveSetting = liveSetting;
                if (rl_video_setting != null && LiveFragment.this.liveSetting != null) {
                    // A video status of 2 shows the setting bar, and any other value hides it.
                    rl_video_setting.setVisibility(liveSetting.getVideoStatus() == 2 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void refreshMain() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).loadAdPopup();
        }
    }

    /**
     * Builds one FriendListFragment per LiveTab.
     */
    private class TabPagerAdapter extends BaseFragmentPagerAdapter<LiveTab> {
        TabPagerAdapter() {
            super(getActivity());
        }

        @Override
        public CharSequence titleOf(int position, LiveTab item) {
            return item.getTitle();
        }

        @Override
        public Fragment fragmentOf(int position, LiveTab item) {
            boolean firstPage = position == 0;
            // Three columns are used when "discovery" ends with the tab's name, as for a tab named
            // "discovery", and two otherwise. The banner position is index + 1, so the third tab
            // gets pos 3.
            Bundle args = FriendListFragment.createArguments(item.realmGet$name(), "discovery".endsWith(item.realmGet$name()) ? 3 : 2, position + 1);
            return BasePagerFragment.newInstance(activity, FriendListFragment.class, args, firstPage);
        }
    }

    @OnClick({R.id.layout_video_verify_tip, R.id.btn_rank, R.id.btn_search, R.id.rl_video_setting, R.id.tv_fail_tips})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_rank:
                AppNavigator.openWebPage(getActivity(), "https://web.example/topusers.php", null, true);
                break;
            case R.id.btn_search:
                AppNavigator.openSearch(getActivity());
                break;
            case R.id.layout_video_verify_tip:
                AppNavigator.openVideoVerify(getActivity());
                break;
            case R.id.rl_video_setting:
                // The status is flipped: 1 sends 2, and any other value sends 1.
                setVideoSetting(null, liveSetting.getVideoStatus() == 1 ? 2 : 1);
                break;
            case R.id.tv_fail_tips:
                // Tapping the failure tip fetches the tabs again.
                loadLiveData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void init() {

    }
}
