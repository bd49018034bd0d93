package com.pingan.baselibs.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * A VideoView played by address, with looping, mute and a play state; with the cache enabled an
 * http(s) video is also saved, and played from the saved file next time.
 */
public class MPVideoView extends VideoView {
    private static final String TAG = "MPVideoView";
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private MediaPlayer player;
    private boolean looping;
    private boolean mute;
    private boolean cacheEnabled;
    private boolean playWhenPrepared;
    private int playState = STATE_IDLE;

    public MPVideoView(Context context) {
        this(context, null);
    }

    public MPVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> {
            player = mp;
            mp.setLooping(looping);
            applyMute();
            if (playState == STATE_PREPARING) {
                playState = playWhenPrepared ? STATE_PLAYING : STATE_PREPARED;
            }
        });
        setOnCompletionListener(mp -> playState = STATE_PLAYBACK_COMPLETED);
        setOnErrorListener((mp, what, extra) -> {
            playState = STATE_ERROR;
            return true;
        });
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setUrl(String url) {
        player = null;
        playWhenPrepared = false;
        playState = STATE_PREPARING;
        if (cacheEnabled && url != null && url.startsWith("http")) {
            File file = new File(new File(getContext().getCacheDir(), "video"), Integer.toHexString(url.hashCode()));
            if (file.exists()) {
                setVideoPath(file.getPath());
                return;
            }
            saveToCache(url, file);
        }
        setVideoURI(url == null ? null : Uri.parse(url));
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyMute();
    }

    @Override
    public void start() {
        super.start();
        if (player != null) {
            playState = STATE_PLAYING;
        } else {
            playWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        super.pause();
        playWhenPrepared = false;
        if (playState == STATE_PLAYING) {
            playState = STATE_PAUSED;
        }
    }

    /**
     * Goes on playing from where pause() left.
     */
    @Override
    public void resume() {
        start();
    }

    public void release() {
        stopPlayback();
        player = null;
        playWhenPrepared = false;
        playState = STATE_IDLE;
    }

    /**
     * -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
     */
    public int getCurrentPlayState() {
        return playState;
    }

    private void applyMute() {
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    private static void saveToCache(String url, File file) {
        new Thread(() -> {
            File dir = file.getParentFile();
            File part = new File(dir, file.getName() + ".part");
            try {
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!part.renameTo(file)) {
                    part.delete();
                }
            } catch (IOException e) {
                part.delete();
                Log.e(TAG, "cache " + url + " failed: " + e.getMessage());
            }
        }).start();
    }
}
