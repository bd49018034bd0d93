/*
 * Shows a single padded text line built in code. It congratulates the user when the prize extra is
 * present and reports an empty box when it is missing.
 */
package com.dalretec.rabbitapp.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;

/**
 * The prize a random box gave (extra "data"); the back button closes it.
 */
public class RandomBoxPrizeActivity extends BaseActivity {
    public RandomBoxPrizeResult result;
    public TextView prizeView;

    @Override
    public View getContentView() {
        prizeView = new TextView(this);
        // Converts 24 dp to pixels, for example 48 px at density 2.0.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        prizeView.setPadding(padding, padding, padding, padding);
        return prizeView;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("盲盒奖励");
        result = (RandomBoxPrizeResult) getIntent().getSerializableExtra("data");
        // Only the presence of the prize is shown; none of its fields are read here.
        prizeView.setText(result == null ? "盲盒是空的" : "恭喜获得盲盒奖励");
    }
}
