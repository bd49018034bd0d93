/*
 * Both the code link and the register button share onClick, which validates the fields and then
 * asks LoginPresenter either to send a code or to register. The presenter answers through the
 * PhoneCodeView callbacks. Each callback first dismisses the loading dialog that onClick opened,
 * then shows a toast or routes the user on. Back returns to the phone login screen. onDestroy
 * stops the countdown and detaches the presenter.
 */
package com.dalretec.rabbitapp.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.rabbitapp.mvp.presenter.LoginPresenter;

import app.navigation.IntentNavigator;
import loading.LoadingDialog;
import rabbit.ui.callback.PhoneCodeView;
import timer.SendCodeCountDownTimer;
import utils.FastClickGuard;
import utils.ToastUtils2;

/**
 * Sign-up with phone number, SMS code and password (opened from the phone login views). The new
 * account is logged in right away and goes on to complete its profile.
 */
public class RegisterActivity extends BaseActivity implements PhoneCodeView {

    public EditText etPhone;
    public EditText etCode;
    public EditText etPassword;
    public TextView tvGetCode;

    public LoginPresenter presenter;
    public LoadingDialog loadingDialog;
    public SendCodeCountDownTimer countDownTimer;

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.register);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        presenter = new LoginPresenter(this);
        loadingDialog = new LoadingDialog(this);
        // Runs for 60000 ms in 1000 ms ticks, which is a 60-second countdown on the get-code text.
        // It starts only after a code has been sent.
        countDownTimer = new SendCodeCountDownTimer(this, 60000, 1000, tvGetCode);
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped before any validation or request.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        String phone = etPhone.getText().toString().trim();
        // The phone check applies to both buttons and looks only at length after trimming. A
        // 10-character entry is rejected, and any 11 or more characters pass.
        if (phone.length() < 11) {
            ToastUtils2.showRes(R.string.input_correct_phone_please);
            return;
        }
        if (v.getId() == R.id.tv_get_code) {
            loadingDialog.show();
            presenter.sendCode(phone);
            return;
        }
        String code = etCode.getText().toString().trim();
        // The password is not trimmed, so spaces count toward the minimum of 6 characters.
        String password = etPassword.getText().toString();
        // Only emptiness is checked; the server judges whether the code is correct.
        if (code.isEmpty()) {
            ToastUtils2.showRes(R.string.input_correct_verifycode_please);
            return;
        }
        if (password.length() < 6) {
            ToastUtils2.showRes(R.string.input_correct_password_please);
            return;
        }
        loadingDialog.show();
        // Passes the stored device token, or an empty string if none was saved.
        presenter.register(phone, code, password,
                PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, ""));
    }

    @Override
    public void getCodeSuccess() {
        loadingDialog.dismiss();
        // The countdown starts only once the server has accepted the send request. A failed send
        // leaves the link usable.
        countDownTimer.start();
        ToastUtils2.showRes(R.string.send_success);
    }

    /** The new account still needs its profile. */
    @Override
    public void onLoginNeedsProfile() {
        loadingDialog.dismiss();
        // Passes null to the profile screen and closes sign-up, so Back from there does not return
        // here.
        IntentNavigator.openCompleteInfo(this, null);
        finish();
    }

    /** The account was already complete: straight to the main screen. */
    @Override
    public void onLoginComplete(String msg) {
        loadingDialog.dismiss();
        IntentNavigator.openMain(this);
        finish();
    }

    @Override
    public void onTipMsg(String msg) {
        loadingDialog.dismiss();
        ToastUtils2.show(msg);
    }

    @Override
    public void onBackPressed() {
        // Always goes to phone login and finishes, whatever screen lies below this one in the
        // stack.
        IntentNavigator.openLoginPhone(this);
        finish();
    }

    @Override
    public void onDestroy() {
        // The countdown is cancelled so it cannot keep updating tvGetCode after the screen is
        // gone.
        countDownTimer.cancel();
        presenter.detachView();
        super.onDestroy();
    }
}
