/*
 * First step of turning teenager mode off. It reads type, userInfo and isRefresh from the starting
 * intent. The main button opens the password screen and passes type and userInfo on unchanged;
 * another button opens a one-to-one chat with a fixed account id. Going back always opens main and
 * finishes this screen, and when isRefresh is true it clears the whole activity stack first.
 */
package com.dalretec.rabbitapp.module.mine;

import stack.ActivityStack;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.netease.nim.demo.session.SessionHelper;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.widget.TitleLayout;
import com.dalretec.modellib.data.model.TPUserInfo;

import app.navigation.IntentNavigator;

/**
 * 青春模型关闭第一个页面
 */
public class TeenagerModeCloseActivity extends BaseActivity {
    @BindView(R.id.btn_teenagermode)
    public TextView btn_teenagermode;


    /**
     * Not used here; it is passed on so the password screen can choose where to go after success.
     * It defaults to 0 when the extra is missing.
     */
    public int type;
    public boolean isRefresh;


    public TPUserInfo userInfo;

    @Override
    public void initTO() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            // Null when the extra is absent; the cast fails if the extra holds any other type.
            userInfo = (TPUserInfo) getIntent().getSerializableExtra("userInfo");
            isRefresh = intent.getBooleanExtra("isRefresh", false);
        }

    }

    @Override
    public void initView() {
        TitleLayout titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setLeftButton(0, R.mipmap.ic_back_black_1, this);
            titleBar.setTitleText(R.string.teenagermode_title_ing);
            titleBar.setTitleTextColor(R.color.black_1A1A1A);
        }


    }

    @Override
    public void onBackPressed() {//点击返回键
        // The stack is cleared before main is opened, so the new main screen is not finished along
        // with the others.
        if (isRefresh)
            ActivityStack.getInstance().finishAll();
        IntentNavigator.openMain(this);
        finish();
    }

    @OnClick({R.id.btn_teenagermode, R.id.tv_title_back, R.id.btn_online_service})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_back:
                onBackPressed();
                break;
            case R.id.btn_teenagermode:
                // The user info is passed on as received, including null.
                startActivity(new Intent(TeenagerModeCloseActivity.this, TeenagerModeClosePasswordActivity.class).putExtra("type", type).putExtra("userInfo", userInfo));
                break;
            case R.id.btn_online_service:
                SessionHelper.startP2PSession(this, "10000");
                break;

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_teenagermode_close;
    }

}
