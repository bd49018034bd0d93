/*
 * Settings screen that turns each tapped row into one action: a web page, the feedback or about
 * screen, a system settings page, logout, or the teenager-mode flow. Every bound row sends its
 * click to onViewClicked, which picks the action by view id. For teenager mode it first fetches
 * system settings from the server, saves whether junior mode is on in preferences, and then opens
 * either the close screen or the open screen. initView expects write_off_view and write_off to be
 * bound already, because it calls methods on them.
 */
package com.dalretec.rabbitapp.module.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.SystemSettings;

import app.net.response.SafeNextSubscriber;

import utils.SettingsNavigator;

import app.user.PriceApi;

import app.navigation.IntentNavigator;

import app.session.LoginSession;

/**
 * Description:设置
 */
public class SettingsActivity extends BaseActivity {


    @BindView(R.id.tv_suggest)
    public TextView tvSuggest;
    @BindView(R.id.tv_about)
    public TextView tvAbout;
    @BindView(R.id.tv_logout)
    public TextView tvLogout;
    /**
     * Both drawables are loaded from the view's context when the activity is bound, not when they
     * are first used.
     */
    @BindDrawable(R.mipmap.ic_check)
    public Drawable check;
    @BindDrawable(R.mipmap.ic_uncheck)
    public Drawable uncheck;
    /**
     * Both write-off views are set visible in initView, whatever visibility the layout gives them.
     */
    @BindView(R.id.write_off_view)
    public View write_off_view;
    @BindView(R.id.write_off)
    public View write_off;

    /**
     * Reads nothing from the starting intent, so this screen needs no extras.
     */
    @Override
    public void initTO() {


    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.settings);
        write_off_view.setVisibility(View.VISIBLE);
        write_off.setVisibility(View.VISIBLE);

    }

    /**
     * The binding class attaches a listener to each id in this list, and the switch below has a
     * case for every one of them.
     */
    @OnClick({R.id.tv_suggest,  R.id.tv_about, R.id.tv_logout, R.id.tv_blocked, R.id.tv_self_start,
                    R.id.tv_notify, R.id.tv_notify_hint, R.id.tv_privacy_policy, R.id.tv_teenager_mode, R.id.write_off,R.id.tv_user_policy,
            R.id.tv_privacy_shareinfo,R.id.tv_privacy_shareuserinfo
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.write_off:
                // Unlike the other web pages, this one passes false as the last flag and gets a
                // title from a string resource.
                IntentNavigator.openBrowserSimple(this, "https://www.company.example/user/logout.php", getString(R.string.write_off), false);
                break;

            case R.id.tv_suggest:
                IntentNavigator.openFeedback(this);
                break;
            case R.id.tv_about:
                IntentNavigator.openAbout(this);
                break;
            case R.id.tv_logout:
                // Logs out right away, with no confirmation step in this class.
                LoginSession.logout(0);
                break;
            case R.id.tv_blocked:
                IntentNavigator.openBrowserSimple(this, "https://www.company.example/user/blacklist.php", "黑名单", true);
                break;
            case R.id.tv_self_start:
                // Two notification rows go to different places: this one uses SettingsNavigator,
                // and tv_notify_hint uses IntentNavigator.
                SettingsNavigator.openAutoStartSettings(this);
                break;

            case R.id.tv_notify:
                SettingsNavigator.openNotificationSettings(this);
                break;
            case R.id.tv_notify_hint:
                IntentNavigator.openNotifySetting(this);
                break;
            case R.id.tv_user_policy:
                // If opening the page throws, nothing happens and the user stays on this screen.
                try {
                    IntentNavigator.openBrowserSimple(this,
                            "https://www.company.example/help/policy.html",
                            null,true);
                } catch (Exception ex) {

                }
                break;
            case R.id.tv_privacy_policy:
                try {
                    // The _t query value is the package name's bytes, Base64-encoded with NO_WRAP
                    // so no newline is added, then URI-encoded because Base64 can produce '+', '/'
                    // or '='; for a package "ab" Base64 gives "YWI=", and Uri.encode turns it into
                    // "YWI%3D".
                    IntentNavigator.openBrowserSimple(this, String.format("%s?_t=%s",
                            "https://www.company.example/help/privacy.php",
                            Uri.encode(Base64.encodeToString(getPackageName().getBytes(), Base64.NO_WRAP))),
                            null,true);
                } catch (Exception ex) {
                    // The error is logged under the about screen's class name.
                    Log.e(AboutActivity.class.getName(), ex.getMessage());
                }
                break;
            case R.id.tv_privacy_shareinfo:
                IntentNavigator.openBrowserSimple(this,
                        "https://www.company.example/help/privacy/get_shareinfo.php", null,true);
                break;
            case R.id.tv_privacy_shareuserinfo:
                IntentNavigator.openBrowserSimple(this,
                        "https://www.company.example/help/privacy/get_shareuserinfo.php", null,true);
                break;
            case R.id.tv_teenager_mode:
                startTeenagerModeActivity();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_settings;
    }

    /**
     * Sends a fresh request on every tap; the screen it opens depends on the server's current
     * setting, not on any cached value.
     */
    public final void startTeenagerModeActivity() {
        PriceApi.getSystemSettings(false)
                        .subscribe(new SafeNextSubscriber<SystemSettings>() {
                            @Override
                            public void onSafeNext(SystemSettings systemSettings) {
                                // Only a value of exactly 1 counts as on; 0 or any other value
                                // saves false and opens the screen that turns the mode on.
                                int junior = systemSettings.realmGet$junior();
                                // The flag is saved before navigating, so preferences match the
                                // server whichever screen opens.
                                PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, junior == 1);
                                if (junior == 1) {
                                    startActivity(new Intent(SettingsActivity.this, TeenagerModeCloseActivity.class));
                                } else {
                                    startActivity(new Intent(SettingsActivity.this, TeenagerModeOpenActivity.class));
                                }
                            }

                            // On error no screen opens and the user stays here.
                            @Override
                            public void onError(Throwable e) {

                            }
                        });

    }
}
