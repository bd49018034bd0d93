/*
 * Builds the screen of an answered voice call on BaseControllerView, which supplies the chat, the
 * common buttons and the once-a-second clock. setCallConfig first lets the base set up its chat
 * list, then marks the call as audio-only and fills in the peer's name and avatar. Each base tick
 * calls onTimeTick, which redraws the elapsed time.
 */
package com.netease.nim.rabbit.view;

import android.content.Context;
import com.netease.nim.rabbit.AvCallConfig;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;

/**
 * The answered voice call (avchat edition): its clock and the peer, with the base's controls.
 * The guard controls are laid out and bound here for their area.
 */
public class AudioCallControllerView extends BaseControllerView {

    public ImageView bgHead;
    public HeadImageView ivHead;
    public TextView tvNickname;
    public LinearLayout flagLabelLayout;
    public ImageView ivLevelLabel;
    public TextView tvTuhaoLabel;
    public LinearLayout llLevelLabel;
    public TextView tvGuard;
    public LinearLayout llLabel;
    public ImageView ivGuard;
    public TextView tvDesc;
    public LinearLayout llGuard;
    public ImageView ivIntimacy;
    public TextView tvIntimacyDesc;
    public LinearLayout llIntimacy;
    public TextView tvCharm;
    public TextView tvJifen;
    public LinearLayout charmLayout;
    public ImageView ivShell;
    public TextView tvShell;
    public LinearLayout llShell;
    public RelativeLayout functionBar;
    public Chronometer avchatVideoTime;
    public GlobalAnimView vGlobAnim;
    public View btn_combo;
    public TextView timeTv;
    public ImageView giftIv;
    public ImageView btnSpeaker;
    public ImageView btnMute;

    public AudioCallControllerView(@NonNull Context context) {
        super(context);
    }

    public AudioCallControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the layout resource for this voice call screen.
     */
    @Override
    public int getViewId() {
        return R.layout.view_av_audio_control;
    }

    @Override
    public void setCallConfig(AvCallConfig callConfig) {
        // The base call must come first, because it stores callConfig and creates the chat list
        // that later messages are added to.
        super.setCallConfig(callConfig);
        // openVideo is cleared after the base call, so isOpenVideo reports false for every voice
        // call whatever the config holds.
        openVideo = false;
        if (callConfig != null && callConfig.otherUserInfo != null) {
            // tvNickname and ivHead are used without null checks, so they must already be bound
            // when setCallConfig runs.
            tvNickname.setText(callConfig.otherUserInfo.nickname);
            ivHead.loadAvatar(callConfig.otherUserInfo.avatar);
        }
    }

    @Override
    protected void onTimeTick(int seconds) {
        // Formats whole minutes and leftover seconds, so 125 shows "02:05". Minutes do not roll
        // into hours: 3725 shows "62:05". Locale.US keeps the digits ASCII.
        avchatVideoTime.setText(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
