/*
 * Resets an account password by phone. The user enters a number, requests a verification code,
 * then submits the code with a new password typed twice. Both buttons go through commit, which
 * checks the phone number first and then branches on the clicked view id. Requests go to
 * AccountVerifyPresenter, which answers through the VerifyView callbacks getCodeSuccess,
 * onVerifySuccess and onTipMsg. The loading dialog is shown before each request and dismissed in
 * each of these callbacks. Presenter, dialog and timer are created in initTO, and commit and the
 * callbacks rely on them existing.
 */
package com.dalretec.rabbitapp.module.mine;

import stack.ActivityStack;

import timer.SendCodeCountDownTimer;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.login.LoginPhoneActivity;
import com.dalretec.rabbitapp.mvp.presenter.AccountVerifyPresenter;

import loading.LoadingDialog;

import app.session.LoginSession;
import app.navigation.IntentNavigator;
import rabbit.ui.callback.VerifyView;
import utils.ToastUtils2;

/**
 * 忘记密码
 */
public class SetPasswordActivity extends BaseActivity implements VerifyView {


    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.et_pwd_new)
    public EditText et_pwd_new;
    @BindView(R.id.et_pwd_sure)
    public EditText et_pwd_sure;
    @BindView(R.id.tv_send_code)
    public TextView tv_send_code;

    public AccountVerifyPresenter presenter;
    public SendCodeCountDownTimer countDownTimer;
    public LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.set_password);
    }

    @OnClick({R.id.btn_commit, R.id.tv_send_code})
    public void commit(View view) {
        String mobile = et_phone.getText().toString().trim();
        // Only the trimmed length is checked, so any 11 or more characters pass and "1380013800"
        // (10) is rejected; the check sits before the switch, so both buttons require it.
        if (mobile.length() < 11) {
            ToastUtils2.showRes(R.string.input_correct_phone_please);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_send_code: //发送验证码
                loadingDialog.show();
                presenter.requestCode(mobile);
                break;
            case R.id.btn_commit:   //提交数据
                String code = et_code.getText().toString();
                // The code is checked only for being non-empty before it is submitted.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils2.showRes(R.string.input_correct_verifycode_please);
                    return;
                }

                String pwd = et_pwd_new.getText().toString();
                // The minimum is six characters; the password is not trimmed, so spaces count
                // toward the length.
                if (pwd.length() < 6) {
                    ToastUtils2.showRes(R.string.input_correct_password_please);
                    return;
                }

                // The confirmation must match the new password exactly, including case and spaces.
                if (!pwd.equals(et_pwd_sure.getText().toString())) {
                    ToastUtils2.showRes(R.string.input_password_not_same);
                    return;
                }

                // Every submit path reaches the presenter only after all four checks pass; any
                // failed check shows its own message and returns without opening the dialog.
                loadingDialog.show();
                presenter.submitCode(mobile, code, pwd);
                break;
        }
    }

    @Override
    public void initTO() {
        loadingDialog = new LoadingDialog(this, R.string.str_requesting);
        presenter = new AccountVerifyPresenter(this);
        // Counts down 60 000 ms in 1 000 ms ticks on tv_send_code, so that view must already be
        // bound when initTO runs.
        countDownTimer = new SendCodeCountDownTimer(this, 60 * 1000, 1000, tv_send_code);
    }

    @Override
    public void getCodeSuccess() {
        loadingDialog.dismiss();
        // The countdown starts only after the code request succeeds; a failure reported through
        // onTipMsg leaves the send button without a countdown.
        countDownTimer.start();
        ToastUtils2.showRes(R.string.send_success);
    }

    @Override
    public void onVerifySuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils2.showRes(R.string.str_pwd_reset_success);
        // If MainActivity is on the activity stack, LoginSession.logout(0) is called; otherwise
        // the user goes back through onBackPressed, which opens the phone login screen.
        if (ActivityStack.getInstance().contains(MainActivity.class))
            LoginSession.logout(0);
        else
            onBackPressed();
    }

    @Override
    public void onTipMsg(String msg) {
        loadingDialog.dismiss();
        ToastUtils2.show(msg);
    }

    @Override
    public void onBackPressed() {
        // Back always opens LoginPhoneActivity and finishes this screen instead of returning to
        // the previous one.
        IntentNavigator.openActivity(this, LoginPhoneActivity.class);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are null-checked so teardown does not fail if they were never created.
        if (countDownTimer != null) countDownTimer.onFinish();
        if (loadingDialog != null) loadingDialog.dismiss();
    }

}
