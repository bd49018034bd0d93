/*
 * Shows the about screen with a fixed version string, an optional beian row taken from the cached
 * init config, and an update button. The button asks the AboutPresenter built in initTO to check
 * for upgrades. The presenter answers through the UpgradeView callbacks: onTipMsg shows a toast,
 * and showUpgradeInfo either reports that there is no update or opens UpdateApkDialog with the
 * upgrade data.
 */
package com.dalretec.rabbitapp.module.mine;

import storage.UserDataStore;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.rabbitapp.dialog.UpdateApkDialog;
import com.dalretec.rabbitapp.mvp.presenter.AboutPresenter;

import butterknife.internal.DebouncingOnClickListener;

import app.navigation.IntentNavigator;

import rabbit.ui.callback.UpgradeView;

import utils.FastClickGuard;
import utils.JsonUtils;
import utils.ToastUtils2;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity implements UpgradeView {

    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_update)
    public TextView tvUpdate;
    @BindView(R.id.tv_beian_number)
    public TextView tvBeianNumber;
    @BindView(R.id.l_beian)
    public View l_beian;
    public AboutPresenter presenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void initTO() {
        // onViewClicked and showUpgradeInfo depend on this presenter, which receives the activity
        // as its UpgradeView.
        presenter = new AboutPresenter(this);
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.about_us);
        tvVersion.setText(getString(R.string.format_version_name, "3.0.9"));
        final InitConfig initConfig = UserDataStore.getInstance().getInitConfig();
        // The row is shown only when the config, its beian object and a non-empty number all
        // exist. In any other case the row is hidden and no click listener is attached.
        if (initConfig != null && initConfig.realmGet$beian() != null && !TextUtils.isEmpty(initConfig.realmGet$beian().realmGet$num())) {
            tvBeianNumber.setText(initConfig.realmGet$beian().realmGet$num());
            l_beian.setVisibility(View.VISIBLE);
            l_beian.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Drops any click that FastClickGuard reports as too close to the previous
                    // one, on top of the debounce that DebouncingOnClickListener already applies.
                    if (FastClickGuard.isFastClick()) {
                        return;
                    }
                    // initConfig is captured as final, so the link comes from the config read when
                    // the view was built.
                    IntentNavigator.openBrowserSimple(AboutActivity.this, initConfig.realmGet$beian().realmGet$b_url(), "", true);
                }
            });
        } else {
            l_beian.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.showToast(msg);
    }


    @OnClick(R.id.tv_update)
    public void onViewClicked() {
        presenter.checkUpdate();
    }

    @Override
    public void showUpgradeInfo(InitConfig_Upgrade upgrade) {
        // An upgrade that JsonUtils finds equal to a freshly built, empty InitConfig_Upgrade
        // counts the same as null. For example, a response with every field unset shows the
        // no_update toast instead of the dialog.
        if (upgrade == null || JsonUtils.isEqual(new InitConfig_Upgrade(), upgrade)) {
            ToastUtils2.showRes(R.string.no_update);
        } else {
            new UpdateApkDialog().setUpgrade(upgrade).show(getSupportFragmentManager(), null);
        }
    }
}
