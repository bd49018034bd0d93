/*
 * Screen for writing a dynamic post from text plus pictures or videos, uploading each chosen item
 * in turn and then publishing. The selection lives both in selectedMedia and as JSON under the
 * SELECT_PIC preference key, so it survives the round trip to the recording screen: onAddPicClick
 * saves it, onActivityResult reloads it through loadSelectedMedia, and onDestroy clears it. A send
 * resets currentIndex and uploadedUrls, and uploadCurrentMedia hands one item to the presenter.
 * Each reply arrives in onImUserStatus, which appends the URL and then either uploads the next
 * index or publishes the comma-joined list. Text-only posts publish at once, failures hide the
 * loading overlay, and onImStatusChanged offers a retry of the item at currentIndex.
 */
package com.dalretec.rabbitapp.module.dynamic;

import stack.ActivityStack;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import app.navigation.IntentNavigator;
import com.dalretec.rabbitapp.module.dynamic.adapter.GridImageAdapter;
import com.dalretec.rabbitapp.module.home.FriendDetailsActivity;
import com.dalretec.rabbitapp.mvp.presenter.DynamicPostPresenter;
import com.dalretec.rabbitapp.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import loading.LoadingDialog;

import rabbit.ui.callback.ImMessageView;

import utils.FastClickGuard;
import utils.JsonUtils;
import utils.PermissionUtil;
import utils.PictureUtil;
import utils.ScreenUtils;
import utils.ToastUtils2;

public class PostImgDynamicActivity extends BaseActivity implements GridImageAdapter.AddPicListener,
        GridImageAdapter.ItemListener, ImMessageView {
    @BindView(R.id.rv_pic)
    public RecyclerView rv_pic;
    public GridImageAdapter adapter;
    @BindView(R.id.et_content)
    public TextView et_content;
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;
    @BindView(R.id.tv_send)
    public TextView tv_send;
    /**
     * Time of the last accepted add-picture tap; read and moved only by isTooFast.
     */
    public long lastClickTime;
    /**
     * Current selection shown by the grid; once loadSelectedMedia has run it is never left null.
     */
    public ArrayList<LocalMedia> selectedMedia;
    /**
     * selectType 2 means the stored selection is wiped instead of read, 0 limits the grid to one
     * item and 1 allows nine; currentIndex is the position of the item now uploading.
     */
    public int selectType, currentIndex = 0;
    public DynamicPostPresenter presenter;
    /**
     * Comma-separated URLs of the items uploaded so far in the current send, recreated on every
     * send tap.
     */
    public StringBuilder uploadedUrls;
    public String currentPath;

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_post_dynamic;
    }

    @Override
    public void initTO() {
        // A missing extra defaults to 2, so loadSelectedMedia wipes any stored selection and the
        // grid starts empty.
        selectType = getIntent().getIntExtra("type", 2);
        // The adapter does not exist yet, so this only fills selectedMedia; the list reaches the
        // adapter just below.
        loadSelectedMedia();
        adapter = new GridImageAdapter(this, this);
        adapter.setItemListener(this);
        adapter.setList(selectedMedia);
        rv_pic.setAdapter(adapter);
        presenter = new DynamicPostPresenter(this);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Four columns with 5dp spacing between tiles.
        rv_pic.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dp2px(5.0f), true));
        rv_pic.setLayoutManager(layoutManager);
        // Nothing in this class shows this dialog; it is only dismissed in onActivityResult.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onAddPicClick(ArrayList<LocalMedia> item) {
        // Taps within 1800ms of the last accepted one are dropped before anything is saved or
        // requested.
        if (isTooFast()) return;
        // Persists the adapter's list so loadSelectedMedia can restore it when the recording
        // screen returns.
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.SELECT_PIC, JsonUtils.toJson(item));
        selectedMedia = item;
        // An empty selection resets selectType to 2 before it is passed to the recorder.
        if (item.isEmpty()) {
            selectType = 2;
        }
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        // The recorder opens only after the camera permission is granted; a refusal only shows a
        // toast naming the permission.
        PermissionUtil.requestPermissions(this, new PermissionUtil.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
                IntentNavigator.openVideoRecordForResult(PostImgDynamicActivity.this, selectType);
            }

            @Override
            public void onRequestFail(String permission) {
                ToastUtils2.showToast(String.format("请同意%s，用于拍摄图片进行存储，发布动态功能", permission));
            }
        }, permissions);
    }

    /**
     * Returns true for a call less than 1800ms after the last accepted one; rejected calls leave
     * lastClickTime alone, so repeated taps cannot keep extending the window. Example: taps at 0,
     * 1000 and 1900 ms give false, true, false, since 1900 − 0 = 1900 is not below 1800.
     */
    public boolean isTooFast() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1800) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * image_rl_loading is bound here but has no case below, so a tap on the overlay reaches this
     * method and does nothing.
     */
    @OnClick({R.id.tv_send, R.id.tv_cancel, R.id.rlRoot, R.id.image_rl_loading})
    @Override
    public void onClick(View v) {
        if (FastClickGuard.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_cancel:
                confirmExit();
                break;
            case R.id.tv_send:
                hideKeyboard();
                // Reset on every send so a second send starts from the first item with no URLs
                // left over.
                uploadedUrls = new StringBuilder();
                currentIndex = 0;
                // A text-only post needs non-empty text and publishes at once with empty second
                // and third arguments, without showing the overlay.
                if (selectedMedia == null || selectedMedia.isEmpty()) {
                    if (TextUtils.isEmpty(et_content.getText().toString())) {
                        ToastUtils2.showToast("请输入动态内容");
                        return;
                    }
                    presenter.publishDynamic(et_content.getText().toString(), "", "");
                    return;
                }
                // The overlay stays up and the send button stays disabled until a callback calls
                // hideLoading or the screen finishes.
                showLoading();
                uploadCurrentMedia();
                break;
            case R.id.rlRoot:
                hideKeyboard();
                break;
        }
    }

    public final void uploadCurrentMedia() {
        if (selectedMedia == null || selectedMedia.isEmpty() || currentIndex >= selectedMedia.size()) {
            return;
        }

        int type = PictureMimeType.getMimeType(selectedMedia.get(currentIndex).getMimeType());
        if (type == SelectMimeType.ofVideo()) {
            String videoPath = selectedMedia.get(currentIndex).getPath();
            // A missing path or thumbnail stops the chain here with the overlay hidden and
            // currentIndex unchanged, so a retry resumes at the same item.
            if (TextUtils.isEmpty(videoPath)) {
                hideLoading();
                ToastUtils2.showToast("文件获取失败，请重新选择文件~");
                return;
            }
            String thumb = MediaUtils.getVideoThumbnail(this, videoPath).getVideoThumbnail();
            if (TextUtils.isEmpty(thumb)) {
                hideLoading();
                ToastUtils2.showToast("文件读取失败，请重新选择文件~");
                return;
            }
            if (PictureMimeType.isContent(thumb)) {
                thumb = PictureFileUtils.getPath(this, Uri.parse(thumb));
            }
            if (PictureMimeType.isContent(videoPath)) {
                videoPath = PictureFileUtils.getPath(this, Uri.parse(videoPath));
            }
            presenter.uploadVideo(thumb, videoPath);
        } else {
            uploadCurrentImage();
        }
    }

    public final void uploadCurrentImage() {
        if (selectedMedia == null || selectedMedia.isEmpty()) {
            return;
        }
        if (currentIndex >= selectedMedia.size()) {
            return;
        }
        currentPath = selectedMedia.get(currentIndex).getCompressPath();
        if (TextUtils.isEmpty(currentPath)) {
            currentPath = selectedMedia.get(currentIndex).getPath();
            if (TextUtils.isEmpty(currentPath)) {
                hideLoading();
                ToastUtils2.showToast("上传失败，请重新选择文件~");
                return;
            }
        }
        if (PictureMimeType.isContent(currentPath)) {
            String realPath = PictureFileUtils.getPath(this, Uri.parse(currentPath));
            currentPath = realPath;
        }
        presenter.uploadImage(currentPath, selectType);
    }

    /**
     * Overlay and send button change together, so while uploads run a send tap cannot start a
     * second chain.
     */
    public final void showLoading() {
        image_rl_loading.setVisibility(View.VISIBLE);
        tv_send.setClickable(false);
    }

    public final void hideLoading() {
        image_rl_loading.setVisibility(View.GONE);
        tv_send.setClickable(true);
    }

    public final void hideKeyboard() {
        // 获取 InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 隐藏键盘
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);

        // 让输入框失去焦点
        et_content.clearFocus();
    }

    public LoadingDialog loadingDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on initView having created loadingDialog.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Result codes 100 and 99 set selectType to 1 or 0 and reload the selection stored in
        // preferences; any other result leaves the grid as it was.
        if (resultCode == 100) {
            selectType = 1;
            loadSelectedMedia();
        } else if (resultCode == 99) {
            selectType = 0;
            loadSelectedMedia();
        }
    }

    /**
     * For selectType 2 the stored JSON is wiped and selectedMedia is kept, or created empty;
     * otherwise the list is parsed from SELECT_PIC, and a null result becomes an empty list. Once
     * the adapter exists it gets the list and a limit of 1 item for selectType 0, or 9 otherwise.
     */
    public final void loadSelectedMedia() {
        if (selectType == 2) {
            PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.SELECT_PIC, "");
        } else {
            List<LocalMedia> media = JsonUtils.fromJsonList(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.SELECT_PIC, ""), LocalMedia.class);
            selectedMedia = (ArrayList) media;
        }
        if (selectedMedia == null) {
            selectedMedia = new ArrayList<>();
        }
        if (adapter != null) {
            adapter.setList(selectedMedia);
            adapter.setSelectMax(selectType == 0 ? 1 : 9);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    public final void confirmExit() {
        // With no media selected the screen closes without asking, even if text has been typed.
        if (selectedMedia == null || selectedMedia.isEmpty()) {
            finish();
            return;
        }
        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(PostImgDynamicActivity.this, "提示", "取消后，内容将不会被保留。确定取消发布吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Clears the stored selection so a later screen started with a type other than 2 does not
        // load this one's items.
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.SELECT_PIC, "");
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * An error from the presenter ends the current chain without moving currentIndex.
     */
    @Override
    public void showImError(String errorMsg) {
        ToastUtils2.showToast(errorMsg);
        hideLoading();
    }

    /**
     * Success path: shows a toast, flags an open FriendDetailsActivity, if the activity stack
     * holds one, to refresh, then closes this screen.
     */
    @Override
    public void onImLoginSuccess() {
        ToastUtils2.showToast("发布成功，等待后台审核");
        hideLoading();
        FriendDetailsActivity activity = (FriendDetailsActivity) ActivityStack.getInstance().getActivity(FriendDetailsActivity.class);
        if (activity != null) {
            activity.setNeedRefresh(true);
        }
        finish();
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.showToast(msg);
    }

    /**
     * Handles one upload result. Only msgFile 1 appends the URL; at the last index the joined list
     * is published, at any other index a comma is added and the next item uploads. For three
     * images uploadedUrls grows as "a,", "a,b,", then "a,b,c" before publishing. An empty URL
     * stops the chain with a toast.
     */
    @Override
    public void onImUserStatus(String url, int msgFile) {
        if (!TextUtils.isEmpty(url)) {
            if (msgFile == 1) {
                uploadedUrls.append(url);
                if (currentIndex == selectedMedia.size() - 1) {
                    if (TextUtils.isEmpty(uploadedUrls)) {
                        ToastUtils2.showToast("发布失败，请重新选择文件");
                        return;
                    }
                    presenter.publishDynamic(et_content.getText().toString(), uploadedUrls.toString(), "");
                } else {
                    uploadedUrls.append(",");
                    currentIndex++;
                    uploadCurrentMedia();
                }
            }
        } else {
            onTipMsg("文件上传失败");
            hideLoading();
        }
    }

    /**
     * Publishes the text with this single URL and passes result as the presenter's third argument,
     * instead of the comma-joined list.
     */
    @Override
    public void onImSendResult(String result, String url) {
        presenter.publishDynamic(et_content.getText().toString(), url, result);
    }

    /**
     * Any status change is handled as an upload failure: the overlay goes away and the user is
     * asked whether to retry.
     */
    @Override
    public void onImStatusChanged(String s, int i) {
        hideLoading();
        showRetryDialog();
    }

    public final void showRetryDialog() {
        // Cancelling leaves the chain stopped at currentIndex with the send button usable again.
        EasyAlertDialogHelper.createOkCancelDiolag(this, "", "文件上传失败，是否重试？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                // The retry uploads the item at currentIndex again, picture or video.
                showLoading();
                uploadCurrentMedia();
            }
        }).show();
    }

    @Override
    public void onItemClick(int position, View v) {
        // Positions past the end of the list are ignored.
        if (selectedMedia == null || selectedMedia.isEmpty() || position >= selectedMedia.size()) {
            return;
        }
        LocalMedia localMedia = selectedMedia.get(position);
        // Images and audio open the picture previewer on the whole list at this position; videos
        // open the video preview by path; other types do nothing.
        switch (PictureMimeType.getMimeType(localMedia.getMimeType())) {
            case SelectMimeType.TYPE_IMAGE:
            case SelectMimeType.TYPE_AUDIO:
                PictureUtil.previewPictures(PostImgDynamicActivity.this, position, selectedMedia, false);
                break;
            case SelectMimeType.TYPE_VIDEO:
                IntentNavigator.openBlogVideoPreview(this, localMedia.getPath());
                break;
            default:
        }
    }

    @BindView(R.id.image_rl_loading)
    public RelativeLayout image_rl_loading;

}
