/*
 * Wraps a WxPlayer video view and a play-icon overlay in one frame. The player is driven through
 * play, pause, resume and togglePlay, and taps reach onClick. The icon stays visible while
 * playback is paused by a tap or by togglePlay, and is hidden when playback starts. release frees
 * the player and its media controller.
 */
package cn.valtaren.xianyu.module.dynamic;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.module.dynamic.wxplayer.WxMediaController;
import cn.valtaren.xianyu.module.dynamic.wxplayer.WxPlayer;

public class DynamicVideoLayout extends FrameLayout {

  @BindView(R.id.videoView)
  WxPlayer videoView;
  @BindView(R.id.iv_play)
  ImageView iv_play;
  private Activity activity;
  /**
   * Created once in the constructor and attached to the player. play gives it a title, and release
   * destroys it.
   */
  private WxMediaController mediaController;

  public DynamicVideoLayout(@NonNull Activity activity) {
    super(activity);
    this.activity = activity;
    View rootView = LayoutInflater.from(activity).inflate(R.layout.item_dynamic_video, this);
    ButterKnife.bind(rootView, this);
    initMediaController();
  }
  private void initMediaController(){
    mediaController= new WxMediaController(activity);
    videoView.setMediaController(mediaController);
  }

  /**
   * 播放视频
   */
  public void play(String cover,String url) {
    // The overlay is hidden as soon as playback is requested.
    iv_play.setVisibility(GONE);
    if(videoView!=null){
      // Releases any earlier playback before the new path is set, so one player instance can be
      // reused for several videos.
      videoView.release();
    }
    // The cover argument is passed on as the controller's title.
    mediaController.setTitle(cover);
    videoView.setVideoPath(url);
    videoView.start();
  }

  public void pause() {
    // Pausing only while playing makes repeated calls harmless.
    if (videoView != null && videoView.isPlaying()) {
      videoView.pause();
    }
  }
  public void resume() {
    // Unlike togglePlay, this leaves the play icon's visibility unchanged.
    if(videoView!=null){
      videoView.start();
    }
  }
  public void togglePlay() {
    if(videoView==null){
      return;
    }
    // Flips between playing and paused and keeps the icon in step: it is visible when paused and
    // hidden when playing.
    if (videoView.isPlaying()) {
      videoView.pause();
      iv_play.setVisibility(VISIBLE);
    } else {
      videoView.start();
      iv_play.setVisibility(GONE);
    }
  }

  @OnClick({R.id.videoView, R.id.iv_play})
  public void onClick(View view) {
    switch (view.getId()) {
      // Tapping the icon resumes playback and hides the icon.
      case R.id.iv_play:
        if (videoView != null) {
          videoView.start();
          iv_play.setVisibility(GONE);
        }
        break;
      // Tapping the video always pauses it and shows the icon; a second tap on the video does not
      // resume.
      case R.id.videoView:
        if (videoView != null) {
          videoView.pause();
          iv_play.setVisibility(VISIBLE);
        }
        break;
      default:
        break;
    }
  }
  /**
   * Frees the player and then destroys the controller.
   */
  public void release(){
    if(videoView!=null){
      videoView.release();
    }
    if(mediaController!=null){
      mediaController.destroy();
    }
  }
}
