/*
 * Collects a real-name verification: a name, an ID number and two photos, front and back, then
 * uploads them in one multipart request. Tapping a photo slot records the chosen slot in picIndex
 * and opens a chooser dialog. The dialog requests camera or storage permission, PhotoPicker then
 * takes or picks an image, and its callback stores the file path for that slot and shows a
 * preview. The commit button checks all four inputs and submits only when every one is present. A
 * successful upload closes the screen.
 */
package cn.valtaren.xianyu.module.live.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;

import app.core.main.dialog.PicSelectDialog;
import app.core.main.photo.PhotoPicker;

import common.base.lib.utils.PermissionHelper;
import common.base.lib.utils.ToastUtil;
import common.base.lib.utils.image.ImageLoader;
import common.model.lib.api.LiveRoomApi;
import common.model.lib.net.callback.ApiCallback;
import common.model.lib.net.callback.ApiResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 描述：实名认证页面.
 */
public class NameAuthActivity extends BaseActivity {

    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_id)
    public EditText etId;
    @BindView(R.id.iv_pic1)
    public ImageView ivPic1;
    @BindView(R.id.iv_pic2)
    public ImageView ivPic2;

    public PhotoPicker photoPicker;
    public PicSelectDialog picSelectDialog;

    /**
     * A value of 0 means the front slot, and any other value means the back slot. It must be set
     * before the dialog opens, because the pick callback reads it only when the image comes back.
     */
    public int picIndex;
    public String frontPath;
    public String backPath;

    @Override
    public int getContentViewId() {
        return R.layout.activity_name_auth;
    }

    @Override
    public void initView() {
        getTitleBar().setTitle("实名验证").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void init() {
        // The picker and its callback are built here, before any click can use them. Both slots
        // share this one callback and rely on picIndex to route the result.
        photoPicker = new PhotoPicker(this, false);
        photoPicker.setCallback(new PhotoPicker.Callback() {
            @Override
            public void onPicked(String path) {
                ImageLoader.loadPreview(path, picIndex== 0 ? ivPic1 : ivPic2);
                if (picIndex == 0) {
                    frontPath = path;
                } else {
                    backPath = path;
                }
            }
        });
        picSelectDialog = new PicSelectDialog(this);
        picSelectDialog.setTitle("请选择照片");
        picSelectDialog.setListener(new PicSelectDialog.Listener() {
            @Override
            public void onPickFromLocal() {
                requestLocalUpload();
            }

            @Override
            public void onTakePhoto() {
                requestCameraUpload();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so PhotoPicker can read the camera or gallery result and call onPicked.
        // Without it, the chosen image would never reach the form.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic1:
                picIndex = 0;
                picSelectDialog.show();
                break;
            case R.id.iv_pic2:
                picIndex = 1;
                picSelectDialog.show();
                break;
            case R.id.btn_commit:
                String name = etName.getText().toString();
                String idNo =  etId.getText().toString();
                // The checks run in form order and stop at the first empty input, so only one hint
                // is shown at a time.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show("请填写姓名！");
                    return;
                }
                if (TextUtils.isEmpty(idNo)) {
                    ToastUtil.show("请填写身份证号码！");
                    return;
                }
                if (TextUtils.isEmpty(frontPath)) {
                    ToastUtil.show("请选择身份证正面图片！");
                    return;
                }
                if (TextUtils.isEmpty(backPath)) {
                    ToastUtil.show("请选择身份证反面图片！");
                    return;
                }
                submitAuth(name, idNo);
                break;
        }
    }

    private void submitAuth(String name, String idNo) {
        // The front image is sent under the form key "positive" and the back image under "back".
        // On success a toast confirms the submission and the screen finishes.
        LiveRoomApi.verifyName(name, idNo, createImagePart("positive", frontPath), createImagePart("back", backPath)).enqueue(new ApiCallback<ApiResult>() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }

            @Override
            public void onSuccess(ApiResult result) {
                ToastUtil.show("实名认证资料提交成功, 请耐心等待审核");
                finish();
            }
        });
    }

    private MultipartBody.Part createImagePart(String key, String path) {
        File file = new File(path);
        // The file goes in as application/octet-stream with its own file name, so the part carries
        // raw bytes with a generic content type rather than an image type.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(), body);
        return part;
    }

    private void requestCameraUpload() {
        // Camera capture starts only from the permission helper's success callback.
        PermissionHelper.requestCameraPermission(this, getString(R.string.camera_upload_target),
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        photoPicker.takePhoto();
                    }
                });
    }

    private void requestLocalUpload() {
        // Gallery picking is likewise started only from the storage permission success callback.
        PermissionHelper.requestStoragePermission(this, getString(R.string.local_upload_target),
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        photoPicker.pickFromGallery();
                    }
                });
    }

}
