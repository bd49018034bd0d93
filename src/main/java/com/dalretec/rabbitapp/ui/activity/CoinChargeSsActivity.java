/*
 * Shows a coin top-up success screen whose hint text comes from the intent's "success_tip" extra;
 * tv_hint is filled by the ButterKnife binding.
 */
package com.dalretec.rabbitapp.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;

public class CoinChargeSsActivity extends BaseActivity {
    @BindView(R.id.tv_hint)
    public TextView tv_hint;

    @Override
    public void initTO() {
        String extra = getIntent().getStringExtra("success_tip");
        // A tip of "500" shows "500金币充值成功"; a missing or empty tip shows the text without a
        // prefix.
        if (!TextUtils.isEmpty(extra)) {
            this.tv_hint.setText(String.format("%s金币充值成功", extra));
        } else {
            this.tv_hint.setText("金币充值成功");
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_coin_charge_ss;
    }

    @Override
    public void initView() {
        getTitleBar().setTitleText("充值金币");
        setBack();
    }
}
