/*
 * Shows the activity_confirm_pay layout with a back control and a fixed Chinese title; the class
 * adds no data loading or click handling of its own.
 */
package com.valtaren.xianyu.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.valtaren.xianyu.R;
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
	public void init() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBack();

		setTitle("充值金币");
	}
}
