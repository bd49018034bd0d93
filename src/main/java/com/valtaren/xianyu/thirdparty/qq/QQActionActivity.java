/*
 * Runs one QQ operation, login or image share, chosen by the "action" intent extra: 1, the
 * default, means login and any other value means share. onCreate builds a Tencent API object for
 * the given appId and starts the operation, and onActivityResult forwards results to the matching
 * listener. Login goes through AuthListener, which sets the returned token and then asks for user
 * info through LoginUserListener, which opens TPLoginActivity. Sharing reports through
 * ShareListener. Each listener finishes the activity when it reports, except a successful auth
 * step, which leaves that to the user-info step.
 */
package com.valtaren.xianyu.thirdparty.qq;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.valtaren.modellib.data.model.QQAuthInfo;
import com.valtaren.modellib.data.model.QQUserInfo;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.module.login.TPLoginActivity;
import com.valtaren.xianyu.thirdparty.wx.QQShareInfo;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.tencent.connect.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class QQActionActivity extends BaseActivity {

    /**
     * 1 means login; any other value is a share request.
     */
    private int action = 1;
    /**
     * Replaced by the intent's appId. The same fixed value is restored in onCreate when that extra
     * is missing or empty.
     */
    private String appId = "YOUR_QQ_APP_ID";

    private com.tencent.tauth.Tencent tencentApi;
    private com.tencent.tauth.IUiListener shareListener;
    private com.tencent.tauth.IUiListener loginListener;
    private com.tencent.tauth.IUiListener userInfoListener;

    private Gson gson = new Gson();

    /**
     * Null unless the intent carried a QQShareInfo; a null value fails the share check in
     * onCreate.
     */
    private QQShareInfo shareInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null when the extra is absent, which the empty check below
            // catches.
            action = intent.getIntExtra("action", 1);
            appId = intent.getStringExtra("appId");
            shareInfo = (QQShareInfo) intent.getSerializableExtra("shareInfo");
        }
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_QQ_APP_ID";
        }
        // Created before either branch so the calls below, onActivityResult and the listeners can
        // use it. Each listener keeps only a weak reference to this activity.
        tencentApi = com.tencent.tauth.Tencent.createInstance(appId, this);
        shareListener = new ShareListener(this);
        loginListener = new AuthListener(this);
        userInfoListener = new LoginUserListener(this);

        if (action == 1) {
            setTitle(R.string.login_qq);
            login();
        } else {
            setTitle(R.string.share_qq);

            // Because || stops at the first true test, imagePath is assigned only when shareInfo
            // is non-null, its content is non-empty and its type is 0. For any other type
            // imagePath stays null, and shareLocalImage rejects those types before using it.
            if (shareInfo == null ||
                    TextUtils.isEmpty(shareInfo.getContent()) ||
                    (shareInfo.getType() == 0
                            && TextUtils.isEmpty(imagePath = shareInfo.getContent()))) {
                ToastUtil.show(R.string.param_error);
                finish();
                return;
            }

            startShare();
        }
    }

    /**
     * Set only inside the share check in onCreate.
     */
    private String imagePath;

    private void startShare() {
        // isShowAd() picks the route. True sends the content as a one-entry image URL list with
        // req_type 3; false sends the local path with req_type 5.
        if (shareInfo.isShowAd()) {
            shareNetworkImage();
        } else {
            shareLocalImage();
        }
    }

    private void shareLocalImage() {
        // Only type 0 has a local path to send; other types end with a failure toast.
        if (shareInfo.getType() == 0) {
            Bundle params = new Bundle();
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", imagePath);
            tencentApi.a(this, params, shareListener);
        } else {
            XLog.e("Unsupported content, finish.");
            ToastUtil.show(R.string.share_failed);
            finish();
        }
    }

    private void shareNetworkImage() {
        Bundle params = new Bundle();
        params.putInt("req_type", 3);
        ArrayList<String> images = new ArrayList<>();
        // The content string is sent as the only entry of the imageUrl list.
        images.add(shareInfo.getContent());
        params.putStringArrayList("imageUrl", images);
        tencentApi.d(this, params, shareListener);
    }

    private void login() {
        tencentApi.c(this, "all", loginListener);
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void init() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        setBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener must match what onCreate started: loginListener for action 1, shareListener
        // otherwise.
        com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, (action == 1 ?
                loginListener : shareListener));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tencentApi != null) {
            tencentApi.tD();
            tencentApi = null;
        }
    }

    /**
     * Holds the activity weakly, so a late SDK callback does not keep it alive. If the activity
     * has been collected, the callback does nothing. Otherwise each outcome shows its own toast
     * and finishes the activity.
     */
    static class ShareListener implements com.tencent.tauth.IUiListener {
        private final WeakReference<QQActionActivity> reference;

        public ShareListener(QQActionActivity host) {
            this.reference = new WeakReference<>(host);
        }

        @Override
        public void onCancel() {
            if (reference.get() == null) {
                return;
            }
            ToastUtil.show(R.string.cancel_share);
            reference.get().finish();
        }

        @Override
        public void onComplete(Object o) {
            if (reference.get() == null) {
                return;
            }
            ToastUtil.show(R.string.share_success);
            reference.get().finish();
        }

        @Override
        public void onError(com.tencent.tauth.UiError uiError) {
            if (reference.get() == null) {
                return;
            }
            ToastUtil.show(R.string.share_failed);
            reference.get().finish();
        }
    }

    /**
     * Handles the login result. The callback object is turned into a string with toString() and
     * parsed as QQAuthInfo JSON.
     */
    static class AuthListener implements com.tencent.tauth.IUiListener {
        private final WeakReference<QQActionActivity> reference;

        public AuthListener(QQActionActivity host) {
            this.reference = new WeakReference<>(host);
        }

        @Override
        public void onComplete(Object o) {
            if (reference.get() == null) {
                return;
            }
            QQAuthInfo authInfo = reference.get().gson.fromJson(o.toString(), QQAuthInfo.class);
            // The code treats ret 0 as success. extraInfo goes to eL, and the token goes to
            // setAccessToken with expiresIn as a string. A UserInfo built from the application
            // context and qqToken is then handed userInfoListener. The activity stays open so
            // LoginUserListener can finish it.
            if (authInfo.ret == 0) {
                reference.get().tencentApi.eL(authInfo.extraInfo);
                reference.get().tencentApi.setAccessToken(authInfo.accessToken, String.valueOf(authInfo.expiresIn));
                com.tencent.connect.auth.QQToken qqToken = reference.get().tencentApi.vl();
                UserInfo info = new UserInfo(com.pingan.baselibs.BaseLibs.getContext(), qqToken);
                info.a(reference.get().userInfoListener);
            } else {
                // Any non-zero ret is logged with its msg and ends the login.
                XLog.e("qq auth error, errorCode: %s, msg: %s", authInfo.ret, authInfo.msg);
                ToastUtil.show(R.string.auth_failed);
                reference.get().finish();
            }
        }

        @Override
        public void onError(com.tencent.tauth.UiError uiError) {
            if (reference.get() == null) {
                return;
            }
            XLog.e("qq auth error, errorCode: %s, msg: %s, detail: %s", uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
            ToastUtil.show(R.string.auth_failed);
            reference.get().finish();
        }

        @Override
        public void onCancel() {
            if (reference.get() == null) {
                return;
            }
            ToastUtil.show(R.string.auth_cancel);
            reference.get().finish();
        }
    }

    /**
     * Final login step. On ret 0 the parsed QQUserInfo takes extraInfo from tF() and is sent to
     * TPLoginActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes any activities above an existing
     * TPLoginActivity in the task.
     */
    static class LoginUserListener implements com.tencent.tauth.IUiListener {
        private final WeakReference<QQActionActivity> reference;

        public LoginUserListener(QQActionActivity host) {
            this.reference = new WeakReference<>(host);
        }

        @Override
        public void onComplete(Object o) {
            if (reference.get() == null) {
                return;
            }
            QQUserInfo userInfo = reference.get().gson.fromJson(o.toString(), QQUserInfo.class);
            if (userInfo.ret == 0) {
                userInfo.extraInfo = reference.get().tencentApi.tF();
                reference.get().startActivity(new Intent(reference.get(), TPLoginActivity.class)
                        .putExtra("userInfo", userInfo)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                XLog.e("qq auth error, errorCode: %s, msg: %s", userInfo.ret, userInfo.msg);
                ToastUtil.show(R.string.auth_failed);
            }
            // Reached on both branches of ret, so this step always ends the activity once it
            // reports.
            reference.get().finish();
        }

        @Override
        public void onError(com.tencent.tauth.UiError uiError) {
            if (reference.get() == null) {
                return;
            }
            XLog.e("qq auth error, errorCode: %s, msg: %s, detail: %s", uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
            ToastUtil.show(R.string.auth_failed);
            reference.get().finish();
        }

        @Override
        public void onCancel() {
            if (reference.get() == null) {
                return;
            }
            ToastUtil.show(R.string.auth_cancel);
            reference.get().finish();
        }
    }
}
