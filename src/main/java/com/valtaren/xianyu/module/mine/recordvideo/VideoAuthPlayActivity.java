/*
 * Plays one recorded video whose path and entry tag arrive as intent extras, and shows confirm and
 * cancel only when the tag is 1. Playback opens in onStart and reopens in onResume after a pause.
 * Once frames render, the background turns transparent and the video loops. Confirm compresses
 * files over a size threshold and then uploads, behind a loading dialog. Success deletes the
 * uploaded file and closes the screen, while failure keeps the screen open with a toast.
 */
package com.valtaren.xianyu.module.mine.recordvideo;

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

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.tools.FileSizeUtil;
import com.luck.picture.lib.widget.LoadingDialog;
import com.valtaren.modellib.data.VideoUploader;
import com.valtaren.modellib.net.base.ApiCallback;
import com.valtaren.modellib.net.base.ApiResponse;
import com.valtaren.record.RecordFileHelper;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.module.dynamic.VideoCompressCallback;
import com.valtaren.xianyu.module.dynamic.VideoCompressor;
import com.pingan.baselibs.utils.ToastUtil;

import java.io.File;

public class VideoAuthPlayActivity extends PictureBaseActivity
    implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {

    private VideoView mVideoView;      //视频播放控件
    private ImageView iv_play;         //播放按钮
    private ImageView picture_left_back;
    private String video_path = "";    //传过来的视频地址
    /**
     * -1 means no saved position; onPause stores the playback position in milliseconds, and
     * onResume uses it and resets it to -1.
     */
    private int mPositionWhenPaused = -1;

  private RelativeLayout commitLayout;      // 提交布局
  private TextView confirmButton;           // 确认上传
  private TextView cancelButton;            // 取消
  private LoadingDialog loadingDialog;

  /**
   * Only 1 shows the commit layout and makes back or cancel delete the video file; any other
   * value, including the default 0 when the extra is absent, only previews.
   */
  private int fromTag = 0;          // 从哪个入口进入

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    getWindow()
        .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_auth_play);

    commitLayout = (RelativeLayout) findViewById(R.id.commitLayoutView);
    confirmButton = (TextView) findViewById(R.id.btn_confirm);
    cancelButton = (TextView) findViewById(R.id.btn_cancel);

    picture_left_back = (ImageView) findViewById(R.id.picture_left_back);
    iv_play = (ImageView) findViewById(R.id.iv_play);
    mVideoView = (VideoView) findViewById(R.id.video_view);
    video_path = getIntent().getStringExtra("video_path");
    fromTag = getIntent().getIntExtra("from_tag", 0);

    commitLayout.setVisibility(fromTag == 1 ? View.VISIBLE : View.GONE);
    // The black background covers the view until onPrepared's info listener sees the first
    // rendered frame and clears it.
    mVideoView.setBackgroundColor(Color.BLACK);
    mVideoView.setOnCompletionListener(this);
    mVideoView.setOnPreparedListener(this);
    picture_left_back.setOnClickListener(this);

    confirmButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    iv_play.setOnClickListener(this);
  }

  @Override
  public void onStart() {
    mVideoView.setVideoPath(video_path);
    mVideoView.start();
    super.onStart();
  }

  @Override
  public void onPause() {
    // stopPlayback releases the player, so the position has to be read before it; onResume later
    // reopens the file and seeks back to it.
    mPositionWhenPaused = mVideoView.getCurrentPosition();
    mVideoView.stopPlayback();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    mVideoView = null;
    iv_play = null;
    super.onDestroy();
  }

  @Override
  public void onResume() {
    if (mPositionWhenPaused >= 0) {
      // Reopen here too, since onPause released the player and onStart does not run after a
      // pause that had no stop.
      mVideoView.setVideoPath(video_path);
      mVideoView.start();
      // Example: after a pause at 5200 ms, playback reopens and seeks to 5200, then the marker
      // goes back to -1 so a later resume without a pause starts no second seek.
      mVideoView.seekTo(mPositionWhenPaused);
      mPositionWhenPaused = -1;
    }
    super.onResume();
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    return false;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    if (iv_play != null) {
      iv_play.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.picture_left_back:
      case R.id.btn_cancel:
        // 取消视为删除本次录制的视频文件
        if (fromTag == 1 && !TextUtils.isEmpty(video_path)) {
          File tempFile = new File(video_path);
          if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
          }
        }

        AppNavigator.onVideoPreviewClosed(this);
        finish();
        break;
      case R.id.iv_play:
        mVideoView.start();
        iv_play.setVisibility(View.INVISIBLE);
        break;
      case R.id.btn_confirm:
        // 上传
        processAndUpload(video_path);
        break;
    }
  }

  /**
   * 如果需要，做压缩后上传
   * @param filePath 源文件
   */
  private void processAndUpload(String filePath) {
    loadingDialog = new LoadingDialog(this, "文件上传中，请耐心等待~", false);
    loadingDialog.show();

    // The size is a double in the unit FileSizeUtil selects for 3; anything above 4 is compressed
    // first, so the dialog stays up through both compression and upload.
    double fileSize = FileSizeUtil.getFileOrFilesSize(filePath, 3);
    if (fileSize > 4) {
      // 需要压缩
      compressVideo(filePath);
    } else {
      //不需要压缩，直接调用接口
      uploadFile(filePath);
    }
  }

  /**
   * 压缩视频
   * @param filePath 文件源路径
   */
  private void compressVideo(final String filePath) {
    // The compressed copy gets a timestamp name in the record cache directory, so each attempt
    // writes a new file and the source is left untouched.
    final String outputPath = RecordFileHelper.getVideoCacheDir()
        + System.currentTimeMillis() + ".mp4";
    VideoCompressor.compress(this, filePath, outputPath, new VideoCompressCallback() {

      @Override
      public void onSuccess(String s) {
        super.onSuccess(s);
        // The compressed copy is what gets uploaded and, on success, deleted; the original
        // recording stays on disk.
        uploadFile(outputPath);
      }

      @Override
      public void onFailure(String s) {
        super.onFailure(s);
        // The dismissal and toast are posted to the UI thread; the user stays on this screen with
        // the original file and can confirm again.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            loadingDialog.dismiss();
            ToastUtil.showToast("视频压缩失败，请重新录制视频");
          }
        });
      }
    });
  }

  private void uploadFile(final String filePath) {
    VideoUploader.uploadVideo(new File(filePath)).subscribe(new ApiCallback<ApiResponse>() {
      @Override
      public void onSuccess(ApiResponse data) {
        ToastUtil.showToast(R.string.upload_success_and_wait_for_verify);
        // 删除源文件
        File tempFile = new File(filePath);
        // The deleted file is the one that was uploaded: the original when it was small enough,
        // otherwise the compressed copy.
        if (tempFile != null && tempFile.exists()) {
          tempFile.delete();
        }

        loadingDialog.dismiss();

        VideoAuthPlayActivity.this.finish();
      }

      @Override
      public void onError(String message) {
        // On error the dialog closes but the screen stays open and no file is deleted, so confirm
        // can be pressed again.
        ToastUtil.showToast(message);
        loadingDialog.dismiss();
      }
    });
  }

  /**
   * 音频服务改从 ApplicationContext 获取
   */
  @Override
  protected void attachBaseContext(Context base) {
    // Only AUDIO_SERVICE is redirected, so the AudioManager the VideoView asks for is not created
    // against this activity; every other lookup goes through the normal base context.
    super.attachBaseContext(new ContextWrapper(base) {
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
  public void onPrepared(final MediaPlayer mp) {
    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
      @Override
      public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
          // Clearing the background at the first rendered frame lets the video show through, and
          // looping starts at the same moment.
          mVideoView.setBackgroundColor(0x00000000);
          mp.setLooping(true);
          // 视频开始渲染
          return true;
        }
        return false;
      }
    });
  }
}
