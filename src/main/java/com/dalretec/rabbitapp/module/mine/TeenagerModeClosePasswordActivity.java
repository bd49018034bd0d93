/*
 * Password step for turning teenager mode off. The code input enables the button only when exactly
 * four characters have been entered, and it keeps that entry. Tapping the button sends the current
 * user id and the password to the server while a loading dialog is shown. On failure it shows a
 * toast and stays on the screen. On success it clears the local teenager-mode flag, navigates
 * according to type and finishes.
 */
package com.dalretec.rabbitapp.module.mine;

import butterknife.internal.DebouncingOnClickListener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.netease.nim.demo.session.SessionHelper;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.CodeEditText;
import com.pingan.baselibs.widget.TitleLayout;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.TPUserInfo;

import loading.LoadingDialog;

import app.net.response.SingletonHolder;
import app.net.response.SimpleSingleObserver;

import utils.ToastUtils2;

import app.user.UserRepository;
import app.user.PriceApi;

import app.navigation.IntentNavigator;

import stack.ActivityStack;

public class TeenagerModeClosePasswordActivity extends BaseActivity {
    @BindView(R.id.btn_teenagermode_set_password)
    public View btn_teenagermode_set_password;

    @BindView(R.id.code_et_teenagermode_set_password)
    public CodeEditText code_et_teenagermode_set_password;

    @BindView(R.id.title_teenagermode_set_password)
    public TextView title_teenagermode_set_password;
    /**
     * Passed on from the previous screen; it defaults to 0 when the extra is missing.
     */
    public int type;


    public LoadingDialog loadingDialog;

    /**
     * Holds the last complete four-character entry; it is not cleared when the input gets shorter,
     * but the disabled button stops a shorter entry from being submitted.
     */
    public String password;
    public TPUserInfo userInfo;

    @Override
    public void initTO() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);

            userInfo = (TPUserInfo) getIntent().getSerializableExtra("userInfo");

        }
        // Created here so it exists before any button click can show it.
        loadingDialog = new LoadingDialog(this);
        code_et_teenagermode_set_password.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence str, int length) {
                // For example, typing "123" leaves the button disabled, and "1234" enables it and
                // stores "1234" as the password.
                if (length == 4) {
                    btn_teenagermode_set_password.setEnabled(true);
                    password = str.toString();
                } else {
                    btn_teenagermode_set_password.setEnabled(false);
                }
            }
        });
    }


    @Override
    public void initView() {
        TitleLayout titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setLeftButton(0, R.mipmap.ic_back_black_1, this);
            titleBar.setTitleText(R.string.teenagermode_close_title);
            titleBar.setTitleTextColor(R.color.black_1A1A1A);
            // The right title text opens the same one-to-one chat as the support button on the
            // previous screen.
            titleBar.setRightText("联系客服", new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    SessionHelper.startP2PSession(TeenagerModeClosePasswordActivity.this, "10000");
                }
            });
            titleBar.setRightTextColor(R.color.green_17BF86);
        }
        title_teenagermode_set_password.setText("输入监护密码");
    }


    @OnClick({R.id.btn_teenagermode_set_password})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_teenagermode_set_password:
                closeTeenagerMode();
                break;

        }
    }

    /**
     * 关闭青春模式
     */
    public final void closeTeenagerMode() {
        // Nothing is sent until a four-character password has been stored.
        if (TextUtils.isEmpty(password)) return;
        if (loadingDialog != null) loadingDialog.show();
        // With no logged-in user, the dialog is closed again and no request is made.
        LoginInfo loginInfo = UserRepository.getCurrentLoginInfo();
        if (null == loginInfo) {
            if (loadingDialog != null) loadingDialog.dismiss();
            return;
        }
        PriceApi.teenagerModePassword(loginInfo.realmGet$userid(), password, "get")
                        .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                            @Override
                            public void onError(String msg) {
                                // The screen stays open and the entry is kept, so the user can tap
                                // again to retry.
                                ToastUtils2.show("关闭失败");
                                if (loadingDialog != null) loadingDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(SingletonHolder SystemSettingsResponse) {
                                ToastUtils2.show("关闭成功");
                                if (loadingDialog != null) loadingDialog.dismiss();
                                // The local flag is cleared only after the server confirms
                                // success.
                                PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false);
                                // Routing by type. A value of 1 opens user info. A value of 2
                                // opens main on top of the existing stack. Any other value,
                                // including the default 0, clears the stack and opens main.
                                if (type == 1) {
                                    IntentNavigator.openCompleteInfo(TeenagerModeClosePasswordActivity.this, userInfo);
                                } else if (type == 2) {
                                    IntentNavigator.openMain(TeenagerModeClosePasswordActivity.this);
                                } else {
                                    ActivityStack.getInstance().finishAll();
                                    IntentNavigator.openMain(TeenagerModeClosePasswordActivity.this);
                                }
                                // This screen finishes on every success path, after the next
                                // screen has been started.
                                finish();
                            }
                        });
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_teenagermode_set_password;
    }
}
