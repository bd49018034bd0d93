/*
 * Base screen for live rooms. onCreate lays out the subclass view, keeps the screen on, binds
 * views, calls initView, and calls init only after the init config loads. onDestroy marks the
 * activity destroyed and then calls the releaseResources hook.
 */
package com.dalretec.rabbitapp.agroom.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.pingan.baselibs.base.RootActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.InitConfig;

import app.net.response.SimpleSingleObserver;

import utils.StatusBarUtil;

import app.user.ConfigRepository;

public abstract class BaseAvLiveActivity extends RootActivity {
    /**
     * Null until the config loads, so subclasses can rely on it only from init onward.
     */
    public InitConfig initConfig;
    /**
     * Set to true before releaseResources runs in onDestroy.
     */
    public boolean destroyed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        // The layout is set before ButterKnife.bind, which needs the views to exist.
        setContentView(getContentViewId());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // LAST_COMBO_GIFT is removed on create and again on destroy, so each room screen starts
        // and ends without a stored value.
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        ButterKnife.bind(this);
        initView();

        // init() runs only after the config loads successfully. On error, init() is never called,
        // initConfig stays null, the error is shown and the screen closes so the room can be re-entered.
        ConfigRepository.getInstance().loadInitConfig(new SimpleSingleObserver<InitConfig>() {
            @Override
            public void onSuccess(InitConfig data) {
                super.onSuccess(data);
                initConfig = data;
                init();
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(BaseAvLiveActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void init();

    @Override
    public void onDestroy() {
        destroyed = true;
        // Runs before super.onDestroy, while the activity's state is still intact.
        releaseResources();
        super.onDestroy();
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    /**
     * Empty by default; subclasses override it to free their own resources.
     */
    public void releaseResources() {

    }
}
