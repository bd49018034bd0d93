/*
 * Shows one kind of greeting (text, audio or image, picked by the "type" argument) as a
 * pull-to-refresh list, and lets the user add entries, delete entries and play audio entries
 * inline. User actions go to SayHelloPresenter, which answers through the SayHelloSetView
 * callbacks below. Those callbacks dismiss the loading dialog and other dialogs, then insert or
 * remove single adapter rows rather than reloading the list. Audio playback shares mediaPlayer,
 * playingPosition, currentAudioUrl and the two icon-view fields. That state is reset when a row is
 * deleted, and playback is stopped when the page is hidden or destroyed.
 */
package com.dalretec.rabbitapp.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.netease.nim.uikit.rabbit.common_words.AddAudioWordActivity;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.dalretec.rabbitapp.dialog.SetSayHelloAddTextDialog;
import com.dalretec.rabbitapp.dialog.SetSayHelloDeleteDialog;
import com.dalretec.rabbitapp.module.dynamic.SpaceItemDecoration;
import com.dalretec.rabbitapp.module.face.RealVerifyAct;
import com.dalretec.rabbitapp.module.mine.adapter.SetSayHelloAdapter;
import com.dalretec.rabbitapp.mvp.presenter.SayHelloPresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import loading.LoadingDialog;

import rabbit.ui.callback.SayHelloSetView;

import utils.FastClickGuard;
import utils.ToastUtils2;
import utils.PermissionUtil;
import utils.ScreenUtils;
import utils.PictureUtil;

import app.user.UserRepository;

import AppContext.AppContextHolder;

/**
 * Acts as its own presenter view, refresh listener and adapter click listener, so every list and
 * network event lands in this instance.
 */
public class SetSayHelloListFragment extends BasePagerFragment implements SayHelloSetView
    , SwipeRefreshLayout.OnRefreshListener
    , BaseQuickAdapter.OnItemChildClickListener
    , BaseQuickAdapter.OnItemClickListener {

  @BindView(R.id.tv_add_hint) public TextView tvDddHint;

  @BindView(R.id.rv_list)
  public RecyclerView rv_list;

  @BindView(R.id.refreshLayout) public SwipeRefreshLayout refreshLayout;

  public SetSayHelloAdapter adapter;
  public SayHelloPresenter presenter;

  public MediaPlayer mediaPlayer;
  /**
   * Adapter position of the row whose audio was last started, or -1 for none; it is reset whenever
   * a row is inserted at the top or removed, because both shift positions.
   */
  public int playingPosition = -1;
  /**
   * Url handed to stopAudio so the player can be re-prepared on the last played clip.
   */
  public String currentAudioUrl;
  public View currentAudioView;
  /**
   * Both point at the last started row's play icon; lastAudioView is the one stopped when another
   * row is tapped.
   */
  public View lastAudioView;

  public SetSayHelloAddTextDialog addTextDialog;
  public SetSayHelloDeleteDialog deleteDialog;

  public LoadingDialog loadingDialog;

  /**
   * Expected to be "text", "audio" or "img"; it decides which add action runs and which saved or
   * returned entries get inserted.
   */
  public String sayHelloType;

  public boolean initialized;

  /**
   * Starts true, so onResume stops audio until onHiddenChanged(false) reports the page as shown.
   */
  public boolean hidden = true;

  public UserInfo userInfo;

  @Override public int getContentViewId() {
    return R.layout.fragment_say_hello_list;
  }

  @Override public void initView() {
    presenter = new SayHelloPresenter(this);
    userInfo = UserRepository.getCurrentUser();
    loadingDialog = new LoadingDialog(getContext());

    // Presenter, user snapshot and loading dialog above are rebuilt on every call, but the list
    // setup below runs only once per instance.
    if (initialized) {
      return;
    }
    initialized = true;

    rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
    rv_list.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(6F), ScreenUtils.dp2px(10F)));
    adapter = new SetSayHelloAdapter();
    // Binding lets BaseQuickAdapter find row views later through getViewByPosition, which the
    // audio click relies on.
    adapter.bindToRecyclerView(rv_list);
    rv_list.setAdapter(adapter);
    ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);

    refreshLayout.setFocusableInTouchMode(true);
    refreshLayout.setOnRefreshListener(this);

    // The whole list arrives in one onRefresh load, so paging is off.
    adapter.setEnableLoadMore(false);
    adapter.setOnItemChildClickListener(this);
    adapter.setOnItemClickListener(this);
    rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

      }
    });
    rv_list.setNestedScrollingEnabled(false);

    // Hint wording defaults to the text case; "audio" and "img" replace it, and any other type
    // keeps the text wording.
    String hint = "文字";
    if ("audio".equals(sayHelloType)) {
      hint = "语音";
    }

    if ("img".equals(sayHelloType)) {
      hint = "图片";
    }
    tvDddHint.setHint(getString(R.string.set_say_hello_add_hint, hint));

  }


  /**
   * Each type branch is independent; for a type outside the three, nothing happens.
   */
  @OnClick({R.id.btn_add}) public void click(View v) {
    if ("text".equals(sayHelloType)) {
      if (getActivity() == null) return;
      if (addTextDialog == null) {
        addTextDialog = new SetSayHelloAddTextDialog();
      }
      // The listener is set again on every tap, so a reused dialog still routes its confirmed text
      // to sendText.
      addTextDialog.setOnConfirmListener(content -> SetSayHelloListFragment.this.sendText(content));
      showDialogFragment(getActivity(),addTextDialog);
    }

    if ("audio".equals(sayHelloType)) { //语音打招呼
      if (getActivity() == null) return;
      Intent intent = new Intent(getActivity(), AddAudioWordActivity.class);
      intent.putExtra(AddAudioWordActivity.ACTION_ADD_AUDIO, "auto_set_say_hello");
      // Request code 1000 is matched in onActivityResult to insert the recorded clip.
      startActivityForResult(intent, 1000);
    }

    if ("img".equals(sayHelloType)) {  //图片打招呼
      if (getActivity() == null) return;
      // Verification status comes from the user snapshot taken in initView: a missing user or 0
      // opens verification, 1 opens the gallery after the storage permission is granted, and 2
      // only shows a waiting toast.
      if (userInfo == null || userInfo.realmGet$is_real_verifty() == 0) {
        startActivity(new Intent(getActivity(), RealVerifyAct.class));
        return;
      }
      if (userInfo.realmGet$is_real_verifty() == 1) {//放行
        PermissionUtil.requestPermissions(getActivity(), new PermissionUtil.PermissionCallback() {
          @Override
          public void onRequestFail(String permissionName) {
            ToastUtils2.show(String.format("请同意%s，用于访问本地相册图片功能", permissionName));
          }

          @Override
          public void onRequestSuccess() {
            // Picks one image; onActivityResult handles gallery results under request code 1.
            PictureUtil.openGallery(SetSayHelloListFragment.this, SelectMimeType.ofImage(), 1,1, true, false, false, null);
          }
        }, PermissionUtil.getStoragePermissions());
      }
      if (userInfo.realmGet$is_real_verifty() == 2) {
        ToastUtils2.show("等待真人认证通过后，才可以使用图片功能");
      }
    }
  }

  /**
   * The loading dialog opens only while the host activity is alive; onSayHelloSaved dismisses it
   * when the save returns.
   */
  private void sendText(String text) {
    if (loadingDialog != null && !loadingDialog.isShowing() && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
      loadingDialog.show();
    }
    if (presenter != null) {
      presenter.saveSayHello(text, "text",null,0);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or empty result is ignored for both request codes.
    if (resultCode != Activity.RESULT_OK || data == null) {
      return;
    }
    if (requestCode == 1000) {
      SetSayHelloInfo result = (SetSayHelloInfo) data.getSerializableExtra("extra_result_audio");
      // The clip is inserted only when both it and this page are audio, and it goes to the top, so
      // every existing row moves down by one and the playing index becomes stale.
      if (result != null && "audio".equals(result.mediatype) && "audio".equals(sayHelloType)) {
        playingPosition = -1;
        adapter.addData(0, result);
      }
    } else if (requestCode == 1){
      List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
      if (result != null && !result.isEmpty()
          && result.get(0) != null && presenter != null) {
        String path = result.get(0).getPath();
        // Content URIs are turned into a file path; an empty path or one that is not an existing
        // regular file drops the pick without a message.
        if (PictureMimeType.isContent(path)){
          path = PictureFileUtils.getPath(AppContextHolder.getAppContext(), Uri.parse(path));
        }
        if (TextUtils.isEmpty(path)) {
          return;
        }
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
          return;
        }
        // The upload result arrives in onAvatarUploaded, which then saves it as an image greeting.
        presenter.uploadImage(file);
      }
    }
  }

  /**
   * The message is ignored; only the list's visibility is restored and the refresh spinner is
   * stopped.
   */
  @Override public void showSayHelloError(String msg) {
    if(rv_list!=null && rv_list.getVisibility() == View.GONE){
      rv_list.setVisibility(View.VISIBLE);
    }
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }
  }

  @Override public void showSayHelloList(List<SetSayHelloInfo> list) {
    if(rv_list!=null && rv_list.getVisibility() == View.GONE){
      rv_list.setVisibility(View.VISIBLE);
    }
    if (adapter != null) {
      // Replaces all rows, so any index-based audio state no longer matches the list.
      adapter.setNewData(list);
      if (refreshLayout != null) {
        refreshLayout.setRefreshing(false);
      }
    }
  }

  /**
   * Builds the new row locally with delete "0". A save whose type differs from this page's type
   * only dismisses the loading dialog.
   */
  @Override public void onSayHelloSaved(String content, String type, String url, long size) {
    if (loadingDialog !=null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    if ("text".equals(type) && "text".equals(sayHelloType)){
      if (addTextDialog != null && addTextDialog.isVisible()) {
        addTextDialog.dismiss();
      }
      SetSayHelloInfo info = new SetSayHelloInfo();
      info.content = content;
      info.mediatype = type;
      info.delete = "0";
      adapter.addData(0, info);
    }

    if ("img".equals(type) && "img".equals(sayHelloType)) {
      SetSayHelloInfo info = new SetSayHelloInfo();
      info.mediatype = type;
      info.delete = "0";
      info.url = url;
      adapter.addData(0, info);
    }

  }

  /**
   * The value is used as an adapter row index, matching the position given to
   * presenter.deleteSayHello. For example, with 3 rows, index 3 fails the size check and nothing
   * is removed.
   */
  @Override public void onSayHelloTypeChanged(int mediaType) {
    if (deleteDialog !=null && deleteDialog.isVisible()) {
      deleteDialog.dismiss();
    }
    if (loadingDialog !=null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    if (mediaType >= 0 && adapter != null && adapter.getData().size() > mediaType) {
      // Audio is stopped and all playback tracking is cleared before the removal, because
      // positions after the removed row shift up by one.
      stopAudio(lastAudioView,currentAudioUrl);
      playingPosition = -1;
      currentAudioView = null;
      lastAudioView = null;
      adapter.remove(mediaType);
    }
  }

  @Override public void onTipMsg(String msg) {
    ToastUtils2.show(msg);
  }

  @Override public void initTO() {

  }

  @Override public void parseBundle(Bundle bundle) {
    super.parseBundle(bundle);
    // Expects a non-null bundle; a missing key leaves the type null, and then no add branch
    // matches.
    sayHelloType = bundle.getString("type");
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
    }
    // Playback is stopped before the player is released, and the field is nulled so any later
    // stopAudio call skips the player.
    stopAudio(currentAudioView, currentAudioUrl);
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    if (addTextDialog != null && addTextDialog.isVisible()) {
      addTextDialog.dismiss();
    }
    if (deleteDialog != null && deleteDialog.isVisible()) {
      deleteDialog.dismiss();
    }
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Recorded for onResume, which uses it to decide whether playback may continue.
    this.hidden = hidden;
    if (hidden) {
      stopAudio(currentAudioView, currentAudioUrl);
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (!hidden) {
      // When shown, this replays onHiddenChanged(false), which only records the flag.
      this.onHiddenChanged(false);
    }else{
      stopAudio(currentAudioView, currentAudioUrl);
    }
  }

  @Override
  public void loadData(boolean first, boolean isVisibleToUser) {
    // Loads the first time the page becomes visible. Any other change stops audio.
    if (first && isVisibleToUser) {
      onRefresh();
    }else {
      stopAudio(currentAudioView, currentAudioUrl);
    }
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
    SetSayHelloInfo item = (SetSayHelloInfo) adapter.getItem(position);
    // Taps on a missing row, or rapid repeat taps, are dropped.
    if (item == null || FastClickGuard.isFastClick()) {
      return;
    }

    switch (view.getId()) {
      case R.id.btn_delete:
        if (deleteDialog == null) {
          deleteDialog = new SetSayHelloDeleteDialog();
        }
        // The callback is replaced on every tap so that it captures this row's item and position.
        deleteDialog.setCallback(new SetSayHelloDeleteDialog.DeleteDialogCallback() {
          @Override
          public void doCancelAction() {
            deleteDialog.dismiss();
          }

          @Override
          public void doOkAction() {
            if (loadingDialog != null && !loadingDialog.isShowing() && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
              loadingDialog.show();
            }
            if (presenter != null) {
              // When the delete succeeds, onSayHelloTypeChanged removes the row at this position.
              presenter.deleteSayHello(item.id, position);
            }
          }
        });
        showDialogFragment(getActivity(), deleteDialog);
        break;
      case R.id.audio_ll:
        // Tapping the playing row again restarts it from the beginning, because playAudio rebuilds
        // the player; tapping another row first stops the previous row's icon.
        if (playingPosition == position) {
          playAudio(currentAudioView,item.url);
        }else{
          stopAudio(lastAudioView, currentAudioUrl);
          lastAudioView = null;
          // getViewByPosition takes a layout position that counts headers; for example, with one
          // header, row 2 is found at 3.
          currentAudioView = adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.iv_audio_play);
          playAudio(currentAudioView, item.url);
          playingPosition = position;
          currentAudioUrl = item.url;
          lastAudioView = currentAudioView;
        }
        break;
      case R.id.iv_image:
        // The row's url is wrapped in a one-item LocalMedia list for the previewer.
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(item.url);
        selectList.add(localMedia);
        PictureUtil.previewPictures(getActivity(), position, selectList, false);
        break;
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
  }

  /**
   * An empty url shows a toast and leaves the current playback untouched.
   */
  public void playAudio(View view, String url) {
    if (TextUtils.isEmpty(url)) {
      ToastUtils2.show("文件不存在");
      return;
    }
    stopAudio(view, url);
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
    // A fresh player is made for every play, after any old one is released, so no listener or data
    // source carries over.
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mp) {
        stopAudio(view, url);
      }
    });
    try {
      mediaPlayer.setDataSource(url);
      // prepare() loads the source synchronously on the calling thread before start().
      mediaPlayer.prepare();
      mediaPlayer.start();
    } catch (IOException e) {
      e.printStackTrace();
      // On a load failure the player is discarded, so stopAudio skips it until the next play.
      mediaPlayer.release();
      mediaPlayer = null;
      ToastUtils2.show("播放失败");
      return;
    }
    if(view!=null) {
      // The icon switches to the animated drawable, which startAnimation starts only if the
      // background really is an AnimationDrawable.
      view.setBackgroundResource(R.drawable.auto_set_say_hello_audio_animation);
    }
    startAnimation(view);
  }

  public final void startAnimation(View view) {
    if (view != null && view.getBackground() instanceof AnimationDrawable) {
      ((AnimationDrawable) view.getBackground()).start();
    }
  }

  /**
   * The completion listener is cleared before stop() so it does not fire again. The player is then
   * reset and re-prepared on url at position 0, which leaves it loaded but idle.
   */
  public void stopAudio(View view, String url) {
    try {
      if (mediaPlayer != null) {
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepare();
        mediaPlayer.seekTo(0);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    stopAnimation(view);
  }

  public final void stopAnimation(View view) {
    if (view != null && view.getBackground() instanceof AnimationDrawable) {
      ((AnimationDrawable) view.getBackground()).stop();
      // Resets to the static icon only when the view was animating.
      view.setBackgroundResource(R.drawable.ic_set_say_hello_audio_3);
    }
  }

  @Override public void onRefresh() {
    if (refreshLayout != null) {
      // The spinner is cleared again by showSayHelloList or showSayHelloError.
      refreshLayout.setRefreshing(true);
    }
    if (presenter != null) {
      presenter.loadSayHelloList(sayHelloType);
    }
  }


  @Override
  public void onAvatarUploaded(String url, File file) {
    // Saves the uploaded url with the local file's byte size, and the save answer reaches
    // onSayHelloSaved as type "img".
    if (presenter != null && file != null && !TextUtils.isEmpty(url)) {
      presenter.saveSayHello(null, "img",url,file.length());
    }
  }

  public void showDialogFragment(FragmentActivity activity, DialogFragment dialogFragment) {
    if (activity == null || dialogFragment == null) return;
    // A dialog still attached from an earlier show is removed first, because showing a fragment
    // that is already added throws.
    if (dialogFragment.isAdded()) {
      activity.getSupportFragmentManager().beginTransaction().remove(dialogFragment).commit();
    }
    if (activity.isDestroyed() || activity.isFinishing()) {
      return;
    }
    // The simple class name is used as the tag, so each dialog class shares one tag.
    dialogFragment.show(activity.getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
  }
}
