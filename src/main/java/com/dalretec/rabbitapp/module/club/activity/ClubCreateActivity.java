/*
 * Lets the user create a club with an optional name and an optional avatar, and then opens the new
 * club's room. initTO must run before any click: it sets the default name from the current user
 * and creates the presenter, loader, image picker and photo dialog. Tapping the avatar opens the
 * photo dialog, which asks for album or camera access through the PickCallback methods. A picked
 * image is shown and its path saved for createClub. The create button shows the loader.
 * onClubCreated on success, or onTipMsg with a message, dismisses it again.
 */
package com.dalretec.rabbitapp.module.club.activity;

import photo.PhotoSelectDialog;

import ImageLoaders.ImageLoader;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.rabbitapp.mvp.presenter.ClubCreatePresenter;

import java.util.List;

import loading.LoadingDialog;

import app.navigation.IntentNavigator;

import app.user.UserRepository;

import picker.ImagePicker;

import rabbit.ui.callback.ClubCreateView;

import utils.PermissionUtil;
import utils.ToastUtils2;

/**
 * Describe:创建俱乐部
 */

public class ClubCreateActivity extends BaseActivity implements ClubCreateView, PhotoSelectDialog.PickCallback {

    /**
     * These view fields are filled by ClubCreateActivity_ViewBinding.
     */
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.btn_create)
    public Button btn_create;
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    public ClubCreatePresenter presenter;
    public LoadingDialog loadingDialog;
    /**
     * Null until an image is picked, and passed to createClub as it is, so a club can be requested
     * without an avatar.
     */
    public String avatarPath;
    /**
     * Null when there is no current user.
     */
    public String defaultName;
    public ImagePicker imagePicker;
    public PhotoSelectDialog photoDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_create;
    }

    @Override
    public boolean showTitleBar() {
        return true;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initTO() {
        setBack();
        setTitle("创建俱乐部");

        UserInfo user = UserRepository.getCurrentUser();
        if (user != null) {
            // A user with nickname "Momo" gets "Momo的俱乐部" as the default club name.
            defaultName = String.format("%s的俱乐部", user.realmGet$nickname());
        }
        // The hint is shown only when a default name exists.
        if (!TextUtils.isEmpty(defaultName)) {
            et_name.setHint(defaultName);
        }
        presenter = new ClubCreatePresenter(this);
        loadingDialog = new LoadingDialog(this);

        imagePicker = new ImagePicker(this, true);
        imagePicker.setCallback(new ImagePicker.ImagePickCallback() {
            @Override
            public void onImagePicked(String path) {
                // An empty path is ignored, so any image picked earlier stays in place.
                if (TextUtils.isEmpty(path))
                    return;
                ImageLoader.load(path, iv_head);
                avatarPath = path;
            }
        });
        photoDialog = new PhotoSelectDialog(this);
        photoDialog.setCallback(this);
    }

    @Override
    public void requestAlbumPermission() {
        PermissionUtil.requestPermissions(this, new PermissionUtil.PermissionCallback() {
            @Override
            public void onRequestFail(String failPermission) {
                ToastUtils2.showToast(String.format("请同意%s，用于访问本地相册，上传图片功能", failPermission));
            }

            @Override
            public void onRequestSuccess() {
                imagePicker.openAlbum();
            }
        }, PermissionUtil.getStoragePermissions());
    }

    @Override
    public void requestCameraPermission() {
        // Taking a photo needs the storage permissions plus CAMERA, so the camera opens only after
        // all of them are granted.
        List<String> permissionList = PermissionUtil.getStoragePermissions();
        permissionList.add(Manifest.permission.CAMERA);
        PermissionUtil.requestPermissions(this, new PermissionUtil.PermissionCallback() {
            @Override
            public void onRequestFail(String failPermission) {
                ToastUtils2.showToast(String.format("请同意%s，用于拍摄照片上传头像功能", failPermission));
            }

            @Override
            public void onRequestSuccess() {
                imagePicker.openCamera();
            }
        }, permissionList);
    }


    /**
     * Hides the loader, opens the new club's room from its init JSON, and closes this screen.
     */
    @Override
    public void onClubCreated(String clubInitJson) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        IntentNavigator.openClubAv(this, clubInitJson);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker handles the result first, so a picked image reaches its callback and updates
        // the avatar.
        imagePicker.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached from this view before the activity goes away.
        if (presenter != null) {
            presenter.detachView();
        }
        if (loadingDialog != null) {
            // Setting the loader to null means a late onTipMsg or onClubCreated skips it, because
            // both check for null.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.showToast(msg);
        // Any message ends the wait, so the loader opened by the create button does not stay on
        // screen.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @OnClick({R.id.btn_create,R.id.iv_head})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_create:  //创建
                // The loader stays up until onTipMsg or onClubCreated dismisses it.
                loadingDialog.show();

                // An empty name falls back to defaultName, which is null when no user was found.
                String nickname = et_name.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    nickname=defaultName;
                }
                presenter.createClub(nickname, avatarPath);
                break;
            case R.id.iv_head:
                // The dialog is shown first and then given its title.
                photoDialog.show();
                photoDialog.setTitleText("请选择照片");
                break;
        }
    }

}
