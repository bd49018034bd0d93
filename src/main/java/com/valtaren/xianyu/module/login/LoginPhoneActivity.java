/*
 * Phone-and-password login screen. initView underlines the register link and creates the loading
 * dialog. onLoginClicked checks both fields, sends UserApi.login and chooses home or profile setup
 * from the reply. Back and the register link leave this screen through AppNavigator.
 */
package com.valtaren.xianyu.module.login;

import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.data.model.BaseResp2;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.modellib.manager.UserManager;
import com.valtaren.modellib.net.ErrorHelper;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.api.UserApi;
import com.valtaren.xianyu.ui.login.RegisterActivity;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.i;

public class LoginPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone) EditText mEtPhone;
    @BindView(R.id.tv_click_register) TextView mTvClickRegister;
    @BindView(R.id.et_password) EditText mEtPassword;

    private LoadingDialog2 loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.phone_login));
        // setFlags replaces every paint flag, anti-aliasing included, so anti-aliasing is turned
        // back on in the next line after the underline is set.
        mTvClickRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvClickRegister.getPaint().setAntiAlias(true);
        loadingDialog = new LoadingDialog2(this);
    }

    @Override
    public void onBackPressed() {
        // AppNavigator.exitToHome runs first, while the activity is still alive, and only then
        // does super close it.
        AppNavigator.exitToHome(this);
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // Any click routed to this override takes the same path as the back key.
        onBackPressed();
    }


    public void onForgetPSClicked(View view) {
    }

    public void onLoginClicked(View view) {
        String phone = mEtPhone.getText().toString().trim();
        // Only the trimmed length is checked: ten characters are rejected, and eleven or more pass
        // whatever they contain.
        if (phone.length() < 11) {
            ToastUtil.showToast(R.string.input_correct_phone_please);
            return;
        }
        // The password is not trimmed, so spaces count toward the six-character minimum.
        String password = mEtPassword.getText().toString();
        if (password.length() < 6) {
            ToastUtil.showToast(R.string.input_correct_password_please);
            return;
        }
        loadingDialog.show();
        UserApi.login(phone, password).g(new Function<BaseResp2, i<UserInfo>>() {
            @Override
            public i<UserInfo> apply(BaseResp2 response) throws Exception {
                // A response code of 1 opens home here and closes the dialog. Any other code goes
                // to UserManager.makeError along with the server message.
                if (response.getCode() == 1) {
                    AppNavigator.openHome(LoginPhoneActivity.this);
                    finish();
                    loadingDialog.dismiss();
                    return io.reactivex.g.xb();
                }
                return UserManager.makeError(response.getMessage()).xj();
            }
        }).a(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                // The UserInfo code picks where to go: 1 goes home and anything else goes to
                // profile setup. The screen closes either way.
                if (userInfo.getCode() == 1) {
                    AppNavigator.openHome(LoginPhoneActivity.this);
                } else {
                    AppNavigator.openProfileSetup(LoginPhoneActivity.this);
                }
                finish();
                loadingDialog.dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Dismissing here keeps the dialog from staying up after a failure and leaves the
                // form open for another try.
                ToastUtil.showToast(ErrorHelper.getErrorMessage(e));
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * 点击注册按钮
     *
     * @param view 点击的按钮
     */
    public void onClickRegister(View view) {
        AppNavigator.openPage(LoginPhoneActivity.this, RegisterActivity.class);
        finish();
    }
}
