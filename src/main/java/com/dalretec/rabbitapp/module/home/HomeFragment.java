/*
 * Runs the home screen: a tab pager whose tabs come from the init config cached in Realm or, if
 * none is cached, fetched from the server, plus banner rows that reflect the current user's
 * verification state, overlay permission and call-accept setting. onCreate reads the cached tabs
 * and registers an incoming-message observer that onDestroy removes, and initView then builds the
 * adapter from those tabs. Becoming visible through onResume or onHiddenChanged leads to
 * refreshStatus, which re-reads the user and system settings and toggles the banners. Incoming
 * person-to-person messages become popup entries in pop_msg_view. The hidden flag and
 * currentPosition are shared state that gate refreshes and choose which child page receives
 * forwarded lifecycle calls.
 */
package com.dalretec.rabbitapp.module.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.business.uinfo.RecentInfo;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.pagerfragment.RealVisibleOnPageChangeListener;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Tab;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.rabbitapp.base.BaseMainFragment;
import com.dalretec.rabbitapp.dialog.BeautyTipsConfirmDialog;
import com.dalretec.rabbitapp.module.MainActivity;

import io.realm.Realm;

import java.util.List;

import app.net.response.SafeNextSubscriber;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;

import app.navigation.IntentNavigator;

import app.user.ConfigRepository;
import app.user.PriceApi;
import app.user.UserRepository;

import analytics.Analytics;

import storage.UserDataStore;

import utils.PermissionUtil;
import utils.SettingsNavigator;
import utils.ToastUtils2;

import loading.LoadingDialog;

public class HomeFragment extends BaseMainFragment {
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.pop_msg_view)
    public PopNewMsgView pop_msg_view;
    @BindView(R.id.btn_rank)
    public View btnRank;
    @BindView(R.id.btn_search)
    public View btnSearch;
    @BindView(R.id.action_drag_iv)
    public View action_drag_iv;
    @BindView(R.id.tv_fail_tips)
    public View tv_fail_tips;
    @BindView(R.id.rl_alert_setting)
    public RelativeLayout rl_alert_setting;
    @BindView(R.id.rl_video_setting)
    public RelativeLayout rl_video_setting;
    @BindView(R.id.layout_video_verify_tip)
    public View layoutVideoVerifyTip;

    /**
     * Null until onCreate finds a cached config or loadInitConfig succeeds; initView treats null
     * and empty alike as needing a fetch, and the same list is handed straight to the adapter.
     */
    public List<InitConfig_Tab> tabs = null;
    public TabPagerAdapter pagerAdapter;
    public InitConfig initConfig;
    //是否隐藏
    public boolean hidden;

    //列表选中的位置
    public int currentPosition;

    /**
     * Starts as a blank instance from initView and is replaced by server data in refreshStatus;
     * the video-setting click reads its callaccept to choose the value to send.
     */
    public SystemSettings systemSettings;
    /**
     * Shared by loadInitConfig and updateVideoSettings: each call builds a new dialog into this
     * field, and their callbacks dismiss whatever the field holds when they run.
     */
    public LoadingDialog loadingDialog;

    /**
     * Stores DIALOG_NOTIFY_SETTING as true, so later video-setting clicks (which read it with
     * default false) skip the dialog; confirming does not itself send updateVideoSettings, so the
     * user has to click again.
     */
    public static void confirmBeautyTips(BeautyTipsConfirmDialog dialog){
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.DIALOG_NOTIFY_SETTING,true);
        dialog.dismiss();
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_live;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // The adapter is created even when tabs is null; loadInitConfig later pushes the fetched
        // list into this same adapter.
        pagerAdapter = new TabPagerAdapter();
        pagerAdapter.setData(tabs);
        viewPager.setAdapter(pagerAdapter);
        if (tabs == null || tabs.isEmpty()) {
            this.loadInitConfig();
        }
        else
        {
            tv_fail_tips.setVisibility(View.GONE);
            // Setting the offscreen limit to the tab count keeps every tab page alive once it is
            // created, so switching tabs does not rebuild them.
            this.viewPager.setOffscreenPageLimit(this.tabs.size());
        }
        // The subclass keeps the base listener's behavior through super and also records the
        // selection for onHiddenChanged.
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition=position;
            }
        });

        tabLayout.setupWithViewPager(viewPager);
        // Gives the video-setting click an object to read before refreshStatus's request returns.
        this.systemSettings = new SystemSettings();
    }

    @Override
    public void initTO() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // copyFromRealm detaches the stored config so its fields stay readable after realm.close
        // below; a managed object becomes unusable once its Realm is closed.
        Realm realm=Realm.getDefaultInstance();
        initConfig = realm.where(InitConfig.class).findFirst();
        if (null != initConfig) {
            initConfig = realm.copyFromRealm(initConfig);
        }
        if (null!=initConfig) {
            tabs = initConfig.realmGet$hometab();
        }
        realm.close();
        // The same field instance must be passed when unregistering in onDestroy, which is why the
        // observer is held in a field.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the page at currentPosition is told about the change; other pages get no call. When
        // shown again, status and popup data are refreshed before inMain is set true.
        this.hidden = hidden;
        if (this.pagerAdapter!=null) {
            if (this.pagerAdapter.getItem(currentPosition)!=null) {
                this.pagerAdapter.getItem(currentPosition).onHiddenChanged(hidden);
            }
        }
        if (!hidden) {
            refreshStatus();
            if (pop_msg_view != null) {
                pop_msg_view.resetData();
            }
        }
        if (pop_msg_view != null) {
            pop_msg_view.inMain = !hidden;
        }
    }

    @Override
    public void onPause() {
        // Marks the popup as out of the foreground while paused; onResume sets it back only when
        // the fragment is not hidden.
        super.onPause();
        if (pop_msg_view != null) {
            pop_msg_view.inMain = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refreshStatus();
            if (pop_msg_view != null) {
                pop_msg_view.resetData();
                pop_msg_view.inMain = true;
            }
            // Replaces the Realm copy with the config from UserDataStore on each visible resume;
            // the prize button shows only when is_frist_pay is exactly "1", and is left unchanged
            // when the config or view is null.
            initConfig = UserDataStore.getInstance().getInitConfig();
            if(null!=initConfig&&null!=action_drag_iv){
                if ("1".equals(initConfig.realmGet$is_frist_pay())){
                    action_drag_iv.setVisibility(View.VISIBLE);
                }else {
                    action_drag_iv.setVisibility(View.GONE);
                }
            }
            // Forwards onResume to the page at the tab layout's selected position, and only when
            // the adapter holds at least one tab.
            if (null != pagerAdapter && null != pagerAdapter.getData() && pagerAdapter.getData().size() > 0) {
                pagerAdapter.getItem(tabLayout.getSelectedTabPosition()).onResume();
            }
        }
        // Runs even while hidden, so the overlay banner follows permission changes made in system
        // settings.
        updateAlertSetting();
    }

    @OnClick({R.id.btn_rank, R.id.btn_search, R.id.action_drag_iv, R.id.tv_fail_tips, R.id.rl_alert_setting,R.id.rl_video_setting, R.id.layout_video_verify_tip})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_rank:
                IntentNavigator.openBrowserSimple(getActivity(), "https://app.example/user/topusers.php",null,true);
                break;
            case R.id.btn_search:
                IntentNavigator.openSearch(getActivity());
                Analytics.onEvent(getContext(), "SearchBtn_Click");
                break;

            case R.id.action_drag_iv:
                // Reads the initConfig field; onResume shows this button only after finding a
                // non-null config.
                IntentNavigator.openBrowserSimple(getActivity(), initConfig.realmGet$prize_url(), null, true);
                break;
            case R.id.tv_fail_tips:
                // The failure tip works as a retry button for the config fetch.
                loadInitConfig();
                break;
            case R.id.rl_alert_setting:
                SettingsNavigator.openNotificationSettings(getActivity());
                break;
            case R.id.rl_video_setting:

                // The dialog appears only while the flag is false, the context is an Activity and
                // the current user's gender value is 2; otherwise the setting toggles: callaccept
                // 1 sends 2, and any other value (for example 2) sends 1.
                boolean value = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.DIALOG_NOTIFY_SETTING,false);
                com.dalretec.modellib.data.model.UserInfo userInfo =  UserRepository.getCurrentUser();
                if (!value
                        &&getContext() instanceof Activity
                        &&userInfo!= null
                        &&userInfo.realmGet$gender()==2
                ) {
                    BeautyTipsConfirmDialog beautyTipsConfirmDialog = new BeautyTipsConfirmDialog();
                    beautyTipsConfirmDialog.setOkListener(()->confirmBeautyTips(beautyTipsConfirmDialog));
                    BaseDialogFragment.showDialogFragment(((FragmentActivity)getContext()),beautyTipsConfirmDialog);
                }else {
                    updateVideoSettings(null,systemSettings.realmGet$callaccept()==1?2:1);
                }
                break;
            case R.id.layout_video_verify_tip:
                // Opens real-name verification only after the video permissions are granted; on
                // refusal the toast includes the permission names given in msg.
                PermissionUtil.requestPermissions(getActivity(), new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        IntentNavigator.openRealVerify(getActivity());
                    }

                    @Override
                    public void onRequestFail(String msg) {
                        ToastUtils2.showToast(String.format("请同意%s，用于采集音视频数据", msg));
                    }
                }, PermissionUtil.getVideoPermissions());
                break;

        }

    }

    /**
     * Looks only at the first message of each batch and ignores empty batches; messages from the
     * listed session ids or from non-P2P sessions produce no popup.
     */
    public Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages.size() > 0) {
                IMMessage imMessage = messages.get(0);
                if (imMessage.getSessionId().equals("1000") ||
                        imMessage.getSessionId().equals("10000") ||
                        imMessage.getSessionId().equals("10001") ||
                        imMessage.getSessionId().equals("10003") ||
                        !imMessage.getSessionType().equals(SessionTypeEnum.P2P)) {
                } else {
                    showNewMessagePopup(imMessage.getFromAccount());
                }
            }
        }

    };

    /**
     * Uses only locally cached user info from the IM user service; if the sender is not cached, it
     * returns without a popup. The unread count falls back to 1 when no recent contact exists, and
     * the view update is posted to the UI thread only while the fragment still has an activity.
     */
    public void showNewMessagePopup(final String account) {
        UserService userService = NIMClient.getService(UserService.class);
        final UserInfo userInfo = userService.getUserInfo(account);
        if (userInfo == null) {
            return;
        }
        final String avatar = userInfo.getAvatar();
        final String nickname = userInfo.getName();

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
                int unReadNum = recentContact != null ? recentContact.getUnreadCount() : 1;
                final RecentInfo recentInfo = new RecentInfo(avatar, nickname, unReadNum, account);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pop_msg_view.addNewMessage(recentInfo);
                        }
                    });
                }
            }
        });
    }

    //没有悬浮窗权限时显示提示栏
    public final void updateAlertSetting() {
        // The banner is visible exactly when the app cannot draw overlays, and it hides once that
        // permission is granted.
        if (rl_alert_setting != null) {
            rl_alert_setting.setVisibility(Settings.canDrawOverlays(getActivity()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Asks the host to refresh ads and user data; does nothing under any host other than
     * MainActivity.
     */
    public void syncMainActivity() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshAdAndUserData();
        }
    }

    @SuppressLint("CheckResult")
    public final void refreshStatus() {
        if(!hidden) {
            syncMainActivity();
        }

        com.dalretec.modellib.data.model.UserInfo userInfo = UserRepository.getCurrentUser();
        if (userInfo!=null&&layoutVideoVerifyTip!=null) {
            // A non-zero is_real_verifty hides the verify banner; an unverified user sees it only
            // when videoVerifyTip is 1.
            if (userInfo.realmGet$is_real_verifty() != 0) {
                layoutVideoVerifyTip.setVisibility(View.GONE);
            } else if (userInfo.realmGet$videoVerifyTip() == 1) {
                layoutVideoVerifyTip.setVisibility(View.VISIBLE);
            } else {
                layoutVideoVerifyTip.setVisibility(View.GONE);
            }
        }
        // Shows the video banner when callaccept is 2 and otherwise hides it and rechecks the
        // overlay banner; the error path also rechecks the overlay banner, so only a callaccept of
        // 2 leaves that banner untouched.
        PriceApi.getSystemSettings(false)
                .subscribe(new SafeNextSubscriber<SystemSettings>() {
                    @Override
                    public void onSafeNext(SystemSettings data) {
                        systemSettings=data;
                        if(rl_video_setting!=null&&systemSettings!=null) {
                            if (systemSettings.realmGet$callaccept()==2){
                                rl_video_setting.setVisibility(View.VISIBLE);
                            }else{
                                rl_video_setting.setVisibility(View.GONE);
                                updateAlertSetting();
                            }
                        }else {
                            updateAlertSetting();
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        updateAlertSetting();
                    }
                });
    }

    /**
     * On success a null config leaves tabs unchanged but still sets the initConfig field to null;
     * a non-empty tab list is pushed into the adapter with the offscreen limit widened, while an
     * empty result shows the retry tip. The loading dialog is dismissed on both paths.
     */
    public final void loadInitConfig() {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        ConfigRepository.fetchInitConfig().subscribe(new SimpleSingleObserver<InitConfig>() {
            @Override
            public void onSuccess(InitConfig initConfig) {
                if (null!=initConfig) {
                    tabs = initConfig.realmGet$hometab();
                }
                HomeFragment.this.initConfig = initConfig;

                if (tabs != null && !tabs.isEmpty()) {
                    if (pagerAdapter != null) {
                        pagerAdapter.setData(tabs);
                        pagerAdapter.notifyDataSetChanged();
                    }
                    if (tv_fail_tips != null) {
                        tv_fail_tips.setVisibility(View.GONE);
                    }
                    if (null != viewPager) {
                        viewPager.setOffscreenPageLimit(tabs.size());
                    }
                }
                else
                {
                    if (tv_fail_tips != null) {
                        tv_fail_tips.setVisibility(View.VISIBLE);
                    }
                }
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
            @Override
            public void onError(String msg) {
                if (tv_fail_tips != null) {
                    tv_fail_tips.setVisibility(View.VISIBLE);
                }
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
        });
    }


    /**
     * The click handler passes a null type and sends only accept; on success the video banner is
     * hidden, the overlay banner is rechecked, and the user is marked online through the host
     * activity.
     */
    public void updateVideoSettings(Integer type,Integer accept) {

        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        PriceApi.updateCallSettings(type,accept,null,null)
                .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils2.showRes(R.string.set_failed);
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                        }
                    }
                    @Override
                    public void onSuccess(SingletonHolder o) {
                        ToastUtils2.showRes(R.string.set_success);
                        if(rl_video_setting!=null){
                            rl_video_setting.setVisibility(View.GONE);
                        }
                        updateAlertSetting();
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                        }
                        if(getContext()!=null) {
                            ((MainActivity) getContext()).setOnlineStatus(true);
                        }
                    }
                });
    }

    /**
     * Builds one child page per InitConfig_Tab, with tab titles taken from the tab data.
     */
    public class TabPagerAdapter extends BaseFragmentPagerAdapter<InitConfig_Tab> {

        public TabPagerAdapter() {
            super(HomeFragment.this.getActivity(), HomeFragment.this.getChildFragmentManager());
        }

        @Override
        public Fragment createFragment(int position, InitConfig_Tab tabData) {
            Class<? extends Fragment> classType;
            // Every position gets FriendListFragment arguments; position 0 is then switched to
            // NewFriendListFragment with the same bundle, and only that first page uses lazy
            // fetching.
            if (position == 0) {
                classType = FriendListFragment.class;
            } else {
                classType = FriendListFragment.class;
            }
            boolean isLazyFetch = position == 0;
            // The second argument is 3 when the tab name is a suffix of "discovery" and 2
            // otherwise; the third is the 1-based position, so the first tab passes 1.
            Bundle bundle = FriendListFragment.newInstance(tabData.realmGet$name(), "discovery".endsWith(tabData.realmGet$name()) ? 3 : 2, position + 1);
            if (position == 0) {
               classType = NewFriendListFragment.class;
            }
            return BasePagerFragment.newInstance(context, classType, bundle, isLazyFetch);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The visible title comes from the tab's title field, while its name field feeds the
            // fragment arguments.
            return ((InitConfig_Tab) getItemData(position)).realmGet$title();
        }
    }
}
