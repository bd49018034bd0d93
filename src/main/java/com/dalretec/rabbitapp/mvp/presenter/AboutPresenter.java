package com.dalretec.rabbitapp.mvp.presenter;

import api.AppApi;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import base.BasePresenter;

import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.net.ApiGenerator;

import rabbit.ui.callback.UpgradeView;

/**
 * 关于我们: asks the server for a newer version (sys/ext/get_new.php).
 */
public class AboutPresenter extends BasePresenter<UpgradeView> {

    public AboutPresenter(UpgradeView view) {
        super(view);
    }

    public void checkUpdate() {
        ApiGenerator.getApi(AppApi.class)
                .getUpgradeInfo()
                .compose(ResponseTransformer.<InitConfig_Upgrade>forType(InitConfig_Upgrade.class))
                .subscribe(new SimpleSingleObserver<InitConfig_Upgrade>() {
                    @Override
                    public void onSuccess(InitConfig_Upgrade upgrade) {
                        if (mView != null) {
                            mView.showUpgradeInfo(upgrade);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mView != null) {
                            mView.onTipMsg(msg);
                        }
                    }
                });
    }
}
