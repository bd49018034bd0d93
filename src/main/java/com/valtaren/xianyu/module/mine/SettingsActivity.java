/*
 * Shows the app settings and keeps two server-side switches, message acceptance and video
 * acceptance, in step with checkbox icons. init fills a default LiveSetting with both values set
 * to 1, then subscribes to LiveSettingRepository, whose result replaces it and redraws the icons.
 * A tap flips one value between 1 and 2 and sends only that value; the local copy and its icon
 * change only after the server confirms. The other entries open the system self-start settings, a
 * blacklist web page, feedback or about, or log out.
 */
package com.valtaren.xianyu.module.mine;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.data.model.LiveSetting;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.modellib.net.callback.ApiListCallback;
import com.valtaren.modellib.net.callback.ApiResponse;
import com.valtaren.modellib.repository.LiveSettingRepository;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.SelfStartHelper;
import com.pingan.baselibs.utils.ToastUtil;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.tv_suggest)
    TextView tvSuggest;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindDrawable(R.mipmap.ic_checkbox_checked)
    Drawable check;
    @BindDrawable(R.mipmap.ic_checkbox_unchecked)
    Drawable uncheck;
    @BindView(R.id.checkbox_accept_msg)
    TextView checkboxAcceptMsg;
    @BindView(R.id.checkbox_accept_video)
    TextView checkboxAcceptVideo;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    /**
     * Replaced as a whole by the loaded settings and updated field by field after each successful
     * change; the toggles read their current values from here.
     */
    private LiveSetting settings = new LiveSetting();
    private LoadingDialog2 loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_settings;
    }

    @Override
    public void init() {
        settings.setVideoSetting(1);
        settings.setMessageSetting(1);
        // The READ_CACHE property sets the boolean passed to getSettings and defaults to false.
        LiveSettingRepository
                .getSettings(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false))
                .subscribe(new ApiListCallback() {
            @Override
            public void onNext(Object o) {
                bindSetting((LiveSetting) o);
            }

            // Message and video map in opposite ways: message 1 shows the unchecked icon, while
            // video 1 shows the checked one.
            public void bindSetting(LiveSetting s) {
                settings = s;
                checkboxAcceptMsg.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, settings.getMessageSetting() == 1 ? uncheck : check, null);
                checkboxAcceptVideo.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, settings.getVideoSetting() == 1 ? check : uncheck, null);
            }

            // A failed load is ignored, so both values stay at their defaults of 1.
            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.settings);
        loadingDialog = new LoadingDialog2(this);
    }

    @OnClick({R.id.tv_self_start, R.id.tv_blocked, R.id.tv_suggest, R.id.tv_about, R.id.tv_logout,
            R.id.checkbox_accept_msg, R.id.checkbox_accept_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_self_start:
                SelfStartHelper.openSelfStartSettings(this);
                break;
            case R.id.tv_blocked:
                AppNavigator.openWeb(this, "https://user.app.example/blacklist.php", "黑名单", true);
                break;
            case R.id.tv_suggest:
                AppNavigator.openFeedback(this);
                break;
            case R.id.tv_about:
                AppNavigator.openAbout(this);
                break;
            case R.id.tv_logout:
                AppNavigator.logout(this, 0);
                break;
            case R.id.checkbox_accept_msg:
                // Toggle rule: 1 becomes 2 and any other value becomes 1, so both 2 and an
                // unexpected 0 switch to 1. The video argument stays null, so video is left
                // unchanged.
                updateSettings(settings.getMessageSetting() == 1 ? 2 : 1, null);
                break;
            case R.id.checkbox_accept_video:
                updateSettings(null, settings.getVideoSetting() == 1 ? 2 : 1);
                break;
        }
    }

    /**
     * 网络更新设置，传null的项不修改。
     *
     * @param messageSetting    消息开关
     * @param anchorVideoSetting 接受视频聊天
     */
    public void updateSettings(Integer messageSetting, Integer anchorVideoSetting) {
        // Callers here pass exactly one non-null value, and the third repository argument is
        // always null.
        loadingDialog.show();
        LiveSettingRepository.updateSettings(messageSetting, anchorVideoSetting, null)
                .subscribe(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse netResult) {
                ToastUtil.show(R.string.set_success);
                // Only the value that was sent is stored and redrawn, and only after success.
                if (messageSetting != null) {
                    settings.setMessageSetting(messageSetting);
                    // message的开关。
                    checkboxAcceptMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, messageSetting == 1 ? uncheck : check, null);
                }
                if (anchorVideoSetting != null) {
                    settings.setVideoSetting(anchorVideoSetting);
                    // 接受视频的开关。
                    checkboxAcceptVideo.setCompoundDrawablesWithIntrinsicBounds(null, null, anchorVideoSetting == 1 ? check : uncheck, null);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                // On failure the dialog closes and settings keeps its previous values, so the
                // checkbox still shows the old state.
                ToastUtil.show(R.string.set_failed);
                loadingDialog.dismiss();
            }
        });
    }
}
