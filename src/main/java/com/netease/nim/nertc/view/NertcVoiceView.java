/*
 * Voice-call controller that keeps AudioCallControllerView's behaviour but inflates
 * view_nertc_voice and overrides mute and toggleSpeaker so they act on the NERtcEx engine
 * singleton.
 */
package com.netease.nim.nertc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.demo.R;
import com.netease.nim.rabbit.view.AudioCallControllerView;

/**
 * The answered voice call (NERTC edition): the avchat edition's screen, with the microphone and
 * speaker switched on the NERTC engine.
 */
public class NertcVoiceView extends AudioCallControllerView {

    public NertcVoiceView(@NonNull Context context) {
        super(context);
    }

    public NertcVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewId() {
        return R.layout.view_nertc_voice;
    }

    @Override
    protected void mute(View v, boolean mute) {
        // Muting turns local audio capture off, so mute true passes false to the engine; the
        // button is selected exactly when the microphone is muted.
        NERtcEx.getInstance().enableLocalAudio(!mute);
        v.setSelected(mute);
    }

    @Override
    protected void toggleSpeaker(View v) {
        // The speaker is flipped to the opposite of the engine's current state, then the engine is
        // read again, so the button is selected when the speaker ends up off, whatever the flip
        // actually achieved.
        NERtcEx.getInstance().setSpeakerphoneOn(!NERtcEx.getInstance().isSpeakerphoneOn());
        v.setSelected(!NERtcEx.getInstance().isSpeakerphoneOn());
    }
}
