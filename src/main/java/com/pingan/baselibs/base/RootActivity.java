/*
 * Base activity that forces portrait orientation and keeps isActive true from onResume until
 * onStop. It registers with the application's activity watcher in onCreate and unregisters in
 * onDestroy, so visibility callbacks reach it for its whole created lifetime; those callbacks do
 * nothing here.
 */
package com.pingan.baselibs.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import lifecycle.AppVisibilityListener;

public class RootActivity extends AppCompatActivity implements AppVisibilityListener {

    // 标识当前 Activity 是否可见
    /**
     * 在onStop的时候就变成false了
     */
    public boolean isActive;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // 注册回调
        BaseApplication.getActivityWatcher().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in onCreate, so each instance leaves the watcher once
        // destroyed.
        BaseApplication.getActivityWatcher().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // isActive stays true while the activity is only paused and turns false here, at onStop.
        isActive = false;
    }

    public Context getMContext() {
        return this;
    }

    /**
     * Empty default; subclasses override this to react to visibility changes.
     */
    @Override
    public void toBackground() {

    }

    @Override
    public void toForeground() {

    }
}
