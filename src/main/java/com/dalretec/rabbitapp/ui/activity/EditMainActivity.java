/*
 * Shows the signed-in user's profile and lets the user change the avatar, nickname, birthday and
 * signature. onResume refills every field from UserRepository's current user. Row clicks reach
 * onViewClicked, which opens a photo dialog, a date picker or another activity. An avatar change
 * runs through the dialog, a permission request and photoPicker, whose listener uploads the file
 * and saves the returned address as the avatar. A picked date is saved directly. Both saves share
 * one LoadingDialog, shown before the request and dismissed on success and on error alike.
 */
package com.dalretec.rabbitapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;

import loading.LoadingDialog;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import app.net.response.SimpleSingleObserver;
import app.user.UserRepository;
import cn.valtaren.xianyu.R;
import com.valtaren.xianyu.dialog.PhotoDialog;
import com.valtaren.xianyu.utils.PhotoPicker;
import com.valtaren.xianyu.utils.PickerHelper;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PermissionUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.ImageLoader;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

public class EditMainActivity extends BaseActivity {

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.ll_signature)
    LinearLayout llSignature;

    /**
     * Gender labels that updateUI chooses between; EditMainActivity_ViewBinding fills them from
     * string resources.
     */
    @BindString(R.string.gender_male)
    String male;
    @BindString(R.string.gender_female)
    String female;

    /**
     * Created in initView and shared by updateBirthday and uploadPhoto, so only one save indicator
     * exists per screen.
     */
    private LoadingDialog progressDialog;
    private PhotoPicker photoPicker;
    private PhotoDialog photoDialog;
    private DatePicker birthdayPicker;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_main;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.edit_info);
        progressDialog = new LoadingDialog(this);
    }

    @Override
    public void init() {
        // The picker, dialog and date picker built here are used unchecked by onViewClicked and
        // onActivityResult, so they must exist before any row click or activity result arrives.
        photoPicker = new PhotoPicker(this);
        photoPicker.setOnPhotoPickedListener(new PhotoPicker.OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(String path) {
                uploadPhoto(path);
            }
        });

        photoDialog = new PhotoDialog(this);
        photoDialog.setOnPhotoActionListener(new PhotoDialog.OnPhotoActionListener() {
            @Override
            public void onTakePhoto() {
                takePhoto();
            }

            @Override
            public void onChooseAlbum() {
                chooseFromAlbum();
            }
        });

        initBirthdayPicker();
    }

    private void chooseFromAlbum() {
        // The album opens only after storage permission is granted; only the success callback is
        // supplied, so a denial leads to nothing further in this class.
        PermissionUtil.requestStoragePermission(this, new PermissionUtil.OnPermissionGranted() {
            @Override
            public void onRequestSuccess() {
                photoPicker.pickFromAlbum();
            }
        });
    }

    private void initBirthdayPicker() {
        birthdayPicker = PickerHelper.createDatePicker(this);
        birthdayPicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Locale.US keeps the digits ASCII, and month and day are zero-padded, so 1995, 3,
                // 7 becomes "1995-03-07".
                String date = String.format(java.util.Locale.US, "%d-%02d-%02d", year, month, day);
                updateBirthday(date);
            }
        });
    }

    /**
     * The text view is updated only in onSuccess, so a failed save leaves the previously shown
     * birthday in place.
     */
    private void updateBirthday(final String birthday) {
        progressDialog.show();
        UserRepository.updateBirthday(birthday)
                .subscribe(new SimpleSingleObserver<UserUpdateResp>() {
                    @Override
                    public void onSuccess(UserUpdateResp userUpdateResp) {
                        ToastUtil.show(R.string.update_success);
                        progressDialog.dismiss();
                        tvBirthday.setText(birthday);
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtil.show(R.string.update_failed);
                        progressDialog.dismiss();

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the nickname and signature screens, so
        // the fields show whatever the repository holds at that moment.
        updateUI();
    }

    private void updateUI() {
        UserInfo mine = UserRepository.getCurrentUser();
        // With no current user the views keep their layout contents.
        if (mine == null) {
            return;
        }
        ImageLoader.load(mine.realmGet$avatar(), ivPhoto);
        tvNickname.setText(mine.realmGet$nickname());
        // Only gender 1 shows the male label; any other value, including 0, shows female.
        tvSex.setText(mine.realmGet$gender() == 1 ? male : female);
        tvBirthday.setText(mine.birthday);
        tvSignature.setText(mine.realmGet$signtext());
    }

    private void uploadPhoto(String path) {
        // 上传图片后，用返回的地址更新头像
        progressDialog.show();
        // uploadImage emits the stored image's address, and flatMap feeds it into the avatar
        // update, so the second request starts only after the upload succeeds.
        UserRepository.uploadImage(path)
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(final String s) throws Exception {
                        // zip waits for updateAvatar to succeed, drops its response and passes the
                        // uploaded address on; a failure in either request ends in onError
                        // instead.
                        return Single.zip(UserRepository.updateAvatar(s), Single.just(s), new BiFunction<UserUpdateResp, String, String>() {
                            @Override
                            public String apply(UserUpdateResp result, String s) throws Exception {
                                return s;
                            }
                        });
                    }
                })
                .subscribe(new SimpleSingleObserver<String>() {
                    @Override
                    public void onSuccess(final String imgUrl) {
                        ToastUtil.show(R.string.upload_image_success);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtil.show(R.string.upload_failed);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * One handler serves four rows; ll_sex has no click binding, so gender has no action on this
     * screen.
     */
    @OnClick({R.id.ll_photo, R.id.ll_nickname, R.id.ll_birthday, R.id.ll_signature})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_photo:
                photoDialog.show();
                break;
            case R.id.ll_nickname:
                startActivity(new Intent(this, NickNameActivity.class));
                break;
            case R.id.ll_birthday:
                birthdayPicker.show();
                break;
            case R.id.ll_signature:
                startActivity(new Intent(this, SignatureActivity.class));
                break;
        }
    }

    private void takePhoto() {
        // The camera opens only after camera permission is granted; as with the album, a denial
        // has no handler here.
        PermissionUtil.requestCameraPermission(this, new PermissionUtil.OnPermissionGranted() {
            @Override
            public void onRequestSuccess() {
                photoPicker.takePhoto();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result, whatever its request code, goes to photoPicker before BaseActivity sees it.
        photoPicker.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
