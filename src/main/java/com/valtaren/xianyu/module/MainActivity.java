package com.valtaren.xianyu.module;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.elvishew.xlog.XLog;
import com.valtaren.modellib.api.DynamicApi;
import com.valtaren.modellib.api.PayApi;
import com.valtaren.modellib.api.UserManager;
import com.valtaren.modellib.common.ChannelUtil;
import com.valtaren.modellib.data.model.AdPopup;
import com.valtaren.modellib.data.model.CurrentUser;
import com.valtaren.modellib.data.model.LimitConfig;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.modellib.net.callback.ApiListCallback;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.user.UserApi;
import com.valtaren.xianyu.dialog.UpdateApkDialog;
import com.valtaren.xianyu.module.dynamic.DynamicFragment;
import com.valtaren.xianyu.module.live.LiveFragment;
import com.valtaren.xianyu.module.mine.MineFragment;
import com.valtaren.xianyu.module.msg.MsgFragment;
import com.valtaren.xianyu.web.BrowserView;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.main.reminder.ReminderItem;
import com.netease.nim.demo.main.reminder.ReminderManager;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.FragmentHelper;
import com.pingan.baselibs.utils.PropertiesUtil;

import io.reactivex.c_2;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, BrowserView.LoadListener, ReminderManager.UnreadNumChangedCallback {
    @BindView(R.id.webView)
    BrowserView webView;
    @BindView(R.id.iv_hide)
    ImageView iv_hide;

    @BindView(R.id.rl_web)
    RelativeLayout rl_web;
    @BindView(R.id.bottom_navigation)
    TabLayout bottomNavigation;
    @BindDrawable(R.drawable.selector_ic_bottom_tab_msg)
    Drawable icBottomTabMsg;
    @BindDrawable(R.drawable.selector_ic_bottom_tab_dynamic)
    Drawable icBottomTagDynamic;
    @BindDrawable(R.drawable.selector_ic_bottom_tab_discover_male)
    Drawable icBottomTabDiscoverMale;
    @BindDrawable(R.drawable.selector_ic_bottom_tab_mine)
    Drawable icBottomTabMine;
    @BindString(R.string.msg)
    String msg;
    @BindString(R.string.private_live)
    String live;
    @BindString(R.string.mine)
    String mine;
    @BindString(R.string.dynamic)
    String dynamic;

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
        String channel = ChannelUtil.getChannel();
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.READ_CACHE, !"qq".equals(channel));

        mUserInfo = UserManager.getUserInfo();
        if (mUserInfo == null || isExceptionStart) {
            AVChatProfile.getInstance().setAVChatting(false);
            AppNavigator.toLogin(this);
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
                new TabItem(live, icBottomTabDiscoverMale, LiveFragment.class),
                new TabItem(dynamic, icBottomTagDynamic, DynamicFragment.class),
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
            AppNavigator.toLogin(this);
            finish();
            return;
        }
        boolean limited = false;
        CurrentUser currentUser = Realm.getDefaultInstance().where(CurrentUser.class).findFirst();
        if (null != currentUser) {
            LimitConfig limitConfig = currentUser.getLimitConfig();
            if (null != limitConfig && limitConfig.getLimited() == 1) {
                limited = true;
            }
            if (null != currentUser.getUpdateInfo() && currentUser.getUpdateInfo().getVersionCode() > 0) {
                new UpdateApkDialog(MainActivity.this, currentUser.getUpdateInfo()).show();
            }
        }
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.LIMITED, limited);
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
     * 请求广告弹窗
     */
    public void loadAdPopup() {
        lastAdId = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.WEB_AD_IDS, "");
        long now = System.currentTimeMillis();
        long s = (now - lastAdRequestTime) / 1000;
        if (s <= COOLDOWN / 1000) return;

        lastAdRequestTime = System.currentTimeMillis();
        DynamicApi.getAdPopup().a(new ApiCallback<AdPopup>() {
            @Override
            public void onSuccess(AdPopup ad) {
                if (ad == null || TextUtils.isEmpty(ad.adId)) {
                    return;
                } else if (ad.adId.equals(lastAdId)) {
                    return;
                }

                if (!TextUtils.isEmpty(ad.target)) {
                    webView.load(ad.target);
                    lastAdId = ad.adId;

                    PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.WEB_AD_IDS, lastAdId);
                }
            }

            @Override
            public void onError(String msg) {
                Log.e("getAdPopup", "onError msg：" + msg);
            }
        });
    }

    private void loadUserInfo() {
        c_2.b(UserManager.fetchUserInfo(mUserInfo.getUserId()).xi().b(c_2.wW()).a(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                mUserInfo = userInfo;

            }
        }), PayApi.refresh().xi().b(c_2.wW())).a(new ApiListCallback<Object>() {
            @Override
            public void onError(String msg) {
                XLog.e(msg);
            }
        });
    }

    private void handleIntent(Intent intent) {
        int tabPosition = intent.getIntExtra("tabPosition", 0);

        if (bottomNavigation == null || bottomNavigation.getTabAt(tabPosition) == null) {
            return;
        }

        bottomNavigation.getTabAt(tabPosition).select();
        switchFragment((Class<? extends Fragment>) bottomNavigation.getTabAt(2).getTag(), 2);
        switchFragment((Class<? extends Fragment>) bottomNavigation.getTabAt(tabPosition).getTag(), tabPosition);
        int action = intent.getIntExtra("action", -1);
        if (action == 0) {
            UserApi.logout();
            AppNavigator.relogin(this, true);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * 切换Fragment
     *
     * @param clazz Fragment的Class
     * @param index tab索引
     */
    private void switchFragment(Class<? extends Fragment> clazz, int index) {
        XLog.d("switchFragment: clazz=%s, index=%d", clazz, index);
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        if (webView != null) webView.onDestroy();
    }

}
