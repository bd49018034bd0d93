/*
 * Verification-code login form shown inside the phone login activity. Tapping get-code checks the
 * phone length, shows a loading dialog and asks LoginPresenter to send a code; on success a 60
 * second countdown starts on the get-code text. Login validates the phone and the code, then calls
 * loginByCode with the stored currentType. The presenter reports back through the PhoneCodeView
 * callbacks, and both login outcomes pass through navigateAfterLogin, which fetches system
 * settings to choose the next screen.
 */
package com.dalretec.rabbitapp.module.login;

import callback.LoginTypeSwitcher;

import timer.SendCodeCountDownTimer;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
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

public class LoginPhoneCodeView extends BaseFrameView implements PhoneCodeView {


    @BindView(R.id.tv_click_register)
    public TextView mTvClickRegister;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.tv_reset_pwd)
    public TextView tvResetPwd;
    @BindView(R.id.tv_change_login)
    public TextView tvChangeLogin;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_verify)
    public EditText etVerify;

    public LoginPresenter presenter;
    /**
     * Created in init and cancelled in destroyView, so destroyView stops any countdown in
     * progress.
     */
    public SendCodeCountDownTimer countDownTimer;
    public LoadingDialog loadingDialog;
    public String currentType;
    /**
     * Set by the host activity and cleared in onDetachedFromWindow; a switch request is dropped
     * while it is null.
     */
    public LoginTypeSwitcher callBack;

    public LoginPhoneCodeView(@NonNull Context context) {
        super(context);
    }

    public LoginPhoneCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhoneCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    public void init() {
        // The layout is shared with the password view, so this puts it into code mode: the reset
        // link is hidden, the second field takes digits only and the switch link offers password
        // login.
        tvResetPwd.setVisibility(View.GONE);
        tvGetCode.setText(R.string.get_vert_code);
        etVerify.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvChangeLogin.setText(R.string.login_by_pwd);
        etVerify.setHint(R.string.please_input_vert_code);
        loadingDialog = new LoadingDialog(getContext());
        presenter = new LoginPresenter(this);
        // 60000 ms in total with 1000 ms ticks gives 60 ticks on tvGetCode; the cast requires the
        // view to be built with an Activity context.
        countDownTimer = new SendCodeCountDownTimer((Activity) getContext(), 60000, 1000, tvGetCode);
    }

    @OnClick({R.id.tv_click_register, R.id.tv_get_code, R.id.tv_reset_pwd, R.id.tv_change_login, R.id.btn_login})
    public void onClick(View view) {
        // A tap that the guard treats as too fast is dropped before any branch runs.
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
            case R.id.tv_get_code:
                String phone = mEtPhone.getText().toString().trim();
                // Only the trimmed length is checked, so any 11 or more characters pass; 10 digits
                // shows the toast and sends nothing.
                if (phone.length() < 11) {
                    ToastUtils2.showRes(R.string.input_correct_phone_please);
                    return;
                }
                // The dialog stays up until onTipMsg or getCodeSuccess dismisses it.
                loadingDialog.show();
                presenter.sendCode(phone);
                break;
            case R.id.tv_reset_pwd:
                if (getContext() != null) {
                    IntentNavigator.openActivity(getContext(), SetPasswordActivity.class);
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.tv_change_login:
                if (callBack != null) {
                    // Type 2 makes the activity show the password view.
                    callBack.onSwitchLoginType(2);
                }
                break;
            case R.id.btn_login:
                if (!validateInput()) {
                    return;
                }
                Analytics.onEvent(getContext(),"CODE_LOGIN_Click");
                loadingDialog.show();
                presenter.loginByCode(mEtPhone.getText().toString(), etVerify.getText().toString(), currentType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropping the callback here means the host must call setCallBack again before the view is
        // reattached.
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
        // Also serves as the error path of navigateAfterLogin.
        ToastUtils2.show(msg);
    }

    @Override
    public void getCodeSuccess() {
        // The countdown starts only after the presenter reports a sent code, not on the tap
        // itself.
        countDownTimer.start();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils2.showRes(R.string.send_success);
    }

    @Override
    public void onLoginNeedsProfile() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // This callback routes with type 1 and onLoginComplete routes with 0.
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
        // The phone must have at least 11 characters after trimming and the code must be non-empty
        // after trimming; the first failure shows its toast and returns false, so only one message
        // appears.
        if (mEtPhone.getText().toString().trim().length() < 11) {
            ToastUtils2.showRes(R.string.input_correct_phone_please);
            return false;
        }
        if (TextUtils.isEmpty(etVerify.getText().toString().trim())) {
            ToastUtils2.showRes(R.string.input_correct_verifycode_please);
            return false;
        }
        return true;
    }

    @Override
    public void destroyView() {
        // Stops any running countdown before the base teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.destroyView();
    }

    public void setCallBack(LoginTypeSwitcher callBack) {
        this.callBack = callBack;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    /**
     * Type 1 leads to profile completion and type 0 to the main screen, unless the settings report
     * junior mode.
     */
    public final void navigateAfterLogin(int type) {
        PriceApi.getSystemSettings(false).subscribe(new SafeNextSubscriber<SystemSettings>() {
            @Override
            public void onSafeNext(SystemSettings t) {
                int userModel = t.realmGet$junior();
                // A junior value of 1 saves true for the teenager-mode flag and any other value
                // saves false; the flag is written before any routing.
                PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, userModel == 1);
                if (type == 1) {
                    if (getContext()!=null){
                        // With teenager mode on, the close screen opens with 1 and the activity is
                        // not finished; otherwise profile completion opens and the activity
                        // finishes.
                        if (userModel == 1) {
                            IntentNavigator.openTeenagerModeClose(getContext(),1,null);
                        } else {
                            IntentNavigator.openCompleteInfo(getContext(), null);
                            ((Activity) getContext()).finish();
                        }
                    }

                } else {
                    if (getContext()!=null){
                        // Same split for a completed login: the close screen opens with 2, or the
                        // main screen opens and the activity finishes.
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
                onTipMsg(message);
            }
        });
    }
}
