/*
 * Logs a user in with phone number and password and routes them by account status. Input is
 * checked locally first: at least 11 characters of trimmed phone and 6 of password. A successful
 * login with status 1 goes to the complete-info screen at once; otherwise the profile is fetched,
 * and its status picks between complete-info and the main screen after login is recorded. Errors
 * are shown as a toast and the loading dialog is dismissed on every path.
 */
package cn.valtaren.xianyu.module.login;

import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.ui.login.RegisterActivity;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;

import app.core.account.AccountHelper;
import app.core.module.AppNavigator;
import app.core.module.api.AuthApi;

import lib.base.core.util.ToastUtil;
import lib.model.ui.dialog.LoadingDialog2;
import lib.model.data.repo.UserManager;
import lib.model.data.bean.entity.UserInfo;
import lib.model.data.bean.entity.LoginResp;
import lib.model.data.net.ErrorMessages;

import h.a.p0.g_2;
import h.a.p0.o;
import h.a.t;

public class LoginPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_click_register)
    TextView mTvClickRegister;

    @BindView(R.id.et_phone)
    EditText mEtPhone;

    @BindView(R.id.et_password)
    EditText mEtPassword;

    LoadingDialog2 loadingDialog;

    /**
     * Read in initView from stored properties, "" when absent, and sent with the login request.
     */
    String deviceToken;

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
        // setFlags replaces every paint flag, so anti-aliasing is switched back on in the next
        // line.
        mTvClickRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvClickRegister.getPaint().setAntiAlias(true);
        loadingDialog = new LoadingDialog2(LoginPhoneActivity.this);
        deviceToken = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, "");
    }

    @Override
    public void onBackPressed() {
        // Opens the login screen before this one finishes, so back always leads there.
        AppNavigator.toLogin(this);
        super.onBackPressed();
    }

    public void onForgetPSClicked(View view) {
    }

    /**
     * Any click routed to this handler is treated as a back press.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    public void onClickRegister(View v) {
        AppNavigator.start(this, RegisterActivity.class);
        finish();
    }

    public void onLoginClicked(View view) {
        String phone = mEtPhone.getText().toString().trim();
        // Only length is checked: "1380013800" (10 characters) is rejected, while any 11 or more
        // characters pass.
        if (phone.length() < 11) {
            ToastUtil.showRes(R.string.input_correct_phone_please);
            return;
        }
        // Unlike the phone number, the password is not trimmed, so spaces count toward the 6
        // characters.
        String psw = mEtPassword.getText().toString();
        if (psw.length() < 6) {
            ToastUtil.showRes(R.string.input_correct_password_please);
            return;
        }
        loadingDialog.show();
        Log.e("registerId", deviceToken);
        AuthApi.loginByPhone(phone,psw,deviceToken).c(new o<LoginResp, t<UserInfo>>() {
            @Override
            public t<UserInfo> apply(LoginResp loginResp) throws Exception {
                // Status 1 means the account still needs basic info; the screen navigates and
                // finishes itself here instead of loading the profile.
                if (loginResp.getStatus() == 1) {
                    AppNavigator.toCompleteInfo(LoginPhoneActivity.this);
                    finish();
                    loadingDialog.dismiss();
                    return h.a.o.r();
                } else {
                    return UserManager.getUserInfo(loginResp.getUserId()).n();
                }
            }
        }).a(new g_2<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                // The profile's own status is checked again; only a status other than 1 records
                // the login and opens the main screen.
                if (userInfo.getStatus() == 1) {
                    AppNavigator.toCompleteInfo(LoginPhoneActivity.this);
                } else {
                    AccountHelper.onLoginSuccess(LoginPhoneActivity.this, userInfo.getUserId());
                    AppNavigator.toMain(LoginPhoneActivity.this);
                }
                finish();
                loadingDialog.dismiss();
            }
        }, new g_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // ErrorMessages turns the throwable into the text shown to the user.
                ToastUtil.show(ErrorMessages.getMessage(throwable));
                loadingDialog.dismiss();
            }
        });
    }

}
