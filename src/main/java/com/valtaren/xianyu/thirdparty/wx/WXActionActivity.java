/*
 * Runs one WeChat login or image share through the WeChat open SDK, then closes. onCreate reads
 * the "action", "appId" and "shareInfo" extras and registers the API. It then either hands a
 * WeChat callback intent to the SDK or starts the requested operation; the SDK reports the outcome
 * to onResp, including callbacks arriving through onNewIntent. For a successful login, the
 * returned code is exchanged for an access token, the token is used to fetch user info, and that
 * info is passed to TPLoginActivity. action decides the branch and messages in onResp, and
 * loginDisposable lets onDestroy cancel a pending login request.
 */
package com.valtaren.xianyu.thirdparty.wx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.elvishew.xlog.XLog;
import com.valtaren.modellib.data.model.WXAccessToken;
import com.valtaren.modellib.data.model.WXUserInfo;
import com.valtaren.modellib.net.ApiError;
import com.valtaren.modellib.net.ApiServiceFactory;
import com.valtaren.modellib.net.api.WXApiService;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.module.login.TPLoginActivity;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class WXActionActivity extends BaseActivity implements IWXAPIEventHandler {
	/**
	 * 1 means login; any other value takes the share path.
	 */
	private int action = 1;//1登录，2分享
	private IWXAPI api;
	private String appId = "YOUR_WX_APP_ID";
	private ShareInfo shareInfo;//分享数据
	private Bitmap bitmap;
	private Disposable loginDisposable;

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
	public void init() {

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing "action" extra keeps the login default.
			action = intent.getIntExtra("action", 1);
			appId = intent.getStringExtra("appId");
			shareInfo = (ShareInfo) intent.getSerializableExtra("shareInfo");
		}
		// getStringExtra yields null when the extra is absent, which isEmpty treats the same as an
		// empty string, so both cases fall back to the default id.
		if (TextUtils.isEmpty(appId)) {
			appId = "YOUR_WX_APP_ID";
		}
		api = WXAPIFactory.createWXAPI(this, appId, true);
		api.registerApp(appId);
		// A true result means the intent carried a WeChat response that the SDK has already
		// dispatched to onReq or onResp, so nothing else runs here.
		if (api.handleIntent(getIntent(), this)) {
		} else {
			if (1 == action) {
				setTitle(R.string.login_wenxin);
				//登录
				login();
			} else {
				setTitle(R.string.share_weixin);

				//分享
				if (shareInfo == null || TextUtils.isEmpty(shareInfo.getContent())) {
					ToastUtil.show(R.string.param_error);
					finish();
					return;
				}
				// The image is decoded before sending, so an unreadable file ends the activity
				// before WeChat is involved; types other than 0 pass through here and are rejected
				// in shareImage.
				if (shareInfo.getType() == 0) {
					//分享图片,路径
					bitmap = BitmapFactory.decodeFile(shareInfo.getContent());
					if (bitmap == null) {
						ToastUtil.show(R.string.param_error);
						finish();
						return;
					}
				}
				shareImage();
			}
		}
	}

	//分享图片
	private void shareImage() {
		if (shareInfo.getType() == 0) {
			//分享图片
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			//支持设置缩略图、描述、标题、Object 对象

			WXMediaMessage message = new WXMediaMessage();
			// The thumbnail is a quarter of each side, so a 1200x800 image gives a 300x200
			// thumbnail, scaled without filtering.
			message.setThumbImage(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, false));
			message.title = this.getString(R.string.share);
			message.description = this.getString(R.string.share);
			message.mediaObject = new WXImageObject(bitmap);
			req.transaction = createTransaction("img");
			req.message = message;
			// showAd true sends to the timeline scene; false sends to a chat session.
			req.scene = shareInfo.isShowAd() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			// sendReq only hands the request to WeChat. On false the activity closes at once; on
			// true it stays open until onResp reports the result.
			boolean ret = api.sendReq(req);
			if (!ret) {
				ToastUtil.show(R.string.share_failed);
				finish();
			}
		} else {
			ToastUtil.show(R.string.share_failed);
			finish();
		}
	}

	private String createTransaction(String type) {
		// For "img" this yields "img" followed by the current milliseconds; a null type yields the
		// milliseconds alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}

	private void login() {
		// send oauth request
		SendAuth.Req req = new SendAuth.Req();
		// This scope asks for access to the user's profile, which loginWithCode later fetches.
		req.scope = "snsapi_userinfo";
		boolean ret = api.sendReq(req);
		if (!ret) {
			ToastUtil.show(R.string.login_failed);
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// WeChat can return into this existing instance, and re-dispatching the new intent ensures
		// onResp still runs.
		api.handleIntent(intent, this);
	}

	@Override
	protected void onDestroy() {
		// Null when the login chain was never subscribed, for example during a share.
		if (loginDisposable != null) {
			loginDisposable.dispose();
		}
		super.onDestroy();
	}

	@Override
	public void onReq(BaseReq baseReq) {
		// Requests coming from WeChat are only logged.
		XLog.e(baseReq);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Every outcome closes the activity except a successful login, because loginWithCode
		// finishes the activity itself once its requests complete.
		boolean close = true;
		switch (baseResp.errCode) {
			// A denial during a share closes the activity without a toast.
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				close = true;
				if (1 == action) {
					ToastUtil.show(R.string.auth_denied);
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				close = true;
				if (1 == action) {
					ToastUtil.show(R.string.auth_cancel);
				} else {
					ToastUtil.show(R.string.cancel_share);
				}
				break;
			case BaseResp.ErrCode.ERR_OK:
				if (1 == action) {
					// The cast holds because only login() sends a SendAuth.Req, so an OK response
					// with action 1 is an auth response.
					loginWithCode(((SendAuth.Resp) baseResp).code);
					close = false;
				} else {
					ToastUtil.show(R.string.share_success);
				}
				break;
			// Any other error code, such as a send or unsupported error, shows the generic failure
			// for the current action.
			default:
				if (1 == action) {
					ToastUtil.show(R.string.login_failed);
				} else {
					ToastUtil.show(R.string.share_failed);
				}
				break;
		}
		if (close) {
			finish();
		}
	}

	// 通过code获取access_token
	private void loginWithCode(String code) {
		final WXApiService authService = ApiServiceFactory.create(WXApiService.class);
		// Two requests run in sequence: the code is exchanged for a token, then the token and
		// openId fetch the user info.
		authService.getAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code")
				.f(new Function<WXAccessToken, SingleSource<WXUserInfo>>() {
					@Override
					public SingleSource<WXUserInfo> apply(WXAccessToken authResult) throws Exception {
						// Throwing inside the function turns a non-zero errCode into an error the
						// observer receives like a network failure, so it ends with the
						// auth_failed toast and finish.
						if (authResult.errCode != 0) {
							throw new ApiError(authResult.errCode, authResult.errMsg);
						}
						return authService.getUserInfo(authResult.accessToken, authResult.openId);
					}
				}).g(Schedulers.yj()).f(AndroidSchedulers.mainThread())
				.a(new SingleObserver<WXUserInfo>() {
					@Override
					public void onSubscribe(Disposable disposable) {
						// Kept so onDestroy can dispose the request and no callback touches the
						// destroyed activity.
						loginDisposable = disposable;
					}

					@Override
					public void onSuccess(WXUserInfo wxUserInfo) {
						handleAuthResult(wxUserInfo);
					}

					@Override
					public void onError(Throwable e) {
						ToastUtil.show(R.string.auth_failed);
						finish();
					}
				});
	}

	private void handleAuthResult(WXUserInfo wxAuthResult) {
		// The user-info response can arrive normally yet still report an error in errCode, so it
		// is checked again here.
		if (wxAuthResult.errCode == 0) {
			Intent intent = new Intent(this, TPLoginActivity.class);
			intent.putExtra("userInfo", wxAuthResult);
			// With CLEAR_TOP, an existing TPLoginActivity in the task gets the intent and the
			// activities above it are removed.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			XLog.e("wx auth error, errorCode: %s, msg: %s", wxAuthResult.errCode, wxAuthResult.errMsg);
			ToastUtil.show(R.string.auth_failed);
		}
		// The activity closes in both branches, because onResp left it open for this step.
		finish();
	}
}
