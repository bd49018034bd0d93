package com.netease.nim.rabbit.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.demo.R;
import com.netease.nim.rabbit.AvCallConfig;
import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.data.model.UserInfo;

import ImageLoaders.ImageLoader;

/**
 * The end-of-call screen: the other side's avatar and name, how long the call lasted, and a close
 * button that hands control back through ActionListener.endCallBack.
 */
public class AvEndCallView extends BaseFrameView implements View.OnClickListener {

    /**
     * Told when the user closes the end screen.
     */
    public interface ActionListener {
        void endCallBack();
    }

    private ImageView ivHead;
    private TextView tvNick;
    private TextView tvTime;
    private ActionListener actionListener;

    public AvEndCallView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getViewId() {
        return R.layout.view_av_end_call;
    }

    @Override
    public void init() {
        ivHead = findViewById(R.id.iv_end_head);
        tvNick = findViewById(R.id.tv_end_nick);
        tvTime = findViewById(R.id.tv_end_time);
        findViewById(R.id.tv_end_close).setOnClickListener(this);
        // The view covers the call screen, so touches must not reach the views beneath it.
        setClickable(true);
    }

    /**
     * Fills the screen from the call that just ended; callTime counts the seconds of the call.
     */
    public void initData(AvCallConfig callConfig) {
        if (callConfig == null) {
            return;
        }
        UserInfo other = callConfig.otherUserInfo;
        if (other != null) {
            tvNick.setText(other.nickname);
            ImageLoader.loadImage(other.avatar, ivHead);
        }
        int seconds = Math.max(callConfig.callTime, 0);
        tvTime.setText(getContext().getString(R.string.av_end_call_time,
                String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60)));
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_end_close && actionListener != null) {
            actionListener.endCallBack();
        }
    }
}
