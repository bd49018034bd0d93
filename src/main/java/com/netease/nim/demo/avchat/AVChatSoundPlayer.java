/*
 * Plays call tones through a ToneGenerator on the voice-call stream. play stops whatever is
 * sounding, makes a fresh generator and runs the loop runnable at once; the runnable plays one
 * tone of TONE_MS and, for looping types, posts itself again on the main-thread handler. stop
 * removes queued runs, clears the current type and releases the generator. The public methods and
 * the runnable all synchronize on the instance.
 */
package com.netease.nim.demo.avchat;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * Call sounds: one at a time; the rings loop until stop, the one-shot tones play once.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING(ToneGenerator.TONE_SUP_RINGTONE, true),
        NO_RESPONSE(ToneGenerator.TONE_SUP_CONGESTION, false),
        PEER_BUSY(ToneGenerator.TONE_SUP_BUSY, false),
        PEER_REJECT(ToneGenerator.TONE_CDMA_CALLDROP_LITE, false),
        RING(ToneGenerator.TONE_SUP_RINGTONE, true),
        OUT_CALL(ToneGenerator.TONE_SUP_RINGTONE, true),
        FAST_WAITING(ToneGenerator.TONE_SUP_DIAL, true),
        FAST_CONNECTED(ToneGenerator.TONE_PROP_ACK, false),
        NEW_MSG(ToneGenerator.TONE_PROP_BEEP, false);

        final int tone;
        final boolean loop;

        RingerTypeEnum(int tone, boolean loop) {
            this.tone = tone;
            this.loop = loop;
        }
    }

    private static final int TONE_MS = 1000;
    /**
     * Created lazily under the class lock by instance().
     */
    private static AVChatSoundPlayer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ToneGenerator toneGenerator;
    private RingerTypeEnum playing;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        playing = type;
        try {
            // Half of the maximum volume; if creation throws, the generator stays null and the
            // loop still runs silently, so a looping type keeps reposting and stays reported by
            // getPlaying.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME / 2);
        } catch (RuntimeException e) {
            toneGenerator = null;
        }
        // The first tone plays on the calling thread right away; later repeats run on the main
        // thread.
        loop.run();
    }

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            synchronized (AVChatSoundPlayer.this) {
                // Covers a run that had already started and was waiting on the lock while stop
                // cleared the type.
                if (playing == null) {
                    return;
                }
                if (toneGenerator != null) {
                    toneGenerator.startTone(playing.tone, TONE_MS);
                }
                if (playing.loop) {
                    // With TONE_MS at 1000, the tone lasts 1000 ms and the next run comes 2000 ms
                    // later, giving one second of sound then one second of silence.
                    handler.postDelayed(this, TONE_MS * 2);
                } else {
                    playing = null;
                }
            }
        }
    };

    public synchronized void stop() {
        // Removes queued runs first so none can start a tone on a generator about to be released.
        handler.removeCallbacks(loop);
        playing = null;
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /**
     * The looping sound now playing; null when silent.
     */
    public synchronized RingerTypeEnum getPlaying() {
        return playing;
    }
}
