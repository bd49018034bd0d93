// Stand-in for the KSYun live player's view: a plain TextureView (no network media plays here).
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Keeps the player state a screen drives: a source is "prepared" on the main thread right after
 * prepareAsync, and rendering is reported started (info 3), as the real player does once the
 * stream's first frame arrives.
 */
public class KSYTextureView extends TextureView implements IMediaPlayer {

    private static final int INFO_RENDERING_START = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean background;
    private float volume = 1f;
    private int scalingMode;

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoScalingMode(int mode) {
        scalingMode = mode;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setDataSource(String url) throws java.io.IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("no stream url");
        }
        dataSource = url;
        prepared = false;
    }

    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        final String source = dataSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A source replaced or released meanwhile is not reported.
                if (!source.equals(dataSource)) {
                    return;
                }
                prepared = true;
                playing = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(KSYTextureView.this);
                }
                if (infoListener != null) {
                    infoListener.onInfo(KSYTextureView.this, INFO_RENDERING_START, 0);
                }
            }
        });
    }

    /**
     * Plays url from its start again; flush drops what was buffered of the old one. Without a url
     * nothing is loaded.
     */
    public void reload(String url, boolean flush) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            setDataSource(url);
        } catch (java.io.IOException e) {
            return;
        }
        prepareAsync();
    }

    public boolean isPlayable() {
        return prepared;
    }

    /** The left and right volume, 0 (silent) to 1; there is no sound here to set it on. */
    public void setVolume(float left, float right) {
        volume = Math.max(left, right);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        playing = prepared;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
    }

    public void runInForeground() {
        background = false;
    }

    public void runInBackground(boolean playAudio) {
        background = true;
    }

    public void release() {
        stop();
        dataSource = null;
        preparedListener = null;
        errorListener = null;
        infoListener = null;
    }
}
