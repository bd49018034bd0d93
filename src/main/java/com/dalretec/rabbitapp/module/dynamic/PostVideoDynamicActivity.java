/*
 * Screen that previews a freshly recorded or picked video in a loop, takes a caption and publishes
 * it as a dynamic post. Send either clips the video or takes its first sync frame as a cover and
 * saves, compresses and uploads it. The video is then uploaded, then the cover, then the post is
 * created with both returned URLs. Each network step runs from the previous step's success
 * callback, and a failure offers a retry dialog that resumes at the failed step. The shared flags
 * discarded and isProcessing stop late callbacks and double taps once the user leaves or a step is
 * running.
 */
package com.dalretec.rabbitapp.module.dynamic;

import call.ResultCall;

import stack.ActivityStack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.widget.ResizeLayout;
import com.dalretec.rabbitapp.module.home.FriendDetailsActivity;
import com.dalretec.record.activity.RecordBaseActivity;
import com.dalretec.record.gpufilter.helper.MagicFilterType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executors;

import app.navigation.IntentNavigator;

import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;

import app.user.ClubApi;

import util.PathUtils;

import utils.ImageCompressor;
import utils.ScreenUtils;
import utils.ToastUtils2;
import utils.VideoUtils;

import videoclip.VideoClipper;

public class PostVideoDynamicActivity extends RecordBaseActivity implements
		View.OnClickListener {
	public MagicFilterType filterType = MagicFilterType.WARM;
	public LinearLayout editLayout;
	public VideoView videoView;
	public ResizeLayout rootLayout;
	public EditText editText;
	public ImageView checkView;
	public TextView backButton;
	public TextView sendButton;
	public RelativeLayout loadingLayout;
	public TextView loadingTips;


	/**
	 * Read by the background loop in progressRunnable and switched by PostHandler messages 1 and
	 * 3; while false the loop only sleeps.
	 */
	public boolean progressRunning = false;
	public String videoPath;
	public String clipVideoPath;
	public String coverPath;
	public String coverUrl;
	/**
	 * Chooses the send path in onClick: clipVideo when true, cover extraction and upload when
	 * false.
	 */
	public boolean needsClip = false; // 是否需要剪辑
	public boolean isUploading = false;
	/**
	 * Set when the user confirms leaving; every upload step and publishDynamic checks it first, so
	 * callbacks that arrive afterwards stop the chain.
	 */
	public boolean discarded = false;
	public String uploadedVideoUrl;

	public boolean isPublic; // true: 公开 false：私有
	public int fromTag;
	public Handler handler;
	/**
	 * Ends the progressRunnable loop; set in onDestroy, so the worker thread exits within about
	 * one 200 ms sleep.
	 */
	public boolean destroyed;
	/**
	 * Actually marks that onResume has run once, so the first resume does not restart playback
	 * already started in initData.
	 */
	public boolean hasPaused;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏，没有顶部状态栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_preview_video);
		initView();
		initData();
	}

	@SuppressLint("StringFormatMatches")
	public final void initView() {
		videoView = (VideoView) findViewById(R.id.video_view);
		rootLayout = (ResizeLayout) findViewById(R.id.layout_root);
		editLayout = (LinearLayout) findViewById(R.id.layout_edit);
		editText = (EditText) findViewById(R.id.edit_text);
		backButton = (TextView) findViewById(R.id.back);
		sendButton = (TextView) findViewById(R.id.btn_send);
		checkView = (ImageView) findViewById(R.id.iv_check);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		loadingTips = (TextView) findViewById(R.id.tipsLoading);
	}

	@Override
	public void onBackPressed(){
		// While a load is shown, the back action is ignored so an upload in progress is not
		// abandoned halfway.
		if (!isProcessing()) {
			super.onBackPressed();
        }
	}

	public final void initData() {

		// 获取视频路径并播放
		Intent intent = getIntent();
		videoPath = intent.getStringExtra("video_path");
		fromTag = intent.getIntExtra("from_tag",0);

		discarded = false;
		// Without a video path there is nothing to preview or upload, so the screen closes before
		// any listener or handler is set up.
		if(TextUtils.isEmpty(videoPath)){
			finish();
			return;
		}

		// Created here on the main thread, so messages sent from clip or worker threads run their
		// UI work on the main thread.
		handler = new PostHandler();

		videoView.setVideoPath(videoPath);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Looping plus start in the prepared callback keeps the preview replaying until
				// send pauses it.
				mp.setLooping(true);
				mp.start();
			}
		});
		videoView.start();

		rootLayout.setOnInputMethodShowListener(new ResizeLayout.OnInputMethodShowListener() {
			@Override
			public void onInputMethodShow(boolean isShowing) {
				// When the keyboard hides, the edit box drops back to the bottom by clearing the
				// margin set in inputTouchListener.
				if(!isShowing){
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
					layoutParams.setMargins(0,0,0,0);
					editLayout.setLayoutParams(layoutParams);
				}
			}
		});

		editText.setOnTouchListener(inputTouchListener);

		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		editText.requestFocus();
	}

	public View.OnTouchListener inputTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On touch-down the caption box is lifted before the keyboard appears; the 10 ms delay
			// lets the layout flag change apply first.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				rootLayout.setInputMethodShowing(false);
				rootLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
						// The bottom margin is the screen height divided by 1.3 and truncated,
						// e.g. 1920 px gives 1476 px.
						layoutParams.setMargins(0,0,0, (int) (ScreenUtils.screenHeight / 1.3));
						editLayout.setLayoutParams(layoutParams);
					}
				},10);
			}
			// Returning false leaves the touch to the EditText itself, so focus and the cursor
			// still work.
			return false;
		}
	};

	public Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			// Polls every 200 ms; message 2 is sent only while progressRunning is true, and
			// PostHandler does nothing with it.
			while (!destroyed) {
				if (!progressRunning) {
					try {
						Thread.currentThread().sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				handler.sendEmptyMessage(2);
				try {
					Thread.currentThread().sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				confirmExit();
				break;
			case R.id.btn_send:
				// A second tap while a step is running is dropped.
				if (isProcessing()) {
					return;
				}
				videoView.pause();
				// Pausing first keeps the preview from playing behind the loading overlay.
				if (needsClip) {
					clipVideo();
				} else {
					extractAndUploadCover();
				}
				break;
			default:
				break;
		}
	}

	public final void publishDynamic() {
		// An empty video URL means the upload chain did not finish, so the user is told to pick
		// the video again.
		if (uploadedVideoUrl == null || TextUtils.isEmpty(uploadedVideoUrl)) {
			hideLoading();
			ToastUtils2.showToast("视频上传异常，请重新选择视频上传");
			return;
		}
		// Checked after the URL check so a discarded post returns without a toast.
		if(discarded){
			return;
		}
		// From here confirmExit skips its dialog and leaves at once, since the post is already
		// being sent.
		isUploading = true;
		ClubApi.postDynamic(editText.getText().toString(),
				coverUrl,
				uploadedVideoUrl,
				isPublic ? 1 : 0)
				.subscribe(new SimpleSingleObserver<SingletonHolder>(){
					@Override
					public void onError(String errorMsg) {
						ToastUtils2.showToast(errorMsg);
						hideLoading();
					}

					@Override
					public void onSuccess(SingletonHolder singletonHolder) {
						super.onSuccess(singletonHolder);
						ToastUtils2.showToast("发布成功，等待后台审核");
						hideLoading();
						// The local video is deleted only after the server accepts the post, so a
						// failure still leaves it for a retry.
						File localVideo = new File(videoPath);
						if (localVideo.exists()) {
							//noinspection ResultOfMethodCallIgnored
							localVideo.delete();
						}
						// Asks an open friend-details screen, if any, to reload so the new post
						// shows up.
						Activity activity = ActivityStack.getInstance().getActivity(FriendDetailsActivity.class);
						if (activity != null) {
							((FriendDetailsActivity) activity).setNeedRefresh(true);
						}
						finish();
					}
				});

	}

	public class PostHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Each message 0 starts a new single-thread executor running progressRunnable;
					// the loop ends only when destroyed is set.
					Executors.newSingleThreadExecutor().execute(progressRunnable);
					break;
				case 1:
					progressRunning = true;
					break;
				case 3:
					progressRunning = false;
					break;
				case 4:
					// Sent when clipping finishes; shows where the clip was written and closes the
					// screen without uploading.
					Toast.makeText(PostVideoDynamicActivity.this, "视频保存地址   " + clipVideoPath,
							Toast.LENGTH_SHORT).show();
					hideLoading();
					finish();
					break;
				case 2:
					break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Playback is restarted only on later resumes, after onPause paused it.
		if (hasPaused) {
            videoView.start();
        }
		hasPaused = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		videoView.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops pending messages so none reach the screen after it is gone.
			handler.removeCallbacksAndMessages(null);
		}
		destroyed = true;
		videoView.stopPlayback();
	}

	/**
	 * 剪辑视频
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public final void clipVideo() {
		VideoClipper tool = new VideoClipper();
		tool.setInputVideoPath(videoPath);
		// The output name uses the current time in milliseconds, so each clip gets a new file
		// under video/clip/.
		clipVideoPath = PathUtils.getFilePath("video/clip/",
				System.currentTimeMillis() + ".mp4");
		tool.setFilterType(filterType);
		tool.setOutputVideoPath(clipVideoPath);
		tool.setOnFinishListener(new VideoClipper.OnFinishListener() {
			@Override
			public void onFinish() {
				// The finish callback goes through the handler so hideLoading and finish run on
				// the main thread.
				handler.sendEmptyMessage(4);
			}
		});
		try {
			Log.e("hero", "-----VideoPreviewActivity---clipVideo");
			tool.clip(0L, 2000L);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取视频的缩略图
	 *
	 * @return 视频帧，失败时为 null
	 */
	public Bitmap extractVideoFrame() {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			// The time is in microseconds with the nearest sync frame, so this gives the key frame
			// closest to the start.
			bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * 文件保存
	 */
	public String saveBitmapToFile(Bitmap bitmap) {
		String savePath = PathUtils.getRootDir() + "pic/";
		File filePic;
		File filePath = new File(savePath);
		// mkdir creates only the last folder, so it relies on the root directory already existing.
		if (!filePath.exists()) {
			filePath.mkdir();
		}

		String fileName = System.currentTimeMillis() + ".jpg";

		try {
			filePic = new File(filePath, fileName);
			FileOutputStream fos = new FileOutputStream(filePic);
			// JPEG at quality 100 keeps the full frame; size is reduced afterwards by
			// ImageCompressor.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// The path is returned only when the write succeeded; an I/O error gives null.
		return savePath + fileName;
	}

	public final void extractAndUploadCover() {
		Bitmap cover = extractVideoFrame();
		if (cover != null) {
			coverPath = saveBitmapToFile(cover);
		}

		// Empty when no frame could be taken or the file could not be written; the chain stops
		// before any upload.
		if (TextUtils.isEmpty(coverPath)) {
			hideLoading();
			ToastUtils2.showToast("上传文件出错，请重新选择");
			return;
		}
		// 压缩图片
		ImageCompressor.compress(
			this,
			coverPath,
			new ImageCompressor.Callback(){
				// On compression failure coverPath still points at the uncompressed JPEG, which is
				// the one uploaded later.
				@Override
				public void onError(String path, Throwable error) {
					// 压缩失败，直接上传原图
					startVideoUpload(videoPath);
				}

				@Override
				public void onSuccess(String srcPath, String compressedPath) {
					coverPath = compressedPath;
					startVideoUpload(videoPath);
				}
			}
		);
	}

	public final void uploadCover() {
		if(discarded){
			return;
		}
		if(discarded){
			return;
		}
		// A null call means the upload could not be started, which is reported at once rather than
		// through onError.
		ResultCall<String> resultCall = ClubApi.uploadFile(coverPath);
		if(resultCall == null){
			hideLoading();
			ToastUtils2.showToast("上传失败，请重新选择文件上传");
		}else {
			resultCall.subscribe(new SimpleSingleObserver<String>(){
				@Override
				public void onSuccess(String url) {
					super.onSuccess(url);
					coverUrl = url;
					// 获取到poster url后，发布动态
					File localFile = new File(coverPath);
					// The local cover is removed once it is on the server, since only coverUrl is
					// needed from here.
					if (localFile.exists()) {
						//noinspection ResultOfMethodCallIgnored
						localFile.delete();
					}
					publishDynamic();
				}

				@Override
				public void onError(String errorMsg) {
					// 上传poster失败，提示重试
					hideLoading();
					showUploadRetry(coverPath);
				}
			});
		}
	}

	public final void uploadShortVideo(String path) {
		if (path == null || TextUtils.isEmpty(path)) {
			hideLoading();
			ToastUtils2.showToast("上传视频文件出错，请重新选择视频上传");
			return;
		}
		if(discarded){
			return;
		}
		// Both the short and long path end here, so any video goes through this one upload call.
		ResultCall<String> resultCall = ClubApi.uploadFile(path);
		if(resultCall == null){
			hideLoading();
			ToastUtils2.showToast("上传视频文件出错，请重新选择视频上传");
		}else {
			resultCall.subscribe(new SimpleSingleObserver<String>(){
				@Override
				public void onSuccess(String url) {
					super.onSuccess(url);
					// Keeping the video URL means a later cover retry does not upload the video
					// again.
					uploadedVideoUrl = url;
					uploadCover();
				}

				@Override
				public void onError(String errorMsg) {
					hideLoading();
					// The failed video path is handed to the retry dialog, which tells it apart
					// from the cover by comparing with coverPath.
					showUploadRetry(path);
				}
			});
		}
	}

	public final void uploadLongVideo(final String path) {
		uploadShortVideo(path);
	}

	public final void startVideoUpload(String path){
		showLoading("文件上传中，请耐心等待~");
		double videoDur = VideoUtils.getDuration(path, 3);
		// The duration with argument 3 is compared with 2; either branch reaches uploadShortVideo.
		if (videoDur > 2) {
			uploadLongVideo(path);
		} else {
			uploadShortVideo(path);
		}
	}

	public final void showUploadRetry(final String path) {
		new AlertDialog.Builder(this)
			.setMessage("文件上传失败，是否重试？")
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					showLoading("文件上传中，请耐心等待~");
					// A path equal to coverPath resumes at the cover step; any other path restarts
					// the video upload.
					if (TextUtils.equals(path, coverPath)) {
						uploadCover();
					} else {
						uploadShortVideo(path);
					}
				}
			})
			.show();
	}

	public final void showLoading(String text){
		loadingLayout.setVisibility(View.VISIBLE);
		loadingTips.setText(text);
		// Sets the processing flag from the base activity that onClick and onBackPressed check,
		// and locks the send button and caption.
		setProcessing(true);
		sendButton.setClickable(false);
		editText.setClickable(false);
	}

	public final void hideLoading(){
		loadingLayout.setVisibility(View.GONE);
		setProcessing(false);
		sendButton.setClickable(true);
		editText.setClickable(true);
	}

	public final void confirmExit(){
		// With no video or with the post already being published there is nothing to confirm, so
		// the screen exits at once.
		if(videoPath == null || videoPath.isEmpty() || isUploading){
			deleteVideoAndExit();
			return;
		}
		// 显示退出弹窗
		new AlertDialog.Builder(this)
			.setTitle("提示")
			.setMessage("取消后，内容将不会被保留。确定取消发布吗？")
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Set before leaving so any upload callback still in flight stops at its
					// discarded check.
					discarded = true;
					dialog.dismiss();
					deleteVideoAndExit();
				}
			})
			.show();
	}

	public final void deleteVideoAndExit(){
		// 删除录制文件
		if (!TextUtils.isEmpty(videoPath) && fromTag == 0) {
			File file = new File(videoPath);
			if (file.exists()) {
				file.delete();
			}
		}
		// Opens the recording screen again before this one closes, so leaving returns the user to
		// recording.
		IntentNavigator.openVideoRecordDefault(PostVideoDynamicActivity.this,200,2);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and routed through confirmExit, so leaving always goes
		// through the discard checks.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
