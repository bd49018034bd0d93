package com.dalretec.rabbitapp.module.face;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.baselibs.base.BaseActivity;

import app.navigation.IntentNavigator;

/**
 * 真人认证: explains the check and starts the recording of a short clip of the user's face, which
 * VideoAuthPlayActivity then uploads for review.
 */
public class RealVerifyAct extends BaseActivity {
    /** Seconds the verification clip may run. */
    public static final int MAX_DURATION = 15;
    /** jump_tag of the recorder for a verification clip. */
    public static final int JUMP_VERIFY = 1;

    @Override
    public View getContentView() {
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView hint = new TextView(this);
        hint.setText("请录制一段本人正脸视频，审核通过后即完成认证");
        content.addView(hint);
        Button start = new Button(this);
        start.setText("开始录制");
        start.setOnClickListener(v -> {
            IntentNavigator.openVideoRecord(this, JUMP_VERIFY, MAX_DURATION, false);
            finish();
        });
        content.addView(start);
        return content;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("真人认证");
    }
}
