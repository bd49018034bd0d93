/*
 * Hosts AvEndCallView once a call has ended. start() puts the AvCallConfig in the intent as JSON,
 * initView() parses it back and hands it to the view, and the view's endCallBack closes the
 * activity. initView uses the endCallView field, which getContentView creates, and onDestroy tears
 * that view down.
 */
package com.netease.nim.rabbit;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.netease.nim.rabbit.view.AvEndCallView;
import com.pingan.baselibs.base.BaseActivity;

/**
 * Shows AvEndCallView for a call that has ended. The call's AvCallConfig travels in the intent as
 * JSON, so the screen keeps it after the call activity has released its own copy.
 */
public class AvEndCallActivity extends BaseActivity {

    private static final String EXTRA_CALL_CONFIG = "callConfig";

    private AvEndCallView endCallView;

    public static void start(Context context, AvCallConfig callConfig) {
        Intent intent = new Intent(context, AvEndCallActivity.class);
        intent.putExtra(EXTRA_CALL_CONFIG, new Gson().toJson(callConfig));
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View getContentView() {
        endCallView = new AvEndCallView(this);
        return endCallView;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        String json = getIntent().getStringExtra(EXTRA_CALL_CONFIG);
        // A missing extra gives a null config, which is passed to initData unchanged.
        AvCallConfig callConfig = json == null ? null : new Gson().fromJson(json, AvCallConfig.class);
        endCallView.initData(callConfig);
        endCallView.setActionListener(new AvEndCallView.ActionListener() {
            @Override
            public void endCallBack() {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The view is torn down before the superclass's onDestroy runs.
        endCallView.destroyView();
        super.onDestroy();
    }
}
