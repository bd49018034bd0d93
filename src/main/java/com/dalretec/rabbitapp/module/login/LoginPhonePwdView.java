/*
 * Password login form that shares fragment_phone_login with the code-login view, relabelling the
 * switch link and the second field. Login validates the phone and the password, shows the loading
 * dialog when its Activity can still show it, and calls loginByPassword with the stored
 * currentType. The switch link asks the host for type 1, the code view. Login results arrive
 * through the PhoneCodeView callbacks and pass through navigateAfterLogin, which reads system
 * settings to pick the next screen.
 */
package com.dalretec.rabbitapp.module.login;

import callback.LoginTypeSwitcher;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.rabbitapp.module.mine.SetPasswordActivity;
import com.dalretec.rabbitapp.mvp.presenter.LoginPresenter;
import com.dalretec.rabbitapp.ui.login.RegisterActivity;

import loading.LoadingDialog;

import rabbit.ui.callback.PhoneCodeView;

import utils.FastClickGuard;
import utils.ToastUtils2;

import analytics.Analytics;

import app.net.response.SafeNextSubscriber;

import app.navigation.IntentNavigator;

import app.user.PriceApi;

public class LoginPhonePwdView extends BaseFrameView implements PhoneCodeView {

    @BindView(R.id.tv_click_register)
    public TextView mTvClickRegister;
    @BindView(R.id.tv_change_login)
    public TextView tvChangeLogin;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_verify)
    public EditText etVerify;

    public LoadingDialog loadingDialog;
    public LoginPresenter presenter;
    public LoginTypeSwitcher callBack;
    public String currentType;

    public LoginPhonePwdView(@NonNull Context context) {
        super(context);
    }

    public LoginPhonePwdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhonePwdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    public void init() {
        // Unlike the code view, this leaves the reset link visible, keeps the input type the
        // layout sets, and creates no countdown.
        tvChangeLogin.setText(R.string.login_by_code);
        etVerify.setHint(R.string.input_correct_password_please);
        loadingDialog = new LoadingDialog(getContext());
        presenter = new LoginPresenter(this);
    }

    /**
     * tv_get_code is not in this list, so taps on that view are not routed to onClick here.
     */
    @OnClick({R.id.tv_click_register, R.id.tv_reset_pwd, R.id.tv_change_login, R.id.btn_login})
    public void onClick(View view) {
        // A tap that the guard treats as too fast is ignored before any branch runs.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_click_register:
                if (getContext() != null) {
                    IntentNavigator.openActivity(getContext(), RegisterActivity.class);
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.tv_change_login:
                if (callBack != null) {
                    // Type 1 makes the activity swap in the code view.
                    callBack.onSwitchLoginType(1);
                }
                break;
            case R.id.btn_login:
                if (!validateInput()) {
                    return;
                }
                Analytics.onEvent(getContext(), "LOGIN_Click");
                // Showing is skipped if the dialog is already up or the Activity is finishing or
                // destroyed; the login request is sent either way.
                if (loadingDialog != null && !loadingDialog.isShowing()
                        && getContext() instanceof Activity && !((Activity) getContext()).isFinishing()
                        && !((Activity) getContext()).isDestroyed()){
                    loadingDialog.show();
                }
                presenter.loginByPassword(mEtPhone.getText().toString(), etVerify.getText().toString(), currentType);
                break;
            case R.id.tv_reset_pwd:
                if (getContext() != null) {
                    IntentNavigator.openActivity(getContext(), SetPasswordActivity.class);
                    ((Activity) getContext()).finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The host must call setCallBack again after reattaching, because a switch request is
        // dropped while this is null.
        callBack = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onTipMsg(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils2.show(msg);
    }

    /**
     * Left empty because this form never requests a code.
     */
    @Override
    public void getCodeSuccess() {
    }

    @Override
    public void onLoginNeedsProfile() {
        // Routes with type 1, and onLoginComplete routes with 0, the same as the code view.
        navigateAfterLogin(1);
    }

    @Override
    public void onLoginComplete(String message) {
        navigateAfterLogin(0);
    }


    /**
     * 校验输入
     */
    public final boolean validateInput() {
        // The phone needs 11 or more characters after trimming, but the password is checked
        // untrimmed: six spaces pass, while "12345" fails with the password toast.
        if (mEtPhone.getText().toString().trim().length() < 11) {
            ToastUtils2.showRes(R.string.input_correct_phone_please);
            return false;
        }
        if (etVerify.getText().toString().length() < 6) {
            ToastUtils2.showRes(R.string.input_correct_password_please);
            return false;
        }
        return true;
    }

    @Override
    public void destroyView() {
        // Only the base teardown runs, since this form has no countdown to cancel.
        super.destroyView();
    }

    public void setCallBack(LoginTypeSwitcher callBack) {
        this.callBack = callBack;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    /**
     * Same routing as the code view: type 1 goes to profile completion and type 0 to the main
     * screen, while a junior value of 1 opens the teenager-mode close screen with 1 or 2 without
     * finishing.
     */
    public final void navigateAfterLogin(int type) {
        PriceApi.getSystemSettings(false).subscribe(new SafeNextSubscriber<SystemSettings>() {
            @Override
            public void onSafeNext(SystemSettings t) {
                int userModel = t.realmGet$junior();
                // The teenager-mode flag is saved before routing and is true only when junior is
                // 1.
                PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, userModel == 1);
                if (type == 1) {
                    if (getContext()!=null){
                        if (userModel == 1) {
                            IntentNavigator.openTeenagerModeClose(getContext(),1,null);
                        } else {
                            IntentNavigator.openCompleteInfo(getContext(), null);
                            ((Activity) getContext()).finish();
                        }
                    }

                } else {
                    if (getContext()!=null){
                        if (userModel == 1) {
                            IntentNavigator.openTeenagerModeClose(getContext(), 2, null);
                        } else {
                            IntentNavigator.openMain(getContext());
                            ((Activity) getContext()).finish();
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                // A failure to load settings dismisses the dialog and shows the message, and no
                // screen opens.
                onTipMsg(message);
            }
        });
    }
}
