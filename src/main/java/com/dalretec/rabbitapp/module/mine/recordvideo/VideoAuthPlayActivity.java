/*
 * Plays back a recorded verification video in a loop and, on confirm, uploads it and closes the
 * screen. Intent extras set the file path, whether the confirm and cancel bar is shown, and
 * whether a name-auth screen opens after a successful upload. onStart begins playback. onPause
 * stops it and keeps the position in savedPosition, and onResume restarts from there. The player's
 * prepared, info and completion callbacks clear the black background, turn on looping and bring
 * back the play overlay. Cancel or back deletes the recording when the bar is shown, and success
 * deletes the uploaded file.
 */
package com.dalretec.rabbitapp.module.mine.recordvideo;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import app.navigation.IntentNavigator;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import user.VerifyApi;

import cn.valtaren.xianyu.R;

import java.io.File;

import loading.LoadingDialog;

import utils.ToastUtils2;
import utils.FileSizeUtil;

public class VideoAuthPlayActivity extends FragmentActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener {
    public RelativeLayout commitLayout;
    public TextView confirmButton;
    public TextView cancelButton;
    public ImageView backButton;
    public VideoView videoView;
    public ImageView playButton;
    /**
     * Path of the local clip from the "video_path" extra; it is null when the extra is absent, and
     * it feeds playback, deletion and upload.
     */
    public String videoPath = "";
    /**
     * Playback position in milliseconds saved by onPause; -1 means there is nothing to restore, so
     * only a resume that follows a pause seeks.
     */
    public int savedPosition = -1;
    public LoadingDialog loadingDialog;
    /**
     * A value of 1 shows the confirm and cancel bar and lets cancel or back delete the clip; any
     * other value hides the bar.
     */
    public int fromTag = 0;
    /**
     * When true, a successful upload opens the name-auth screen before this activity finishes.
     */
    public boolean nameAuth = false;


    @Override
    public void attachBaseContext(Context newBase) {
        // Audio service lookups go through the application context
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                // The AudioManager is then created from the application context rather than this
                // activity's context; every other service name goes through the normal lookup.
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the layout is inflated, so the content draws under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_auth_play);
        commitLayout = findViewById(R.id.commitLayoutView);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
        backButton = findViewById(R.id.picture_left_back);
        playButton = findViewById(R.id.iv_play);

        videoView = findViewById(R.id.video_view);
        videoPath = getIntent().getStringExtra("video_path");
        fromTag = getIntent().getIntExtra("from_tag", 0);
        nameAuth = getIntent().getBooleanExtra("name_auth", false);

        // Only from_tag 1 shows the confirm and cancel bar; with the default of 0 the screen is
        // playback only.
        commitLayout.setVisibility(fromTag == 1 ? View.VISIBLE : View.GONE);

        loadingDialog = new LoadingDialog(this);

        // Black covers the view until the first frame renders; onPrepared's info listener then
        // makes it transparent.
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.picture_left_back:
            case R.id.btn_cancel:
                // Deletes the recording only in the from_tag 1 flow and only when a path was
                // given; in both cases it then goes back to real verification.
                if (fromTag == 1 && !TextUtils.isEmpty(videoPath)) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                IntentNavigator.openRealVerify(this);
                finish();
                break;
            case R.id.iv_play:
                videoView.start();
                playButton.setVisibility(View.INVISIBLE);
                findViewById(R.id.tv_play).setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_confirm:
                // Every clip uploads behind the loading dialog, so a second tap starts no second
                // upload.
                double sizeMb = FileSizeUtil.getFileSize(videoPath, 3);
                // Example: a clip that reports 4.2 goes through uploadWithLoading, and a 2.0 clip
                // goes straight to show and upload.
                if (sizeMb > 3) {
                    uploadWithLoading(videoPath, sizeMb);
                    return;
                }
                loadingDialog.show();
                uploadVideo(videoPath);
                break;
        }
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // playButton is set to null in onDestroy, so a completion callback that arrives late
        // touches no views.
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_play).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onDestroy() {
        // Clears the view references so the null check in onCompletion can skip late callbacks.
        this.videoView = null;
        this.playButton = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // stopPlayback releases the player. onResume sets the path again, since onStart does not
        // run after a pause without a stop, and seeks back to this position.
        this.savedPosition = this.videoView.getCurrentPosition();
        this.videoView.stopPlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        int i = this.savedPosition;
        // Example: a pause at 4200 ms stores 4200, and this resume sets the path, starts, seeks to
        // 4200, then resets to -1 so the next resume without a pause does nothing.
        if (i >= 0) {
            this.videoView.setVideoPath(this.videoPath);
            this.videoView.start();
            this.videoView.seekTo(i);
            this.savedPosition = -1;
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        // Runs before onResume. On a first start savedPosition is still -1, so playback begins
        // here from zero.
        this.videoView.setVideoPath(this.videoPath);
        this.videoView.start();
        super.onStart();
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int mp, int what) {
                // The second argument, named mp here, carries the info code; when it is the first
                // rendered frame, the background is cleared and looping starts.
                if (mp == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                    mediaPlayer.setLooping(true);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Shows the loading dialog before the upload starts, so the onError and onSuccess callbacks in
     * uploadVideo always have a shown dialog to dismiss.
     */
    public final void uploadWithLoading(String path, double sizeMb) {
        loadingDialog.show();
        uploadVideo(path);
    }


    /**
     * The result arrives through SimpleSingleObserver. On error the activity stays open with the
     * clip kept, so the user can tap confirm again.
     */
    public final void uploadVideo(String path) {
        VerifyApi.uploadAuthVideo(new File(path))
                .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils2.show(msg);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(SingletonHolder o) {
                        ToastUtils2.showRes(R.string.upload_success_and_wait_for_verify);
                        // The local recording is deleted only after the server accepts it; a
                        // failed upload keeps the file.
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                        loadingDialog.dismiss();
                        // Opens the name-auth screen before finish, so that screen replaces this
                        // one.
                        if (nameAuth) {
                            IntentNavigator.openNameAuth(VideoAuthPlayActivity.this);
                        }
                        finish();
                    }
                });
    }
}
