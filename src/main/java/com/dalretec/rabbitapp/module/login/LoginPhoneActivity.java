/*
 * Hosts the phone login screen, swapping a code-login view and a password-login view inside one
 * FrameLayout. initTO shows the password view first. Each view asks for a switch through the
 * LoginTypeSwitcher callback, and that request lands in switchLoginView. Both views are created
 * once, kept in fields and handed the stored currentType whenever they are shown. On destroy each
 * created view gets destroyView, and back navigation opens another login screen before finishing.
 */
package com.dalretec.rabbitapp.module.login;

import callback.LoginTypeSwitcher;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;

import analytics.Analytics;

import app.navigation.IntentNavigator;

public class LoginPhoneActivity extends BaseActivity implements LoginTypeSwitcher {

    @BindView(R.id.fl_content)
    public FrameLayout fl_content;

    public LoginPhoneCodeView codeView;
    public LoginPhonePwdView pwdView;
    public String currentType;

    /**
     * Value 1 selects the code view and any other value selects the password view; for example
     * initTO passes 2 and gets the password view with the phone_login title.
     */
    public final void switchLoginView(int codeLogin) {
        switch (codeLogin) {
            case 1:
                setTitle(R.string.login_by_code);
                break;
            default:
                setTitle(R.string.phone_login);
                break;
        }
        // Removing the old child detaches it, and each view's onDetachedFromWindow clears its
        // callback, which is why setCallBack is called again below before every addView.
        fl_content.removeAllViews();
        switch (codeLogin) {
            case 1:
                // Views are built lazily and reused, so switching back and forth keeps what was
                // typed into each form.
                if (codeView == null) {
                    codeView = new LoginPhoneCodeView(this);
                }
                codeView.setCurrentType(currentType);
                codeView.setCallBack(this);
                fl_content.addView(codeView);
                break;
            default:
                if (pwdView == null) {
                    pwdView = new LoginPhonePwdView(this);
                }
                pwdView.setCurrentType(currentType);
                pwdView.setCallBack(this);
                fl_content.addView(pwdView);

                break;
        }
    }

    @Override
    public void onSwitchLoginType(int dataType) {
        this.switchLoginView(dataType);
    }

    @Override
    public void initTO() {
        switchLoginView(2);
    }

    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.phone_login));
        Analytics.onEvent(this,"LOGIN_INDEX_ENTER");
        // A view receives this value only on its next switchLoginView call, not when it is read
        // here.
        currentType = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, "");
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back always opens that screen and then finishes this activity.
        IntentNavigator.openTpLoginClear(this);
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Either view may still be null if it was never shown, so each one is torn down only when
        // it exists.
        if (codeView != null) {
            codeView.destroyView();
        }
        if (pwdView != null) {
            pwdView.destroyView();
        }
        super.onDestroy();
    }
}
