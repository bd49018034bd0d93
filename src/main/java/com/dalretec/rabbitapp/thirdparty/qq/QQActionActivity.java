/*
 * Runs either a QQ login or a QQ/Qzone share through the Tencent SDK inside one short-lived
 * activity, choosing between them by the "action" extra read in onCreate. Login is a chain of SDK
 * calls: login reports a token to TokenCallback, which stores openid and token on the shared
 * Tencent instance and asks for the union id; AuthCallback saves that id and asks for user info;
 * UserInfoCallback merges both into a QQUserInfo result and finishes. Sharing picks Qzone or QQ by
 * shareType, and ShareCallback toasts and finishes. The callbacks reach the activity only through
 * weak references and the static getters at the end, and onActivityResult must forward SDK results
 * for the first callback to fire.
 */
package com.dalretec.rabbitapp.thirdparty.qq;

import com.google.gson.Gson;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import AppContext.AppContextHolder;

import cn.valtaren.xianyu.R;

import com.google.gson.JsonSyntaxException;
import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.QQAccessTokenInfo;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.rabbitapp.thirdparty.wx.ShareInfo;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import utils.ToastUtils2;

public class QQActionActivity extends BaseActivity {
    public int action = 1;//1为登陆，否则为分享
    /**
     * Fallback id, also reapplied in onCreate when the intent gives no appId.
     */
    public String appId = "YOUR_QQ_APP_ID";
    public ShareInfo shareInfo;
    public Gson jsonParser;
    public Tencent qqApi;
    public String imageUrl;
    public IUiListener shareListener;
    public IUiListener loginListener;
    public IUiListener authListener;
    public IUiListener userInfoListener;
    /**
     * Written by AuthCallback and read by UserInfoCallback; stays null if the union id reply is
     * not a JSONObject.
     */
    private String unionId;

    /**
     * The Gson parser is built here so both the token and user info callbacks can reuse it through
     * getJsonParser.
     */
    public QQActionActivity() {
        jsonParser = new Gson();
    }

    /**
     * Both content hooks return empty values, null and 0.
     */
    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initTO() {

    }

    @Override
    public void initView() {
        setBack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "action" extra falls back to 1, so an intent without it starts the login
            // flow.
            action = intent.getIntExtra("action", 1);
            appId = intent.getStringExtra("appId");
            shareInfo = (ShareInfo) intent.getSerializableExtra("shareInfo");
        }
        // getStringExtra gives null for a missing extra, so this check covers both a missing and
        // an empty appId.
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_QQ_APP_ID";
        }
        // The provider authority is derived from the package name, e.g. package "com.example.app"
        // gives "com.example.app.fileprovider".
        qqApi = Tencent.createInstance(appId, this, getApplicationContext().getPackageName() + ".fileprovider");
        // All four listeners are created before login or share starts, because the chained
        // callbacks fetch the next listener from these fields.
        shareListener = new ShareCallback(this);
        loginListener = new TokenCallback(this);
        authListener = new AuthCallback(this);
        userInfoListener = new UserInfoCallback(this);
        if (action == 1) {
            setTitle(R.string.login_qq);
            login();
        } else {
            setTitle(R.string.share_qq);
            // Sharing needs shareInfo; without it the activity shows a parameter error and closes
            // before touching the SDK.
            if (shareInfo == null) {
                ToastUtils2.showRes(R.string.param_error);
                finish();
                return;
            }
            // Only the local share path reads imageUrl; the remote path reads shareInfo.img
            // directly.
            imageUrl = shareInfo.img;
            dispatchShare();
        }
    }

    public final void login() {
        // "all" is the scope string passed to the SDK; the token result arrives in TokenCallback
        // via onActivityResult.
        qqApi.login(this, "all", loginListener);
    }

    public final void dispatchShare() {
        // shareType 3 goes to Qzone; every other value goes to a QQ share.
        if (shareInfo.shareType == 3)
            shareRemoteContent();
        else
            shareLocalContent();
    }

    public final void shareLocalContent() {
        Bundle params = new Bundle();
        // Type 0 sends only a local image path; type 2 sends a link with title, summary and image;
        // any other type toasts a failure and finishes without calling the SDK.
        switch (shareInfo.type) {
            case 0:
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", imageUrl);
                break;
            case 2:
                params.putInt("req_type", 1);
                params.putString("imageUrl", imageUrl);
                params.putString("targetUrl", shareInfo.targetUrl);
                params.putString("title", shareInfo.title);
                params.putString("summary", shareInfo.content);
                break;
            default:
                logging.Logger.w("Unsupported content, finish.");
                ToastUtils2.showRes(R.string.share_failed);
                finish();
                return;
        }
        qqApi.shareToQQ(this, params, shareListener);
    }

    public final void shareRemoteContent() {
        Bundle params = new Bundle();
        // The Qzone calls take the image as a list, so the single shareInfo.img is wrapped in a
        // one-element list.
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(shareInfo.img);
        switch (shareInfo.type) {
            case 0:
                params.putInt("req_type", 3);
                params.putStringArrayList("imageUrl", imgUrlList);
                qqApi.publishToQzone(this, params, shareListener);
                break;
            case 2:
                params.putInt("req_type", 1);
                params.putString("title", shareInfo.title);
                params.putString("summary", shareInfo.content);
                params.putString("targetUrl", shareInfo.targetUrl);
                params.putStringArrayList("imageUrl", imgUrlList);
                qqApi.shareToQzone(this, params, shareListener);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first SDK step returns through here, so the listener is chosen by action: login
        // results go to TokenCallback, share results to ShareCallback.
        Tencent.onActivityResultData(requestCode, resultCode, data, action == 1 ? loginListener : shareListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, getQqApi returns null, so a late TokenCallback reply takes its failure
        // branch and AuthCallback skips the user info request.
        if (qqApi != null) {
            qqApi = null;
        }
    }

    /**
     * Every outcome but onWarning shows a toast and closes the activity; a cleared reference makes
     * the callback do nothing.
     */
    public static class ShareCallback implements IUiListener {

        /**
         * Weak so a pending SDK callback does not keep a destroyed activity alive.
         */
        public final WeakReference<QQActionActivity> activityRef;

        public ShareCallback(QQActionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Object response) {
            if (activityRef.get() == null) return;
            ToastUtils2.showRes(R.string.share_success);
            activityRef.get().finish();
        }

        @Override
        public void onError(UiError uiError) {
            if (activityRef.get() == null) return;
            ToastUtils2.showRes(R.string.share_failed);
            activityRef.get().finish();
        }

        @Override
        public void onCancel() {
            if (activityRef.get() == null) return;
            ToastUtils2.showRes(R.string.cancel_share);
            activityRef.get().finish();
        }

        @Override
        public void onWarning(int i) {
        }
    }

    /**
     * First step of the login chain: turns the login reply into a session on the Tencent instance
     * and requests the union id.
     */
    public static class TokenCallback implements IUiListener {

        public final WeakReference<QQActionActivity> activityRef;

        public TokenCallback(QQActionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onComplete(Object response) {
            // A null reply is ignored and the activity stays open.
            if (response == null)
                return;
            QQActionActivity activity = activityRef.get();
            if (activity == null)
                return;
            try {
                Tencent qqApi = getQqApi(activity);
                // The reply's string form is parsed by Gson; ret 0 marks success, and a malformed
                // reply lands in the JsonSyntaxException handler.
                QQAccessTokenInfo tokenInfo = getJsonParser(activity).fromJson(response.toString(), QQAccessTokenInfo.class);
                if (tokenInfo != null && tokenInfo.ret == 0 && qqApi != null) {
                    qqApi.setOpenId(tokenInfo.openid);
                    // setAccessToken takes the expiry as a string, so the numeric expiresIn is
                    // converted, e.g. 7776000 becomes "7776000".
                    qqApi.setAccessToken(tokenInfo.accessToken, String.valueOf(tokenInfo.expiresIn));
                    QQToken qqToken = qqApi.getQQToken();

                    // The token read back here carries the openid and access token just set, which
                    // the union id request needs.
                    new UnionInfo(AppContextHolder.getContext(), qqToken).getUnionId(getAuthListener(activity));
                } else {
                    // When tokenInfo is null both format arguments are empty strings, so the log
                    // line still formats.
                    logging.Logger.e("qq auth error, errorCode: %s, msg: %s", tokenInfo != null ? tokenInfo.ret : "", tokenInfo != null ? tokenInfo.msg : "");
                    ToastUtils2.showRes(R.string.auth_failed);
                    activity.finish();
                }
            } catch (JsonSyntaxException e) {
                ToastUtils2.showRes(R.string.auth_failed);
                activity.finish();
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (activityRef.get() == null)
                return;
            logging.Logger.e("qq auth error, errorCode: %s, msg: %s, detail: %s", uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
            ToastUtils2.showRes(R.string.auth_failed);
            activityRef.get().finish();
        }

        @Override
        public void onCancel() {
            if (activityRef.get() == null)
                return;
            ToastUtils2.showRes(R.string.auth_cancel);
            activityRef.get().finish();
        }

        @Override
        public void onWarning(int i) {
        }
    }

    /**
     * Second step: records the union id, then asks for the user profile with the same session
     * token.
     */
    public static class AuthCallback implements IUiListener {

        public final WeakReference<QQActionActivity> activityRef;

        public AuthCallback(QQActionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onComplete(Object response) {
            QQActionActivity activity = activityRef.get();
            if (activity == null) return;
            // optString yields an empty string when "unionid" is absent, rather than leaving the
            // field null.
            if (response instanceof JSONObject)
                activity.unionId = ((JSONObject) response).optString("unionid");
            Tencent qqApi = getQqApi(activity);
            // If the Tencent instance was already cleared, the chain stops here without a toast or
            // finish.
            if (qqApi != null) {
                QQToken qqToken = qqApi.getQQToken();
                new UserInfo(AppContextHolder.getContext(), qqToken).getUserInfo(
                        getUserInfoListener(activity));
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (activityRef.get() == null)
                return;
            logging.Logger.e("qq auth error, errorCode: %s, msg: %s, detail: %s", uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
            ToastUtils2.showRes(R.string.auth_failed);
            activityRef.get().finish();
        }

        @Override
        public void onCancel() {
            if (activityRef.get() == null)
                return;
            ToastUtils2.showRes(R.string.auth_cancel);
            activityRef.get().finish();
        }

        @Override
        public void onWarning(int i) {
        }
    }

    /**
     * Final step: builds the login result from the profile reply plus the openid and union id
     * gathered earlier.
     */
    public static class UserInfoCallback implements IUiListener {

        public final WeakReference<QQActionActivity> activityRef;

        public UserInfoCallback(QQActionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onComplete(Object response) {
            if (response == null)
                return;
            QQActionActivity activity = activityRef.get();
            if (activity == null) return;
            // The cast sits outside the try, so only failures after it, such as a reply that
            // fails to parse, end in the auth-failed toast.
            JSONObject jsonObject = (JSONObject) response;
            try {
                // Read before parsing so the value saved by AuthCallback goes into the result.
                String unionid = activity.unionId;
                Tencent qqApi = getQqApi(activity);
                QQUserInfo qqUserInfo = getJsonParser(activity).
                        fromJson(response.toString(), QQUserInfo.class);
                if (qqUserInfo != null && qqUserInfo.ret == 0 && qqApi != null) {
                    // openid comes from the SDK session set during the token step and unionid from
                    // the union id reply, not from the parsed QQUserInfo.
                    qqUserInfo.openid = qqApi.getOpenId();
                    qqUserInfo.unionid = unionid;
                    // Callers receive the merged QQUserInfo under the "userInfo" extra with
                    // RESULT_OK.
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("userInfo", qqUserInfo));
                } else {
                    // On a bad ret or a cleared Tencent instance no result is set, so the caller
                    // sees the activity's default result after finish.
                    logging.Logger.e("qq auth error, errorCode: %s, msg: %s", qqUserInfo != null ? qqUserInfo.ret : "", qqUserInfo != null ? qqUserInfo.msg : "");
                    ToastUtils2.showRes(R.string.auth_failed);
                }
                // Finishes on both success and failure paths.
                activity.finish();
            } catch (Exception e) {
                ToastUtils2.showRes(R.string.auth_failed);
                activity.finish();
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (activityRef.get() == null)
                return;
            logging.Logger.e("qq auth error, errorCode: %s, msg: %s, detail: %s", uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
            ToastUtils2.showRes(R.string.auth_failed);
            activityRef.get().finish();
        }

        @Override
        public void onCancel() {
            if (activityRef.get() == null)
                return;
            ToastUtils2.showRes(R.string.auth_cancel);
            activityRef.get().finish();
        }

        @Override
        public void onWarning(int i) {
        }
    }

    /**
     * The static getters below let the static nested callbacks read the activity's fields through
     * the instance they dereference from their weak reference.
     */
    public static IUiListener getUserInfoListener(QQActionActivity activity) {
        return activity.userInfoListener;
    }

    public static IUiListener getAuthListener(QQActionActivity activity) {
        return activity.authListener;
    }

    public static Gson getJsonParser(QQActionActivity activity) {
        return activity.jsonParser;
    }

    public static Tencent getQqApi(QQActionActivity activity) {
        return activity.qqApi;
    }
}
