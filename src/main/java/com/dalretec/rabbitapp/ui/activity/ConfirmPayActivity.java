/*
 * Shows the activity_confirm_pay layout under a coin top-up title with a back button; onCreate
 * sets both, while initView and initTO do nothing.
 */
package com.dalretec.rabbitapp.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;

public class ConfirmPayActivity extends BaseActivity {

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_confirm_pay;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTO() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBack();
        setTitle("充值金币");
    }
}
