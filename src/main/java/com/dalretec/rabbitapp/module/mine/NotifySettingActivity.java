/*
 * Lets the user change two groups of notification settings. Ring, vibrate and floating-message
 * flags are kept on the device as NotifySetting JSON under a preference key that includes the
 * current account, and each tap flips one flag and saves the whole object at once. The
 * accept-message and accept-call values live on the server: init fetches them into settingsCache,
 * and a tap sends only the changed value through updateAcceptSettings. For those two values the
 * cache and the icon change only after the server reports success. Each setting is shown as a
 * check or uncheck drawable on the right side of its TextView.
 */
package com.dalretec.rabbitapp.module.mine;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.netease.nim.demo.DemoCache;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;

import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.SystemSettings;
import loading.LoadingDialog;
import core.biz.data.entity.model.NotifySetting;
import app.net.response.SafeNextSubscriber;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import app.user.PriceApi;
import core.biz.data.manager.MsgFloatManager;

public class NotifySettingActivity extends BaseActivity {
    @BindView(R.id.checkbox_ring_msg)
    public TextView ring_msg;
    @BindView(R.id.checkbox_vibrate_msg)
    public TextView vibrate_msg;
    @BindView(R.id.checkbox_ring_call)
    public TextView ring_call;
    @BindView(R.id.checkbox_vibrate_call)
    public TextView vibrate_call;
    @BindView(R.id.checkbox_msg_float)
    public TextView msg_float;
    @BindView(R.id.checkbox_accept_msg)
    public TextView checkboxAcceptMsg;

    /**
     * The two drawables are swapped into the right-hand compound slot of each row to show its
     * state.
     */
    @BindDrawable(R.mipmap.ic_uncheck)
    public Drawable uncheck;
    @BindDrawable(R.mipmap.ic_check)
    public Drawable check;
    @BindView(R.id.checkbox_accept_video)
    public TextView checkboxAcceptVideo;

    @BindView(R.id.ll_msg_float)
    public LinearLayout ll_msg_float;

    public LoadingDialog waitDialog;
    public NotifySetting notifySettings;
    /**
     * The USER_NOTIFY prefix followed by the account from DemoCache, so each account keeps
     * separate device-side settings.
     */
    public String notifyKey;
    /**
     * Starts as a fresh object so that accept taps have values to toggle before the server
     * response arrives.
     */
    public SystemSettings settingsCache = new SystemSettings();

    @Override
    public int getContentViewId() {
        return R.layout.activity_notify_setting;
    }

    @Override
    public void init() {
        // Both accept values start at 1, so a tap before the fetch finishes asks for 2.
        settingsCache.realmSet$callaccept(1);
        settingsCache.realmSet$msgaccept(1);
        // The READ_CACHE preference is passed through to getSystemSettings. A response replaces the
        // whole cache object, and errors are ignored.
        PriceApi.getSystemSettings(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false)).subscribe(new SafeNextSubscriber<SystemSettings>() {
            @Override
            public void onSafeNext(SystemSettings data) {
                settingsCache = data;
                checkboxAcceptMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, data.realmGet$msgaccept() == 1 ? uncheck: check, null);
                checkboxAcceptVideo.setCompoundDrawablesWithIntrinsicBounds(null, null, data.realmGet$callaccept() == 1 ? uncheck: check, null);
            }

            @Override
            public void onError(String error) {
            }
        });

        notifyKey = String.format("%s%s", PropertiesUtil.SpKey.USER_NOTIFY, DemoCache.getAccount());
        notifySettings = JsonUtil.fromJson(PropertiesUtil.getInstance().getString(notifyKey, ""), NotifySetting.class);
        // When fromJson yields null, a new NotifySetting with its default flags is used.
        if (notifySettings == null) {
            notifySettings = new NotifySetting();
        }
        ring_msg.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.ringMsg ? check : uncheck, null);
        vibrate_msg.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.vibrateMsg ? check : uncheck, null);
        ring_call.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.ringCall ? check : uncheck, null);
        vibrate_call.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.vibrateCall ? check : uncheck, null);
        msg_float.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.msgFloat ? check : uncheck, null);
        // The floating-message row is shown only if the manager is enabled when the screen opens.
        ll_msg_float.setVisibility(MsgFloatManager.getInstance().isEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView() {
        // The back arrow in the title bar just closes the activity.
        getTitleBar().setTitleText("\u514d\u6253\u6270\u8bbe\u7f6e").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Created here and shown by updateAcceptSettings, so accept taps rely on initView having
        // run.
        waitDialog = new LoadingDialog(this);
    }

    /**
     * The whole object is written back under notifyKey each time, replacing what was stored
     * before.
     */
    private void saveNotifySettings() {
        if (notifySettings == null) {
            return;
        }
        PropertiesUtil.getInstance().putString(notifyKey, JsonUtil.toJson(notifySettings));
    }

    @Override
    @OnClick({R.id.checkbox_ring_msg, R.id.checkbox_vibrate_msg, R.id.checkbox_ring_call, R.id.checkbox_vibrate_call,
            R.id.checkbox_msg_float, R.id.checkbox_accept_video, R.id.checkbox_accept_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkbox_ring_msg:
                // Each device-side toggle flips its flag, redraws the icon and saves right away,
                // with no server call.
                notifySettings.ringMsg = !notifySettings.ringMsg;
                ring_msg.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.ringMsg ? check : uncheck, null);
                saveNotifySettings();
                break;
            case R.id.checkbox_vibrate_msg:
                notifySettings.vibrateMsg = !notifySettings.vibrateMsg;
                vibrate_msg.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.vibrateMsg ? check : uncheck, null);
                saveNotifySettings();
                break;
            case R.id.checkbox_ring_call:
                notifySettings.ringCall = !notifySettings.ringCall;
                ring_call.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.ringCall ? check : uncheck, null);
                saveNotifySettings();
                break;
            case R.id.checkbox_vibrate_call:
                notifySettings.vibrateCall = !notifySettings.vibrateCall;
                vibrate_call.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.vibrateCall ? check : uncheck, null);
                saveNotifySettings();
                break;
            case R.id.checkbox_msg_float:
                notifySettings.msgFloat = !notifySettings.msgFloat;
                // Floating messages are also switched in MsgFloatManager, so the change takes
                // effect apart from the stored JSON.
                MsgFloatManager.getInstance().setEnabled(notifySettings.msgFloat);
                msg_float.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.msgFloat ? check : uncheck, null);
                saveNotifySettings();
                break;
            case R.id.checkbox_accept_msg:
                // toggle between 1 and 2
                int clickedMsg = settingsCache.realmGet$msgaccept() == 1 ? 2 : 1;
                updateAcceptSettings(clickedMsg, null);
                break;
            case R.id.checkbox_accept_video:
                // Same toggle as for messages: from 1 ask for 2, from anything else ask for 1.
                int clickedVideo = settingsCache.realmGet$callaccept() == 1 ? 2 : 1;
                updateAcceptSettings(null, clickedVideo);
                break;
        }
    }

    /**
     * Callers pass exactly one non-null value. A null argument means that setting is not changed,
     * and the matching cache field and icon are left alone.
     */
    public void updateAcceptSettings(final Integer acceptMsg, final Integer acceptVideo) {
        waitDialog.show();

        // The two trailing nulls leave the other fields handled by updateCallSettings unchanged.
        PriceApi.updateCallSettings(acceptMsg, acceptVideo, null, null).subscribe(new SimpleSingleObserver<SingletonHolder>() {
            @Override
            public void onError(String error) {
                // A failure leaves settingsCache and the icons as they were, so the user can
                // simply tap again.
                ToastUtil.showRes(R.string.set_failed);
                waitDialog.dismiss();
            }

            @Override
            public void onSuccess(SingletonHolder data) {
                ToastUtil.showRes(R.string.set_success);
                // Only the value that was sent is written into the cache; for example, sending
                // acceptMsg 2 stores 2 and shows the check icon.
                if (acceptMsg != null) {
                    settingsCache.realmSet$msgaccept(acceptMsg);
                    checkboxAcceptMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, acceptMsg == 1 ? uncheck: check, null);
                }
                if (acceptVideo != null) {
                    settingsCache.realmSet$callaccept(acceptVideo);
                    checkboxAcceptVideo.setCompoundDrawablesWithIntrinsicBounds(null, null, acceptVideo == 1 ? uncheck: check, null);
                }
                waitDialog.dismiss();


            }

        });
    }
}
