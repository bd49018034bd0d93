/*
 * Dialog for writing a club notice with a title, a description and an optional picture, which can
 * be previewed in a ClubNoticeDialog and saved through ClubNoticePresenter. init creates the
 * presenter and the image picker that click relies on, and setClubId supplies the club the notice
 * is saved under. The presenter reports back through the DataLoadView callbacks: on success the
 * dialog shows a toast and closes, and other messages appear as toasts.
 */
package com.dalretec.rabbitapp.module.club;

import picker.ImagePicker;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.rabbitapp.mvp.presenter.ClubNoticePresenter;

import rabbit.ui.callback.DataLoadView;

import ImageLoaders.ImageLoader;

import utils.FastClickGuard;
import utils.ToastUtils2;
import utils.PermissionUtil;

public class ClubAddNoticeDialog extends BaseDialogFragment implements DataLoadView {
    @BindView(R.id.et_title)
    EditText et_title;

    @BindView(R.id.et_desc)
    EditText et_desc;

    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    private ImagePicker imagePicker;

    private String clubId;
    /**
     * Local file path from the picker, not an uploaded address; it stays null when no picture is
     * chosen and goes to preview and save as it is.
     */
    private String imageUrl;

    private ClubNoticePresenter presenter;

    @OnClick({R.id.btn_add, R.id.btn_preview, R.id.btn_save, R.id.iv_close})
    void click(View view) {
        // Rejects rapid repeat taps on all four buttons, on top of the debouncing that the
        // binding's listeners already apply.
        if(FastClickGuard.isFastClick()) return;

        switch (view.getId()) {
            case R.id.btn_add:
                // The album opens only after storage permission is granted; a refusal shows a
                // toast naming the denied permission.
                PermissionUtil.requestPermissions(getActivity(), new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onRequestFail(String failPermission) {
                        ToastUtils2.show(String.format("请同意%s，用于访问本地相册，上传头像功能",failPermission));
                    }

                    @Override
                    public void onRequestSuccess() {
                        imagePicker.openAlbum();
                    }
                }, PermissionUtil.getStoragePermissions());
                break;
            case R.id.btn_preview:
                // Preview reads the current, unsaved field text, so it shows what save would send.
                ClubNoticeInfo info = new ClubNoticeInfo();
                info.title = et_title.getText().toString();
                info.desc = et_desc.getText().toString();
                info.image = imageUrl;
                new ClubNoticeDialog().setInfo(info).show(getActivity().getSupportFragmentManager(), null);
                break;
            case R.id.btn_save:
                presenter.saveNotice(clubId, et_title.getText().toString(), et_desc.getText().toString(), imageUrl);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }


    @Override
    public int getLayoutID() {
        return R.layout.dialog_club_add_notice;
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public void init() {
        presenter = new ClubNoticePresenter(this);
        imagePicker = new ImagePicker(this, false);
        imagePicker.setCallback(new ImagePicker.ImagePickCallback() {
            @Override
            public void onImagePicked(String filePath) {
                // An empty path leaves any earlier picture and imageUrl unchanged.
                if (TextUtils.isEmpty(filePath)) return;
                ImageLoader.load(filePath, iv_pic, 10);
                imageUrl = filePath;
                iv_pic.setVisibility(View.VISIBLE);
            }
        });
    }



    @Override
    public void onDataLoaded() {
        ToastUtils2.show("保存成功");
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the album result to the picker, which delivers the picked path to the callback set
        // in init.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.detachView();
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }


    /**
     * Call this before save, or saveNotice receives a null club id; it returns this for chaining.
     */
    public ClubAddNoticeDialog setClubId(String clubId) {
        this.clubId = clubId;
        return this;
    }
}
