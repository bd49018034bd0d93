package com.dalretec.rabbitapp.nim;

import android.content.Context;

import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ResultCallback;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.dalretec.rabbitapp.module.fastav.FastInviteManager;
import com.netease.nim.nertc.view.NertcCallActivity;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;

import app.session.LoginSession;
import app.user.UserRepository;
import com.valtaren.xianyu.nim.GlobalCustomNotificationObserver;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * The app's side of the NIM IM SDK: configure it at application start, start it once the user has
 * agreed to the privacy terms, log the app's user in and out of IM.
 */
public class NimManager {

    private static SDKOptions options;
    /** One for the app, so that starting the SDK again does not register it twice. */
    private static final GlobalCustomNotificationObserver notificationObserver = new GlobalCustomNotificationObserver();

    /** Another device logged in with this account: back to the login screen, which tells why. */
    private static final Observer<StatusCode> kickOut = code -> {
        if (code == StatusCode.KICKOUT) {
            LoginSession.logout(StatusCode.KICKOUT.getValue());
        }
    };

    /**
     * Configures the SDK without starting it. A stored login is handed over here, so that the SDK
     * logs that user in again when it starts. A kick-out from IM logs the user out.
     */
    public static void configureNim(Context context) {
        NIMClient.config(context, storedLoginInfo(), options());
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(kickOut, true);
    }

    /**
     * Starts the SDK and the UIKit: the IM server is the app's own server, whose address may have
     * been changed since the SDK was configured.
     */
    public static void startNimSdk(Context context) {
        options().serverConfig.defaultLink = ResultCallback.baseUrl;
        NimUIKit.init(context);
        // Payments, VIP, verification, red packets and the like reach the app here, whatever screen is open.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, true);
        LoginInfo info = storedLoginInfo();
        if (info != null) {
            NimUIKit.setAccount(info.getAccount());
        }
        NIMClient.initSDK();
        initVideoCall(context);
    }

    /** Starts the SDK if it has not been started yet, then the video call kit. */
    public static void init(Context context) {
        if (!NIMClient.isInitialized()) {
            startNimSdk(context);
        }
        initVideoCall(context);
    }

    /**
     * Sets the 1:1 call kit up (again, after a screen has released the RTC engine it shares): an
     * invite opens the call screen, and a fast video match's invite floats over the screen.
     */
    public static void initVideoCall(Context context) {
        NERTCVideoCall.sharedInstance().setIncomingCallActivity(context, NertcCallActivity.class);
        FastInviteManager.getInstance().observeInvites();
    }

    /** Logs userid into IM with the imtoken the server gave at login; emits the NIM LoginInfo once. */
    public static Flowable<LoginInfo> login(final String userid, final String imtoken) {
        return Flowable.create(emitter -> {
            options().serverConfig.defaultLink = ResultCallback.baseUrl;
            NIMClient.getService(AuthService.class).login(new LoginInfo(userid, imtoken))
                    .setCallback(new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo info) {
                            NimUIKit.setAccount(info.getAccount());
                            emitter.onNext(info);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailed(int code) {
                            emitter.tryOnError(new ApiError(code, "聊天服务登录失败，请重试"));
                        }

                        @Override
                        public void onException(Throwable exception) {
                            emitter.tryOnError(exception);
                        }
                    });
        }, BackpressureStrategy.BUFFER);
    }

    public static void logoutNim() {
        NIMClient.getService(AuthService.class).logout();
        NimUIKit.setAccount(null);
    }

    private static LoginInfo storedLoginInfo() {
        com.dalretec.modellib.data.model.LoginInfo stored = UserRepository.getCurrentLoginInfo();
        if (stored == null || stored.realmGet$userid() == null || stored.realmGet$imtoken() == null) {
            return null;
        }
        return new LoginInfo(stored.realmGet$userid(), stored.realmGet$imtoken());
    }

    private static synchronized SDKOptions options() {
        if (options == null) {
            options = new SDKOptions();
            options.serverConfig = new ServerAddresses();
            options.serverConfig.defaultLink = ResultCallback.baseUrl;
        }
        return options;
    }
}
