package com.dalretec.rabbitapp.module.fastav;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalretec.modellib.data.model.UserInfo;
import com.pingan.baselibs.utils.image.ImageLoader;

import cn.valtaren.xianyu.R;

/**
 * Shown while a fast match is sought: this user's avatar, a waiting text and the cancel button.
 */
public class PreFastVideoView extends BaseFastView implements View.OnClickListener {

    private ImageView iv_head;
    private TextView tv_tips;

    public PreFastVideoView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getViewId() {
        return R.layout.view_pre_fast_video;
    }

    @Override
    public void init() {
        iv_head = findViewById(R.id.iv_head);
        tv_tips = findViewById(R.id.tv_tips);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * "1": the peer has accepted and the room is being joined; otherwise a match is sought.
     */
    public void bind(UserInfo user, String acceptedState) {
        if (user != null) {
            ImageLoader.load(user.avatar, iv_head);
        }
        tv_tips.setText("1".equals(acceptedState) ? "正在接通..." : "正在为你匹配...");
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            callBack.showExitConfirm(null);
        }
    }
}
