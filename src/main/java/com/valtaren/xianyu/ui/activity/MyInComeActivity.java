/*
 * Shows the income screen: the activity_my_in_come layout, a back control and a fixed Chinese
 * title. init looks up the balance and integral text views, onCreate sets the title after
 * super.onCreate, and clicks are first passed to BaseActivity.onClick.
 */
package com.valtaren.xianyu.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valtaren.xianyu.R;
import com.pingan.baselibs.base.BaseActivity;

public class MyInComeActivity extends BaseActivity {
    private TextView balanceView;
    private TextView integralView;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_in_come;
    }


    @Override
    public void init() {
        balanceView = (TextView) findViewById(R.id.tv_balance);
        integralView = (TextView) findViewById(R.id.tv_integral);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBack();
        setTitle("我的收益");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }
}
