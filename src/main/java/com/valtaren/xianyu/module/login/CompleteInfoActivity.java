/*
 * Collects a new user's nickname, gender, birthday, optional avatar and optional red packet code,
 * then submits them and moves on to the main screen. A tap on the avatar opens a dialog whose
 * gallery and camera choices pass permission checks before reaching a photo picker. The picked
 * picture is uploaded at once, and its URL is kept for submission. init prefills the nickname from
 * a third-party account passed in the intent, builds the two pickers and loads the stored login
 * record. updateUserInfo checks the fields, sends the update, then fetches the user record before
 * navigating.
 */
package com.valtaren.xianyu.module.login;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.a.c;

import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.manager.UserManager;
import com.valtaren.modellib.data.model.BaseResp2;
import com.valtaren.modellib.data.model.QQUserInfo;
import com.valtaren.modellib.data.model.TPUserInfo;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.modellib.data.model.UserUpdateResp;
import com.valtaren.modellib.data.model.WXUserInfo;
import com.valtaren.modellib.net.ApiError;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.dialog.AvatarDialog;
import com.valtaren.xianyu.utils.PhotoPicker;
import com.valtaren.xianyu.utils.PickerUtils;
import com.valtaren.xianyu.utils.StringHelper;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ImageLoader2;
import com.pingan.baselibs.utils.LoginChecker;
import com.pingan.baselibs.utils.ToastUtil;

import io.reactivex.functions.Function;
import io.reactivex.u;
import io.realm.cd;

import java.util.Arrays;

public class CompleteInfoActivity extends BaseActivity {
    @BindString(R.string.gender_def)
    String def;
    @BindString(R.string.gender_male)
    String male;
    @BindString(R.string.gender_female)
    String female;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_gender)
    TextView btnGender;
    @BindView(R.id.tv_birthday)
    TextView btnBirthday;
    @BindView(R.id.btn_complete)
    TextView btnComplete;
    @BindView(R.id.et_redpacket_code)
    EditText etRedpacketCode;


    private PhotoPicker photoPicker;
    private c genderPicker;
    private cn.qqtheme.framework.a.a birthdayPicker;
    private AvatarDialog avatarDialog;
    private LoadingDialog2 progressDialog;
    /**
     * The stored login record loaded in init; when it is null the complete button sends the user
     * back to login instead of submitting.
     */
    private BaseResp2 userInfo;
    /**
     * Holds the URL returned by the last successful avatar upload; stays null when no picture was
     * uploaded.
     */
    private String avatarUrl;
    @BindView(R.id.fl_head)
    FrameLayout fl_head;
    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;
    @BindView(R.id.ll_birthday)
    LinearLayout ll_birthday;
    /**
     * Set from the profile update response inside the request chain and read when the follow-up
     * user fetch succeeds.
     */
    private UserUpdateResp updateResp;

    @Override
    public void initView() {
        progressDialog = new LoadingDialog2(this);
        photoPicker = new PhotoPicker(this);
        // The upload starts as soon as a photo is picked, without waiting for the complete button.
        photoPicker.setOnPhotoSelectedListener(new PhotoPicker.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelected(String picUrl) {
                uploadAvatar(picUrl);
            }
        });
        avatarDialog = new AvatarDialog(this);
        avatarDialog.setOnAvatarActionListener(new AvatarDialog.OnAvatarActionListener() {
            @Override
            public void onGallerySelected() {
                requestGalleryPermission();
            }

            @Override
            public void onTakePhoto() {
                requestCameraPermission();
            }
        });
    }

    private void requestGalleryPermission() {
        LoginChecker.checkGalleryPermission(this, new LoginChecker.LoginCallback() {
            @Override
            public void onRequestSuccess() {
                photoPicker.pickFromGallery();
            }
        });
    }

    @Override
    public void init() {
        setTitle(R.string.complete_base_info);
        // When present, the extra must be a WXUserInfo or a QQUserInfo; any other TPUserInfo
        // subtype fails the cast on the next line.
        TPUserInfo tpUserInfo = (TPUserInfo) getIntent().getSerializableExtra("userInfo");
        if (tpUserInfo != null) {
            String nickname = (tpUserInfo instanceof WXUserInfo ? ((WXUserInfo) tpUserInfo).nickname : ((QQUserInfo) tpUserInfo).nickname);
            etNickname.setText(nickname);
        }
        // The gender picker is built from the def, male and female strings, so those must already
        // be filled before this call.
        initBirthdayPicker();
        initGenderPicker();
        // userInfo stays null when the query finds no record; the instance is closed before init
        // returns.
        cd realm = cd.yV();
        userInfo = realm.aa(BaseResp2.class).zD();
        if (userInfo != null) {
            userInfo = realm.f(userInfo);
        }
        realm.close();
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_complete_info;
    }


    @OnClick({R.id.fl_head, R.id.ll_sex, R.id.ll_birthday, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_head:
                if (avatarDialog != null) {
                    avatarDialog.show();
                }
                break;
            case R.id.ll_sex:
                if (genderPicker != null) {
                    genderPicker.show();
                }
                break;
            case R.id.ll_birthday:
                if (birthdayPicker != null) {
                    birthdayPicker.show();
                }
                break;
            case R.id.btn_complete:
                updateUserInfo();
                break;
            default:
                break;
        }
    }


    private void initBirthdayPicker() {
        birthdayPicker = PickerUtils.createDatePicker(this);
        birthdayPicker.a(new cn.qqtheme.framework.a.a.d() {
            @Override
            public void d(String year, String month, String day) {
                // With year 1990, month 05 and day 12 the label reads 1990-05-12; updateUserInfo
                // later sends this label text as the birthday.
                btnBirthday.setText(String.format("%s-%s-%s", year, month, day));
            }
        });
    }

    private void initGenderPicker() {
        // Index 0 is the default entry, which updateUserInfo rejects, so only male (1) and female
        // (2) are accepted.
        genderPicker = new c(this, Arrays.asList(def, male, female));
        genderPicker.setCanceledOnTouchOutside(true);
        genderPicker.setUseWeight(true);
        genderPicker.w(cn.qqtheme.framework.c.a.b(this, 10.0F));
        genderPicker.setTextColor(getResources().getColor(R.color.black));
        genderPicker.setDividerColor(getResources().getColor(R.color.gray));
        genderPicker.v(getResources().getColor(R.color.gray));
        genderPicker.u(getResources().getColor(R.color.gray));
        genderPicker.a(new c.a() {
            @Override
            public void h(int i, String s) {
                btnGender.setText(s);
                // Picking male gives i = 1, so the label changes and the confirmation tip appears;
                // picking the default entry updates the label without a tip.
                if (i != 0) {
                    showGenderConfirmTip();
                }
            }
        });
    }

    private void showGenderConfirmTip() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(R.string.gender_confirm_tip)
                .setPositiveButton(R.string.iknow, null)
                .show();
    }

    private void uploadAvatar(String picUrl) {
        progressDialog.show();
        // Both callbacks dismiss the dialog; on failure avatarUrl keeps its previous value.
        UserManager.uploadImage(picUrl)
                .a(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        avatarUrl = data;
                        ImageLoader2.load(data, ivHead);
                        ToastUtil.show(R.string.upload_success);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.show(R.string.upload_failed);
                        progressDialog.dismiss();
                    }
                });
    }

    private void requestCameraPermission() {
        LoginChecker.checkCameraPermission(this, new LoginChecker.LoginCallback() {
            @Override
            public void onRequestSuccess() {
                photoPicker.takePhoto();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        photoPicker.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null and whitespace-only text both count as empty, so a nickname of three spaces is
     * rejected.
     */
    public static boolean isEmptyText(String text) {
        return (text == null || "".equals(text.trim()));
    }

    private void updateUserInfo() {
        // Without the stored login record there is no user ID for the follow-up fetch, so the
        // screen hands over to login and closes.
        if (userInfo == null) {
            ToastUtil.show(R.string.login_invalid);
            AppNavigator.startLogin(this);
            finish();
            return;
        }
        // The nickname is not trimmed here, so surrounding spaces are sent as typed; only the red
        // packet code is trimmed.
        String nickName = etNickname.getText().toString();
        String birthday = btnBirthday.getText().toString();
        int gender = genderPicker.getSelectedIndex();
        avatarUrl = StringHelper.normalize(avatarUrl);
        String redpacketCode = etRedpacketCode.getText().toString().trim();
        // Checks run in the order nickname, gender, birthday; the first failure shows its hint and
        // returns before any dialog or request.
        if (isEmptyText(nickName)) {
            ToastUtil.showText(getString(R.string.complete_nick_hint));
            return;
        }
        if (gender == 0) {
            ToastUtil.showText(getString(R.string.complete_sex_hint));
            return;
        }
        if (isEmptyText(birthday)) {
            ToastUtil.showText(getString(R.string.complete_birth_hint));
            return;
        }
        progressDialog.show();
        UserManager
                .updateProfile(nickName, birthday, gender, avatarUrl, redpacketCode)
                .f(new Function<UserUpdateResp, u<UserInfo>>() {
                    @Override
                    public u<UserInfo> apply(UserUpdateResp userUpdateResp) throws Exception {
                        updateResp = userUpdateResp;
                        // The update response is stored, then the user record is fetched by the
                        // stored login record's ID, so onSuccess below receives that fetched
                        // record.
                        return UserManager.getUserInfo(userInfo.getUserId());
                    }
                }).a(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                progressDialog.dismiss();
                AppNavigator.startMain(CompleteInfoActivity.this);
                // startMain runs first, then openTarget with the jump target from the update
                // response, and the activity finishes last.
                if (updateResp != null) {
                    AppNavigator.openTarget(CompleteInfoActivity.this, updateResp.jumpTarget, false);
                }
                finish();
            }

            @Override
            public void onError(Throwable error) {
                // Error code 305 clears the entered red packet code
                if (error instanceof ApiError) {
                    if (((ApiError) error).getCode() == 305) {
                        etRedpacketCode.getText().clear();
                    }
                }
                // After any clearing, handling continues in the base callback.
                super.onError(error);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showText(msg);
                progressDialog.dismiss();
            }
        });
    }
}
