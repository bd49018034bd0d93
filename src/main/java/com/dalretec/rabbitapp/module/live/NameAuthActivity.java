/*
 * Collects a real-name check: the user types a name and ID number and picks front and back ID
 * photos, then submits all four as one multipart request. Tapping a photo slot records that slot
 * in picIndex and opens a source dialog. Album and camera each ask for their own permission before
 * the picker opens. The picker's result is forwarded from onActivityResult and fills that slot's
 * preview and path. Commit checks name, ID, front path and back path in that order, stops at the
 * first empty one with a toast, and on success closes the screen.
 */
package com.dalretec.rabbitapp.module.live;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PermissionUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.ImageLoader;
import com.dalretec.modellib.api.LiveApi;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.dialog.ImageSourceDialog;

import app.net.response.ResultCallback;
import app.net.response.SingletonHolder;

import picker.ImagePicker;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NameAuthActivity extends BaseActivity {

    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.et_name)
    EditText etName;

    private ImagePicker imagePicker;
    private ImageSourceDialog pickerDialog;
    /**
     * 0 means the front slot and any other value the back slot. It is read when a picked image
     * arrives.
     */
    private int picIndex;

    /**
     * Local file paths of the picked photos. They are null until picked, and commit refuses to
     * submit while either is empty.
     */
    private String positivePicPath;
    private String backPicPath;

    @Override
    public int getContentViewId() {
        return R.layout.activity_name_auth;
    }

    @Override
    public void initView() {
        getTitleBar().setTitleText("实名验证").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic1:
                // Set before the dialog opens because onImagePicked reads it to choose the slot.
                picIndex = 0;
                pickerDialog.show();
                break;
            case R.id.iv_pic2:
                picIndex = 1;
                pickerDialog.show();
                break;
            case R.id.btn_commit:
                // The text is taken as typed, and only emptiness is checked, not format.
                String name = etName.getText().toString();
                String id = etId.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show("请填写姓名！");
                    return;
                }
                if (TextUtils.isEmpty(id)) {
                    ToastUtil.show("请填写身份证号码！");
                    return;
                }
                if (TextUtils.isEmpty(positivePicPath)) {
                    ToastUtil.show("请选择身份证正面图片！");
                    return;
                }
                if (TextUtils.isEmpty(backPicPath)) {
                    ToastUtil.show("请选择身份证反面图片！");
                    return;
                }
                submitAuth(name, id);
                break;
        }
    }

    /**
     * Each photo is sent as a file part keyed positive or back. On success the screen closes, and
     * on error the message is shown as a toast and the form stays filled.
     */
    private void submitAuth(String name, String cardNo) {
        LiveApi.submitNameAuth(name, cardNo,
                createImagePart("positive", positivePicPath),
                createImagePart("back", backPicPath))
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onSuccess(SingletonHolder model) {
                        ToastUtil.show("实名认证资料提交成功, 请耐心等待审核");
                        finish();
                    }
                });
    }

    /**
     * Sends the file's raw bytes as application/octet-stream under the file's own name. For
     * example, key back with path /x/b.jpg gives a part named back with file name b.jpg.
     */
    private MultipartBody.Part createImagePart(String key, String filePath) {
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData(key, file.getName(), fileBody);
    }

    @Override
    public void init() {
        imagePicker = new ImagePicker(this, false);
        // The callback reads picIndex when the image is delivered, so the picture fills whichever
        // slot was tapped last.
        imagePicker.setCallback(new ImagePicker.ImagePickCallback() {

            @Override
            public void onImagePicked(String imagePath) {
                ImageLoader.load(imagePath, picIndex == 0 ? ivPic1 : ivPic2);
                if (picIndex == 0) positivePicPath = imagePath;
                else backPicPath = imagePath;
            }
        });
        pickerDialog = new ImageSourceDialog(this);
        pickerDialog.setTitle("请选择照片");
        pickerDialog.setListener(new ImageSourceDialog.Listener() {
            @Override
            public void onAlbumClick() {
                openAlbum();
            }

            @Override
            public void onTakePhoto() {
                openCamera();
            }
        });
    }

    /**
     * The storage permission is requested before the album opens, and openCamera below requests
     * the camera permission before the camera opens. If permission is not granted, the picker
     * never opens.
     */
    private void openAlbum() {
        PermissionUtil.requestStoragePermission(this, new PermissionUtil.OnPermissionGranted() {
            @Override
            public void onRequestSuccess() {
                imagePicker.openAlbum();
            }
        });
    }


    private void openCamera() {
        PermissionUtil.requestCameraPermission(this, new PermissionUtil.OnPermissionGranted() {
            @Override
            public void onRequestSuccess() {
                imagePicker.openCamera();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker gets the album or camera result and calls onImagePicked.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }
}
