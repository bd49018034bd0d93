/*
 * initView finds the three views and sets the title, initTO wires the code field and the button,
 * and a tap sends the code to the server through PriceApi with the "set" action. The code is kept
 * in password, which the code field fills only when exactly four characters have been entered.
 */
package com.dalretec.rabbitapp.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.CodeEditText;
import com.pingan.baselibs.widget.TitleLayout;
import com.dalretec.modellib.data.model.LoginInfo;

import loading.LoadingDialog;

import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import app.user.PriceApi;
import app.user.UserRepository;

import utils.ToastUtils2;

/**
 * Turns teenager mode on: the guardian sets the 4-digit code that closing the mode asks for.
 * The title comes from the "title_content" extra, a string resource id.
 */
public class TeenagerModeSetPasswordActivity extends BaseActivity {
    public View btn_teenagermode_set_password;
    public CodeEditText code_et_teenagermode_set_password;
    public TextView title_teenagermode_set_password;

    public LoadingDialog loadingDialog;
    /**
     * Null until the field reports exactly four characters, and set back to null when a later
     * report has any other length.
     */
    public String password;

    @Override
    public int getContentViewId() {
        return R.layout.activity_teenagermode_set_password;
    }

    @Override
    public void initView() {
        btn_teenagermode_set_password = findViewById(R.id.btn_teenagermode_set_password);
        code_et_teenagermode_set_password = findViewById(R.id.code_et_teenagermode_set_password);
        title_teenagermode_set_password = findViewById(R.id.title_teenagermode_set_password);
        // Falls back to teenagermode_open_title when the intent carries no title_content extra.
        int titleRes = getIntent().getIntExtra("title_content", R.string.teenagermode_open_title);
        TitleLayout titleBar = getTitleBar();
        // With no title bar only the screen's own heading is set.
        if (titleBar != null) {
            titleBar.setLeftButton(0, R.mipmap.ic_back_black_1, this);
            titleBar.setTitleText(titleRes);
            titleBar.setTitleTextColor(R.color.black_1A1A1A);
        }
        title_teenagermode_set_password.setText("设置监护密码");
    }

    @Override
    public void initTO() {
        loadingDialog = new LoadingDialog(this);
        btn_teenagermode_set_password.setEnabled(false);
        code_et_teenagermode_set_password.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence str, int length) {
                // As on the close screen, the button is enabled only at exactly 4 characters.
                btn_teenagermode_set_password.setEnabled(length == 4);
                // For example "1234" stores "1234", while a report of length 3 stores null, so a
                // shorter code never reaches the server.
                password = length == 4 ? str.toString() : null;
            }
        });
        btn_teenagermode_set_password.setOnClickListener(v -> openTeenagerMode());
    }

    /**
     * Nothing is sent without a 4-digit code; the local flag is set once the server confirms.
     */
    public void openTeenagerMode() {
        LoginInfo loginInfo = UserRepository.getCurrentLoginInfo();
        // Without a logged-in user there is no userid to send, so the tap does nothing, just as it
        // does without a code.
        if (TextUtils.isEmpty(password) || loginInfo == null) {
            return;
        }
        // The dialog is dismissed in both callbacks below, so it stays up only while the request
        // is pending.
        loadingDialog.show();
        PriceApi.teenagerModePassword(loginInfo.realmGet$userid(), password, "set")
                .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder data) {
                        loadingDialog.dismiss();
                        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, true);
                        ToastUtils2.show("开启成功");
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        ToastUtils2.show("开启失败");
                    }
                });
    }
}
