/*
 * Screen for posting a dynamic with picked media. A four-column grid shows the selection, a check
 * row toggles privacy, and send uploads each file in turn before publishing. The selection is
 * saved as JSON under SpKey.SELECT_PIC. It is written when the picker opens, read back on start
 * and on return from the picker, and removed only when the user confirms discarding. Uploads chain
 * through uploadIndex and uploadedIds: each success appends the returned id and either moves on to
 * the next file or, after the last one, publishes. A failed upload offers a retry of the same
 * file.
 */
package com.valtaren.xianyu.module.dynamic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valtaren.modellib.api.DynamicApi;
import com.valtaren.modellib.data.model.CurrentUser;
import com.valtaren.modellib.net.base.ApiCallback;
import com.valtaren.modellib.net.base.ApiResponse;
import com.valtaren.record.widget.LoadingDialog;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.module.dynamic.adapter.MediaGridAdapter;
import com.valtaren.xianyu.module.live.FriendDetailsActivity;
import com.pingan.baselibs.base.AppManager;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:  发表图片动态
 */
public class PostImgDynamicActivity extends BaseActivity {
    @BindView(R.id.et_content)
    TextView                          et_content;
    @BindView(R.id.iv_check)
    ImageView                         iv_check;
    @BindView(R.id.ll_check)
    LinearLayout                      ll_check;
    @BindView(R.id.tv_private_tips)
    TextView                          tv_private_tips;
    @BindView(R.id.rv_pic)
    RecyclerView                      rv_pic;
    /**
     * The current selection. It is never null once loadSavedMedia has run, and it is handed to the
     * adapter through setList.
     */
    private List<LocalMedia>          selectedMedia;
    private Gson                      gson;
    private LoadingDialog             loadingDialog;
    /**
     * Toggled by the check row and sent as 1 or 0 when publishing.
     */
    private boolean                   isPrivate;
    private MediaGridAdapter          mediaAdapter;
    /**
     * Position of the file being uploaded. It is reset to 0 on each send and advances only after a
     * successful upload.
     */
    private int                       uploadIndex = 0;
    /**
     * Ids returned by the server, joined with commas, e.g. "a,b,c" for three files. It is rebuilt
     * on each send.
     */
    private StringBuilder             uploadedIds;
    private String filePath;

    @Override
    @SuppressLint("StringFormatMatches")
    public void initView() {
        gson = new Gson();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rv_pic.setLayoutManager(layoutManager);
        // Runs before the adapter exists, so here it only fills selectedMedia; setList below
        // passes that list to the adapter.
        loadSavedMedia();
        mediaAdapter = new MediaGridAdapter(this, new MediaGridAdapter.OnPickListener() {
            @Override
            public void onPick(List<LocalMedia> pictures) {
                // Keeps the adapter's list and saves it, so loadSavedMedia can read it back when
                // the picker returns.
                selectedMedia = pictures;
                PropertiesUtil.getInstance()
                              .setString(PropertiesUtil.SpKey.SELECT_PIC, gson.toJson(pictures));
                AppNavigator.openPictureSelector(PostImgDynamicActivity.this);
            }
        });
        mediaAdapter.setOnItemClickListener(new MediaGridAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectedMedia
                        .size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // The kind from pictureToVideo picks the preview: 1 opens the gallery preview
                    // at this position, 2 plays the file as video, and 3 plays it as audio.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PostImgDynamicActivity.this)
                                           .themeStyle(R.style.picture_default_style)
                                           .openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(PostImgDynamicActivity.this)
                                           .externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(PostImgDynamicActivity.this)
                                           .externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        mediaAdapter.setList(selectedMedia);
        rv_pic.setAdapter(mediaAdapter);

        loadingDialog = new LoadingDialog(this, "资料上传中，请耐心等待", false);
        tv_private_tips.setText(String.format(getString(R.string.str_private_dynamic_post_tips), 20));
        // The user row is copied out of Realm so that its VIP info can still be read after
        // realm.close() below.
        Realm realm = Realm.getDefaultInstance();
        CurrentUser currentUser = realm.where(CurrentUser.class)
                                              .findFirst();
        if (currentUser != null) {
            currentUser = realm.copyFromRealm(currentUser);
        }
        int vipType = 0;
        if (currentUser != null) {
            vipType = currentUser.getVipInfo()
                                 .getVipType();
        }
        realm.close();
        // When vipType is 1 the privacy row and tip are hidden, so isPrivate can't be toggled and
        // stays false.
        ll_check.setVisibility(vipType == 1 ? View.GONE : View.VISIBLE);
        tv_private_tips.setVisibility(vipType == 1 ? View.GONE : View.VISIBLE);
    }

    private void loadSavedMedia() {
        String json = PropertiesUtil.getInstance()
                                    .getString(PropertiesUtil.SpKey.SELECT_PIC, "");
        // Gson returns null for an empty string, so when nothing has been saved the list falls
        // back to an empty one.
        selectedMedia = gson.fromJson(json, new TypeToken<List<LocalMedia>>() {}.getType());
        if (selectedMedia == null) {
            selectedMedia = new ArrayList<>();
        }
        // The adapter exists only when this is called from onActivityResult; the reloaded list
        // then replaces the adapter's list and the grid is redrawn.
        if (mediaAdapter != null) {
            mediaAdapter.setList(selectedMedia);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void init() {

    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_post_dynamic;
    }

    @Override
    @OnClick({R.id.ll_check, R.id.tv_cancel, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                confirmDiscard();
                break;
            case R.id.ll_check:
                isPrivate = !isPrivate;
                iv_check.setImageResource(isPrivate ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
                break;
            case R.id.tv_send:
                uploadedIds = new StringBuilder();
                // start uploading again from the first file
                uploadIndex = 0;
                // 发送
                if (selectedMedia == null || selectedMedia.isEmpty()) {
                    ToastUtil.showToast("请选择图片");
                    return;
                }
                // The loading dialog stays up through all uploads and is dismissed on a missing
                // path, an upload error, or a publish result.
                loadingDialog.show();
                uploadNext();
                break;
        }
    }

    private void uploadNext() {
        // Ends the chain quietly once the index passes the last file.
        if (selectedMedia == null || selectedMedia.isEmpty() || uploadIndex >= selectedMedia.size()) {
            return;
        }
        uploadCurrentFile();
    }

    private void uploadCurrentFile() {
        // Prefers the compressed file and falls back to the original path. If both are empty,
        // sending stops at this index.
        filePath = selectedMedia.get(uploadIndex).getCompressPath();
        if (TextUtils.isEmpty(filePath)) {
            filePath = selectedMedia.get(uploadIndex).getPath();
            if (TextUtils.isEmpty(filePath)) {
                loadingDialog.dismiss();
                ToastUtil.showToast("上传失败，请重新选择文件~");
                return;
            }
        }
        DynamicApi.uploadImage(filePath)
                  .subscribe(new ApiCallback<String>() {
                      @Override
                      public void onError(String msg) {
                          loadingDialog.dismiss();
                          showRetryUploadDialog();
                      }

                      @Override
                      public void onSuccess(String result) {
                          super.onSuccess(result);
                          // An empty id is handled like an error, so it dismisses the dialog and
                          // offers a retry of the same index.
                          if (!TextUtils.isEmpty(result)) {
                              // The comma goes only before ids after the first, so three uploads
                              // give "id0,id1,id2".
                              if (uploadIndex > 0) {
                                  uploadedIds.append(",");
                              }
                              uploadedIds.append(result);
                              //上传完了
                              if (uploadIndex == selectedMedia.size() - 1) {
                                  publishDynamic();
                              } else {
                                  uploadIndex++;
                                  uploadNext();
                              }
                          } else {
                              onError("文件上传失败");
                          }
                      }
                  });
    }

    private void publishDynamic() {
        if (TextUtils.isEmpty(uploadedIds)) {
            ToastUtil.showToast("发布失败，请重新选择文件");
            return;
        }
        // Sends the text, the joined ids, an empty string and the privacy flag as 1 or 0.
        DynamicApi.postDynamic(et_content.getText()
                               .toString(), uploadedIds.toString(), "", isPrivate ? 1 : 0)
                  .subscribe(new ApiCallback<ApiResponse>() {
                      @Override
                      public void onError(String msg) {
                          loadingDialog.dismiss();
                          ToastUtil.showToast(msg);
                      }

                      @Override
                      public void onSuccess(ApiResponse result) {
                          super.onSuccess(result);
                          ToastUtil.showToast("发布成功，等待后台审核");
                          loadingDialog.dismiss();
                          // If AppManager finds an open FriendDetailsActivity, it is told to
                          // refresh before this screen closes.
                          FriendDetailsActivity activity = (FriendDetailsActivity) AppManager.getInstance()
                                                                                             .findActivity(FriendDetailsActivity.class);
                          if (activity != null) {
                              activity.setRefresh(true);
                          }
                          finish();
                      }
                  });
    }

    /**
     * Retry uploads the file at the current uploadIndex again and keeps the ids already appended,
     * so earlier files are not sent twice. Cancel leaves that partial state in place, and a later
     * send starts over from index 0.
     */
    private void showRetryUploadDialog() {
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
                        loadingDialog.show();
                        uploadCurrentFile();
                    }
                })
                .show();
    }

    private void confirmDiscard() {
        // With nothing selected the screen closes without asking. Otherwise, confirming removes
        // the saved selection so the next visit starts empty, and cancelling keeps it.
        if (selectedMedia == null || selectedMedia.isEmpty()) {
            finish();
            return;
        }
        new AlertDialog.Builder(this).setTitle("提示")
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
                                             PropertiesUtil.getInstance()
                                                           .remove(PropertiesUtil.SpKey.SELECT_PIC);
                                             dialog.dismiss();
                                             finish();
                                         }
                                     })
                                     .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed and goes through the same confirmation as the cancel
            // button.
            case KeyEvent.KEYCODE_BACK:
                confirmDiscard();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the selection from saved preferences when the matching request returns.
        if (requestCode == 100) {
            loadSavedMedia();
        }
    }
}
