/*
 * Shows a fixed version string, the launcher icon and a hidden update entry under the about-us
 * title.
 */
package com.valtaren.xianyu.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtaren.xianyu.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.about_us);
        // The version text comes from a format resource filled with a constant, not from the
        // installed package.
        tvVersion.setText(getString(R.string.format_version_name, "2.0.7"));
        // Hidden at startup, so the no-update toast in onViewClicked only fires if something makes
        // this view visible again.
        tvUpdate.setVisibility(View.GONE);
        ivLogo.setImageResource(R.mipmap.ic_launcher);
    }

    @OnClick({R.id.tv_update})
    public void onViewClicked() {
        ToastUtil.show(R.string.no_update);
    }
}
