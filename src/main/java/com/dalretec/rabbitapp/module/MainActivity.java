package com.dalretec.rabbitapp.module;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import cn.valtaren.xianyu.R;

import channel.ChannelUtils;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WebAdInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.rabbitapp.dialog.UpdateApkDialog;
import com.dalretec.rabbitapp.module.dynamic.DynamicFragment;
import com.dalretec.rabbitapp.module.home.HomeFragment;
import com.dalretec.rabbitapp.module.live.LiveTabFragment;
import com.dalretec.rabbitapp.module.login.RedPacketDialog;
import com.dalretec.rabbitapp.module.mine.MineFragment;
import com.dalretec.rabbitapp.module.msg.MsgFragment;
import com.dalretec.rabbitapp.web.BrowserView;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.main.reminder.ReminderItem;
import com.netease.nim.demo.main.reminder.ReminderManager;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.FragmentHelper;
import com.pingan.baselibs.utils.PropertiesUtil;

import api.AppApi;
import api.NearbyService;
import app.navigation.IntentNavigator;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import app.session.LoginSession;
import app.user.PriceApi;
import app.user.UserRepository;
import storage.UserDataStore;
import utils.ToastUtils2;

public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, BrowserView.LoadListener, ReminderManager.UnreadNumChangedCallback {
    public BrowserView webView;
    public ImageView iv_hide;
    public RelativeLayout rl_web;
    public TabLayout bottomNavigation;
    public ImageView iv_tab_center;
    public RelativeLayout rl_fast_tips;
    public TextView tv_option;
    public Drawable icBottomTabMsg;
    public Drawable icBottomTagDynamic;
    public Drawable icBottomTabDiscoverMale;
    public Drawable icBottomTabMine;
    public Drawable icBottomTabLive;
    public String msg;
    public String home;
    public String mine;
    public String dynamic;
    public String live;

    private TabItem[] tabItems;

    // 当前显示的Fragment
    private Fragment currentFragment;
    TextView unreadBadge;

    private UserInfo mUserInfo;

    private String lastAdId;
    private long lastAdRequestTime = 0;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("isExceptionStart", true);
    }

    @Override
    public void initView() {
        String channel = ChannelUtils.getChannel();
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.READ_CACHE, !"qq".equals(channel));

        mUserInfo = UserRepository.getCurrentUser();
        if (mUserInfo == null || isExceptionStart) {
            AVChatProfile.getInstance().setAVChatting(false);
            IntentNavigator.openTpLoginClear(this);
            finish();
        } else {

            webView.setLoadListener(this);

            iv_hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_web.setVisibility(View.GONE);
                }
            });

            initTabs();

            for (TabItem tabItem : tabItems) {
                TabLayout.Tab tab = bottomNavigation.newTab().setTag(tabItem.fragmentClass).setCustomView(R.layout.bottom_navi_tab_item);
                View customView = tab.getCustomView();
                TextView tabName = (TextView) customView.findViewById(R.id.tabName);
                ImageView tabIcon = (ImageView) customView.findViewById(R.id.tabIcon);
                if (tabItem.fragmentClass == MsgFragment.class) {
                    unreadBadge = (TextView) customView.findViewById(R.id.tv_unread);
                }
                tabName.setText(tabItem.text);
                tabIcon.setImageDrawable(tabItem.icon);
                bottomNavigation.addTab(tab);
            }

            bottomNavigation.addOnTabSelectedListener(this);
        }

    }

    private static class TabItem {
        String text;
        Drawable icon;
        Class<? extends Fragment> fragmentClass;

        TabItem(String text, Drawable icon, Class<? extends Fragment> fragmentClass) {
            this.text = text;
            this.icon = icon;
            this.fragmentClass = fragmentClass;
        }
    }

    /**
     * 初始化底部标签栏
     */
    private void initTabs() {
        tabItems = new TabItem[]{
                new TabItem(home, icBottomTabDiscoverMale, HomeFragment.class),
                new TabItem(dynamic, icBottomTagDynamic, DynamicFragment.class),
                new TabItem(live, icBottomTabLive, LiveTabFragment.class),
                new TabItem(msg, icBottomTabMsg, MsgFragment.class),
                new TabItem(mine, icBottomTabMine, MineFragment.class),

        };
    }

    @Override
    public void onPageLoaded() {
        rl_web.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageError() {
        rl_web.setVisibility(View.GONE);
    }

    @Override
    public void init() {
        if (mUserInfo == null) {
            IntentNavigator.openTpLoginClear(this);
            finish();
            return;
        }
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.LIMITED, UserDataStore.getInstance().isLimited());
        ApiGenerator.getApi(AppApi.class).getUpgradeInfo()
                .compose(ResponseTransformer.<InitConfig_Upgrade>forType(InitConfig_Upgrade.class))
                .subscribe(new SimpleSingleObserver<InitConfig_Upgrade>() {
                    @Override
                    public void onSuccess(InitConfig_Upgrade upgrade) {
                        if (upgrade != null && upgrade.realmGet$upgrade() > 0 && !isFinishing()) {
                            new UpdateApkDialog().setUpgrade(upgrade).show(getSupportFragmentManager(), null);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        Log.e("getUpgradeInfo", msg);
                    }
                });
        handleIntent(getIntent());
        loadUserInfo();
        ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {
        switch (item.getId()) {
            case 0:
                updateUnreadNum(item.getUnread());
                break;
            default:
                break;
        }
    }

    /**
     * 更新未读数
     */
    private void updateUnreadNum(final int unreadCount) {
        if (unreadBadge == null)
            return;
        if (unreadCount > 0) {
            // show unread badge
            unreadBadge.setVisibility(View.VISIBLE);
            unreadBadge.setText(String.valueOf((unreadCount > 99) ? 99 : unreadCount));
        } else {
            // remove unread badge
            unreadBadge.setVisibility(View.GONE);
        }
    }

    private static final long COOLDOWN = 60 * 1000;

    /**
     * Called by the home tab each time it shows: reloads the current user, and asks for the web
     * ad, which showWebAd lets through at most once a minute.
     */
    public void refreshAdAndUserData() {
        loadUserInfo();
        ApiGenerator.getApi(NearbyService.class).getWebAdInfo()
                .compose(ResponseTransformer.<WebAdInfo>forType(WebAdInfo.class))
                .subscribe(new SimpleSingleObserver<WebAdInfo>() {
                    @Override
                    public void onSuccess(WebAdInfo ad) {
                        showWebAd(ad.adId, ad.target);
                    }

                    @Override
                    public void onError(String msg) {
                        Log.e("getWebAdInfo", msg);
                    }
                });
    }

    /**
     * 广告弹窗: at most one a minute, and an ad id already shown is not shown again; the page
     * opens in the web layer once it has loaded.
     */
    public void showWebAd(String adId, String target) {
        lastAdId = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.WEB_AD_IDS, "");
        long now = System.currentTimeMillis();
        if (now - lastAdRequestTime <= COOLDOWN) return;
        if (TextUtils.isEmpty(adId) || adId.equals(lastAdId) || TextUtils.isEmpty(target)) {
            return;
        }
        lastAdRequestTime = now;
        webView.loadPage(target);
        lastAdId = adId;
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.WEB_AD_IDS, lastAdId);
    }

    private void loadUserInfo() {
        UserRepository.fetchAndSaveUser(mUserInfo.realmGet$userid()).subscribe(new SimpleSingleObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                mUserInfo = userInfo;
            }

            @Override
            public void onError(String msg) {
                Log.e("loadUserInfo", msg);
            }
        });
    }

    /**
     * The bar above the tabs shows while calls are not accepted.
     */
    public void setOnlineStatus(boolean online) {
        if (rl_fast_tips != null) {
            rl_fast_tips.setVisibility(online ? View.GONE : View.VISIBLE);
        }
    }

    public MsgFragment findMsgFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MsgFragment) {
                return (MsgFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_tab_center) {
            // 速配: the center button looks for a fast video match.
            IntentNavigator.openFastVideo(this, null, null);
        } else if (v.getId() == R.id.tv_option) {
            // 开启接听: accept calls again (callaccept 1).
            PriceApi.updateCallSettings(null, 1, null, null).subscribe(new SimpleSingleObserver<SingletonHolder>() {
                @Override
                public void onSuccess(SingletonHolder o) {
                    ToastUtils2.showRes(R.string.set_success);
                    setOnlineStatus(true);
                }

                @Override
                public void onError(String msg) {
                    ToastUtils2.showRes(R.string.set_failed);
                }
            });
        }
    }

    private void handleIntent(Intent intent) {
        int tabPosition = intent.getIntExtra("tabPosition", 0);

        if (bottomNavigation == null || bottomNavigation.getTabAt(tabPosition) == null) {
            return;
        }

        bottomNavigation.getTabAt(tabPosition).select();
        switchFragment((Class<? extends Fragment>) bottomNavigation.getTabAt(3).getTag(), 3);
        switchFragment((Class<? extends Fragment>) bottomNavigation.getTabAt(tabPosition).getTag(), tabPosition);
        UserUpdateResp.Redpacket redPacket = (UserUpdateResp.Redpacket) intent.getSerializableExtra("data");
        if (redPacket != null) {
            new RedPacketDialog().setRedPacket(redPacket).show(getSupportFragmentManager(), null);
        }
        int action = intent.getIntExtra("action", -1);
        if (action == 0) {
            LoginSession.logout(1);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * 切换Fragment
     *
     * @param clazz Fragment的Class
     * @param index tab索引
     */
    private void switchFragment(Class<? extends Fragment> clazz, int index) {
        Log.d("MainActivity", "switchFragment: clazz=" + clazz + ", index=" + index);
        currentFragment = FragmentHelper.show(
                this,
                getSupportFragmentManager(),
                currentFragment,
                R.id.container,
                clazz,
                index
        );
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        switchFragment((Class<? extends Fragment>) tab.getTag(), position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        if (webView != null) webView.destroy();
    }

}
