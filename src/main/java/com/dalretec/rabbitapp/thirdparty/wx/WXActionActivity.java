/*
 * Runs one WeChat login or share through the WeChat open SDK and closes itself when done. onCreate
 * reads action, appId and shareInfo from the launching intent and registers the API. It then
 * either passes a WeChat callback intent to the SDK, or starts login() when action is 1 and
 * share() for any other action. The SDK reports back through onResp, which shows a toast and
 * finishes, except after a successful login: the auth code then goes to requestWxUserInfo. That
 * method trades the code for an access token, fetches the user profile and returns it to the
 * caller before finishing.
 */
package com.dalretec.rabbitapp.thirdparty.wx;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import logging.Logger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import api.AppApi;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.WXAccessTokenInfo;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ApiGenerator;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import io.reactivex.disposables.Disposable;

import utils.ToastUtils2;

import io.reactivex.functions.Function;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class WXActionActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * 1 selects login; every other value selects share. The default holds when the intent has no
     * "action" extra.
     */
    public int action = 1;

    /**
     * Fallback id, restored in onCreate when the intent gives a null or empty "appId".
     */
    public String appId = "YOUR_WX_APP_ID";
    public IWXAPI wxApi;
    public ShareInfo shareInfo;
    /**
     * Stays null until share() builds it, and stays null for share types other than 0 and 2.
     */
    public WXMediaMessage mediaMessage = null;
    public Bitmap thumbBitmap;
    public SendMessageToWX.Req sendReq;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setBack();
    }

    @Override
    public void initTO() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getIntExtra("action", 1);

            // getStringExtra yields null when the extra is absent; the empty check below covers
            // that.
            appId = intent.getStringExtra("appId");

            shareInfo = (ShareInfo) intent.getSerializableExtra("shareInfo");
        }

        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_WX_APP_ID";
        }

        // 初始化API
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        // 用AppID将APP注册至微信
        wxApi.registerApp(appId);
        // True when this intent carries a WeChat callback, which the SDK has already passed to
        // onReq/onResp, so no new login or share must start.
        if (wxApi.handleIntent(getIntent(), this)) {
            return;
        }

        if (1 == action) {
            setTitle(R.string.login_wenxin);
            login();
        } else {
            setTitle(R.string.share_weixin);
            if (shareInfo == null) {
                ToastUtils2.showRes(R.string.param_error);
                finish();
                return;
            }
            // A share with type 0 needs an image path. Other type values pass without
            // one.
            if (shareInfo.type == 0 &&
                    TextUtils.isEmpty(shareInfo.img)) {
                ToastUtils2.showRes(R.string.param_error);
                finish();
                return;
            }
            share();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, WeChat's callback arrives here instead of in onCreate and
        // is routed to onResp.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        Logger.i("%s", baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result = baseResp.errCode;
        int respType = baseResp.getType();
        // Only a successful login clears this, leaving the activity open until the profile request
        // finishes it.
        boolean finish = true;
        // Mini-program responses close the activity without a toast.
        if (respType == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
        } else {
            switch (result) {
                // During a share, a denial shows no toast but still finishes.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if (1 == action) {
                        ToastUtils2.showRes(R.string.auth_denied);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (1 == action) {
                        ToastUtils2.showRes(R.string.auth_cancel);
                    } else {
                        ToastUtils2.showRes(R.string.cancel_share);
                    }
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    if (1 == action) {
                        // The cast holds because action 1 only ever sends a SendAuth.Req.
                        SendAuth.Resp r = (SendAuth.Resp) baseResp;
                        String code = r.code;
                        requestWxUserInfo(code);
                        finish = false;
                    } else {
                        ToastUtils2.showRes(R.string.share_success);
                    }
                    break;
                default:
                    if (1 == action) {
                        ToastUtils2.showRes(R.string.login_failed);
                    } else {
                        ToastUtils2.showRes(R.string.share_failed);
                    }
                    break;
            }
        }

        if (finish) {
            finish();
        }
    }

    public final void requestWxUserInfo(String requestCode) {
        AppApi appApi = ApiGenerator.create(AppApi.class);
        // Swaps the one-time auth code for an access token using the "authorization_code" grant
        // type.
        appApi.getWxAccessToken("YOUR_WX_APP_ID",
                "YOUR_WX_APP_SECRET",
                requestCode,
                "authorization_code")
                .flatMap(new Function<WXAccessTokenInfo, Single<WXUserInfo>>() {
                    @Override
                    public Single<WXUserInfo> apply(WXAccessTokenInfo wxAccessTokenInfo) throws Exception {
                        // A nonzero errcode is thrown as ApiError inside flatMap, so the chain
                        // skips the profile call and ends in onError with the auth_failed toast.
                        if (wxAccessTokenInfo.errcode != 0) {
                            throw new ApiError(wxAccessTokenInfo.errcode, wxAccessTokenInfo.errmsg);
                        }

                        return appApi.getWxUserInfo(wxAccessTokenInfo.accessToken, wxAccessTokenInfo.openid);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<WXUserInfo>() {
                    @Override
                    public void onSuccess(WXUserInfo wxAccessTokenInfo) {
                        if (wxAccessTokenInfo.errcode == 0) {
                            // The caller gets RESULT_OK with the profile under "userInfo"; when
                            // the profile carries an errcode, no result is set.
                            setResult(Activity.RESULT_OK,
                                    new Intent().putExtra("userInfo", wxAccessTokenInfo));
                        } else {
                            Logger.i("wx auth error, errorCode: %s, msg: %s",
                                    wxAccessTokenInfo.errcode,
                                    wxAccessTokenInfo.errmsg);
                            ToastUtils2.showRes(R.string.auth_failed);
                        }

                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils2.showRes(R.string.auth_failed);

                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable subscription) {
                    }
                });
    }

    public final void login() {
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is what allows the later profile fetch with the returned
        // token.
        req.scope = "snsapi_userinfo";
        //向微信发送请求
        if (!wxApi.sendReq(req)) {
            ToastUtils2.showRes(R.string.login_failed);
            finish();
        }
    }

    public final void share() {
        sendReq = new SendMessageToWX.Req();
        // decodeFile returns null when the path can't be decoded, leaving both bitmaps null.
        thumbBitmap = BitmapFactory.decodeFile(shareInfo.img);
        Bitmap thumbBmp = null;
        if (thumbBitmap != null) {
            // The thumbnail is a quarter of each side: a 800x600 image gives 200x150. Integer
            // division drops any remainder.
            thumbBmp = Bitmap.createScaledBitmap(thumbBitmap, thumbBitmap.getWidth() / 4,
                    thumbBitmap.getHeight() / 4, false);
        }

        // 图片
        if (shareInfo.type == 0) {
            // Image share: without a decoded bitmap the message gets a title but no media object.
            mediaMessage = new WXMediaMessage();
            if (thumbBmp != null) {
                mediaMessage.setThumbImage(thumbBmp);
                // 设置图片给微信
                WXImageObject imageObject = new WXImageObject(thumbBitmap);
                mediaMessage.mediaObject = imageObject;
            }
            // 描述
            mediaMessage.title = getString(R.string.share);
            mediaMessage.description = getString(R.string.share);

            // Tags the request as "img" plus the current time in milliseconds.
            sendReq.transaction = buildTransaction("img");
            // 网页
        } else if (shareInfo.type == 2) {
            // 初始化WXWebpageObject和WXMediaMessage对象
            WXWebpageObject webPage = new WXWebpageObject();
            // Webpage share: the link comes from targetUrl, the text from title and content.
            webPage.webpageUrl = shareInfo.targetUrl;

            // 设置缩略图
            byte[] thumbData = null;
            if (thumbBmp != null) {
                ByteArrayOutputStream thumbByte = new ByteArrayOutputStream();
                // thumbData takes raw bytes, so the thumbnail is encoded as JPEG at quality 100.
                thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, thumbByte);
                thumbData = thumbByte.toByteArray();
            }

            mediaMessage = new WXMediaMessage(webPage);
            if (thumbData != null) {
                mediaMessage.thumbData = thumbData;
            }

            mediaMessage.title = shareInfo.title;
            mediaMessage.description = shareInfo.content;

            sendReq.transaction = buildTransaction("webpage");
        }

        // Reached only when type is neither 0 nor 2, including the field's default of 1.
        if (mediaMessage == null) {
            ToastUtils2.showRes(R.string.share_failed);
            finish();
            return;
        }

        // 构造一个Req
        sendReq.message = mediaMessage;
        // shareType 1 posts to Moments (timeline); every other value, including 0, goes to a chat
        // session.
        sendReq.scene = shareInfo.shareType == 1
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;

        // 调用api接口发送数据到微信
        if (!wxApi.sendReq(sendReq)) {
            // As in login(), a rejected send gets no callback, so the activity finishes here.
            ToastUtils2.showRes(R.string.share_failed);
            finish();
        }
    }

    public final String buildTransaction(String type) {
        // Appends the current millis to the type: "img" at 12345 ms gives "img12345"; a null type
        // gives just "12345".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
