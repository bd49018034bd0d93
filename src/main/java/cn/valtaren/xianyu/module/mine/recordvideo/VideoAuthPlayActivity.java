/*
 * Plays back a recorded verification video on a VideoView and, when opened in the commit flow,
 * lets the user confirm or discard it. onCreate reads the path, flow tag and name-auth flag from
 * the intent. onStart loads and starts the video, and onPause/onResume save and restore its
 * position. Confirm measures the file, compresses it when it is over the threshold, then uploads
 * it, and the shared loadingDialog stays up until the upload or compression ends. Back or cancel
 * deletes the recording in the commit flow and leaves through AppNavigator.
 */
package cn.valtaren.xianyu.module.mine.recordvideo;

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

import cn.valtaren.xianyu.R;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.config.Constants;
import com.luck.picture.lib.tools.FileSizeUtil;
import com.luck.picture.lib.widget.LoadingDialog;

import appkit.core.common.AppNavigator;
import appkit.core.common.media.compress.VideoCompressCallback;
import appkit.core.common.media.compress.VideoCompressor;

import support.net.api.data.response.ApiCallback;
import support.net.api.data.response.ApiResult;
import support.net.api.upload.FileUploader;
import support.ui.common.util.ToastUtil;

import java.io.File;

public class VideoAuthPlayActivity extends PictureBaseActivity
        implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener {

    /**
     * 录制传值标记
     */
    public static final int FROM_COMMIT = 1;

    /**
     * Taken from the from_tag extra; only FROM_COMMIT shows the confirm/cancel bar and lets cancel
     * delete the file.
     */
    public int fromTag = 0;

    public ImageView backView, playButton;
    public RelativeLayout commitLayout;
    public TextView confirmButton, cancelButton;

    public String videoPath = "";

    public LoadingDialog loadingDialog;

    /**
     * -1 means there is no position to restore; onPause stores the current position and onResume
     * seeks to it, then resets it to -1.
     */
    public int playPosition = -1;

    public VideoView videoView;

    /**
     * When true, a successful upload also tells AppNavigator that a name-auth video was uploaded,
     * before the activity finishes.
     */
    public boolean nameAuth = false;

    @Override
    public void attachBaseContext(Context newBase) {
        // Audio service lookups go to the application context, so the AudioManager that the
        // VideoView obtains is bound to the application rather than to this activity.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picture_left_back:
            case R.id.btn_cancel:
                // Outside the commit flow the file is only being viewed, so it is left on disk.
                if (fromTag == FROM_COMMIT && !TextUtils.isEmpty(videoPath)) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                AppNavigator.onVideoAuthCancel(VideoAuthPlayActivity.this);
                finish();
                break;
            case R.id.iv_play:
                videoView.start();
                playButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_confirm:
                // The measured size is checked against two thresholds: above 3 the file is
                // compressed, and if compression fails the original is still uploaded when the
                // size is below 5. For example, size 4 compresses, fails and uploads the original,
                // while size 6 fails with a toast.
                double size = FileSizeUtil.getFileOrFilesSize(videoPath, 3);
                if (size > 3) { // 3M以内的不压缩
                    compressVideo(videoPath, size);
                } else {
                    // compressVideo shows the dialog itself, so it is only shown here on the
                    // direct-upload branch.
                    loadingDialog.show();
                    uploadVideo(videoPath);
                }
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Guarded because onDestroy sets playButton to null.
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_auth_play);
        commitLayout = findViewById(R.id.commitLayoutView);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
        backView = findViewById(R.id.picture_left_back);
        playButton = findViewById(R.id.iv_play);
        videoView = findViewById(R.id.video_view);
        videoPath = getIntent().getStringExtra("video_path");
        fromTag = getIntent().getIntExtra("from_tag", 0);
        nameAuth = getIntent().getBooleanExtra("name_auth", false);
        // The confirm/cancel bar is hidden outside the commit flow, so only back can be used
        // there.
        commitLayout.setVisibility(fromTag == FROM_COMMIT ? View.VISIBLE : View.GONE);
        loadingDialog = new LoadingDialog(this);
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        backView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        videoView = null;
        playButton = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // stopPlayback releases the player, so the position has to be read first; onResume reloads
        // the path (onStart does not run after a pause without a stop) and seeks back.
        playPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The view stays black until the first frame renders; then the background is cleared and
        // the player loops. Returning true marks that event as handled.
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // video started
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                    mediaPlayer.setLooping(true);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        if (playPosition >= 0) {
            // stopPlayback in onPause released the player, so the path must be loaded again before
            // seeking to the saved position.
            videoView.setVideoPath(videoPath);
            videoView.start();
            videoView.seekTo(playPosition);
            playPosition = -1;
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        // 播放
        videoView.setVideoPath(videoPath);
        videoView.start();
        super.onStart();
    }

    private void compressVideo(final String path, final double size) {
        this.loadingDialog.show();

        // The compressed copy gets a new name from the current time in milliseconds, so it never
        // overwrites the original recording at path.
        String outputVideoPath = Constants.getBaseFolder() + System.currentTimeMillis() + ".mp4";
        VideoCompressor.compress(this, path, outputVideoPath, new VideoCompressCallback() {
            @Override
            public void onSuccess(String message) {
                super.onSuccess(message);
                uploadVideo(outputVideoPath);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // The original is uploaded only when it is below 5; otherwise the user is asked to
                // record again.
                if (size < 5) {
                    uploadVideo(path);
                } else {
                    // Dialog and toast changes are posted to the UI thread because the failure
                    // callback may run on another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            ToastUtil.showText("视频压缩失败，请重新录制的视频");
                        }
                    });
                }
            }

        });

    }

    private void uploadVideo(final String path) {
        FileUploader.upload(new File(path)).execute(
                new ApiCallback<ApiResult>() {
                    @Override
                    public void onError(String msg) {
                        // On failure the dialog closes but the activity stays open, so the user
                        // can confirm again or cancel.
                        ToastUtil.showText(msg);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(ApiResult role) {
                        ToastUtil.showRes(R.string.upload_success_and_wait_for_verify);
                        // Deletes the file that was uploaded, which is either the compressed
                        // output or the original recording.
                        File file = new File(path);
                        if (file.exists()) { // 删除视频文件
                            file.delete();
                        }
                        loadingDialog.dismiss();

                        if (nameAuth) {
                            AppNavigator.onNameAuthVideoUploaded(VideoAuthPlayActivity.this);

                        }
                        finish();
                    }
                }
        );
    }
}
