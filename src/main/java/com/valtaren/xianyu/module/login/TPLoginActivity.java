/*
 * Entry screen for third-party login, with a launch background and an underlined agreement link.
 * Each intent, first in init and again in onNewIntent, is checked for a profile under "userInfo"
 * and for a "logout" flag. A profile without logout is sent to UserApi.thirdPartyLogin, and the
 * reply picks home or profile setup. Without either, init lets cached user data skip the screen.
 * The WX and QQ buttons start their action activities.
 */
package com.valtaren.xianyu.module.login;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtaren.modellib.manager.UserManager;
import com.valtaren.modellib.data.model.QQUserInfo;
import com.valtaren.modellib.data.model.TPUserInfo;
import com.valtaren.modellib.data.model.WXUserInfo;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.modellib.data.model.BaseResp2;
import com.valtaren.modellib.net.ErrorHelper;
import com.valtaren.xianyu.api.UserApi;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.thirdparty.qq.QQActionActivity;
import com.valtaren.xianyu.thirdparty.wx.WXActionActivity;
import com.valtaren.xianyu.utils.StringHelper;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.i;

public class TPLoginActivity extends BaseActivity {

    private boolean logoutFlag = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_tplogin_layout;
    }

    @Override
    public void init() {
        // handleLoginIntent must run first, because it sets logoutFlag, which the check below
        // depends on.
        if (!handleLoginIntent(getIntent())) {

            UserInfo userInfo = UserManager.getCachedUserInfo();
            // After a logout nothing navigates on its own, so the login buttons stay on screen
            // even when user info is cached.
            if (logoutFlag) {
                return;
            }

            if (userInfo != null) {
                // Cached user info with code 1 goes home with no third-party profile, and any
                // other code goes to profile setup. The screen closes either way.
                if (userInfo.getCode() == 1) {
                    AppNavigator.openHome(TPLoginActivity.this,null);

                } else {
                    AppNavigator.openProfileSetup(this);
                }
                finish();
            } else {
                // Without user info, a cached response with code 1 still goes home. Otherwise the
                // screen stays for a manual login.
                BaseResp2 baseResp = UserManager.getCachedBaseResp();
                if (baseResp != null && baseResp.getCode() == 1) {
                    AppNavigator.openHome(TPLoginActivity.this,null);
                    finish();
                }
            }

        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }


    @Override
    public void initView() {
        TextView tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        // setFlags replaces all paint flags, anti-aliasing included, so anti-aliasing is switched
        // back on after the underline.
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAgreement.getPaint().setAntiAlias(true);
        ((ImageView) findViewById(R.id.iv_bg)).setImageResource(R.mipmap.bg_launch);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The return value is ignored here: a new intent without a profile only updates
        // logoutFlag.
        handleLoginIntent(intent);
    }

    private boolean handleLoginIntent(Intent intent) {
        final TPUserInfo tpUserInfo = (TPUserInfo) intent.getSerializableExtra("userInfo");
        // A missing extra defaults to false, so any intent without "logout" clears an earlier
        // logout.
        logoutFlag = intent.getBooleanExtra("logout", false);
        // A profile arriving with logout set is ignored and false is returned. For example,
        // logout=true plus a WX profile starts no request.
        if (!logoutFlag && tpUserInfo != null) {

            final String openId;
            final String nickname;
            final String figureurl;
            // WX profiles supply figureurlWx, and any other type is read as a QQ profile with
            // figureurlQq2. Each value goes through StringHelper.nullToEmpty.
            if (tpUserInfo instanceof WXUserInfo) {
                WXUserInfo wxUserInfo = (WXUserInfo) tpUserInfo;
                openId = StringHelper.nullToEmpty(wxUserInfo.extraInfo);
                nickname = StringHelper.nullToEmpty(wxUserInfo.nickname);
                figureurl = StringHelper.nullToEmpty(wxUserInfo.figureurlWx);
            } else {
                QQUserInfo qqUserInfo = (QQUserInfo) tpUserInfo;
                openId = StringHelper.nullToEmpty(qqUserInfo.extraInfo);
                nickname = StringHelper.nullToEmpty(qqUserInfo.nickname);
                figureurl = StringHelper.nullToEmpty(qqUserInfo.figureurlQq2);
            }

            UserApi.thirdPartyLogin("",
                    openId,
                    nickname,
                    0,
                    figureurl)
                    .g(new Function<BaseResp2, i<UserInfo>>() {
                        @Override
                        public i<UserInfo> apply(BaseResp2 response) throws Exception {
                            // Code 1 goes straight home here with the third-party profile. Other
                            // codes go to UserManager.makeError along with the server message.
                            if (response.getCode() == 1) {
                                AppNavigator.openHome(TPLoginActivity.this,tpUserInfo);
                                finish();
                                return io.reactivex.g.xb();
                            }
                            return UserManager.makeError(response.getMessage()).xj();
                        }
                    })
                    .a(new Consumer<UserInfo>() {
                        @Override
                        public void accept(UserInfo userInfo) throws Exception {
                            if (userInfo.getCode() == 1) {
                                AppNavigator.openHome(TPLoginActivity.this, tpUserInfo);
                            } else {
                                AppNavigator.openProfileSetup(TPLoginActivity.this);
                            }
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // Failures only show a toast, and the screen stays so a login button
                            // can be tried again.
                            ToastUtil.showToast(ErrorHelper.getErrorMessage(e));
                        }
                    });
            // True means a request was started, not that login succeeded; the outcome arrives
            // later in the consumers.
            return true;
        }

        return false;
    }


    public void onWXLoginClicked(View view) {
        startActivity(new Intent(this,WXActionActivity.class));
    }

    public void onQQLoginClicked(View view) {
        startActivity(new Intent(this,QQActionActivity.class));
    }

    public void onRegisterClicked(View view) {
        AppNavigator.openRegister(this);
        finish();
    }



    public void onAgreement(View view) {
        AppNavigator.openWeb(this,"https://help.example/policy.html","",false);
    }

}
