/*
 * Drives the login screens: each login method builds a LoginSession request, then either stops at
 * a login that still needs the profile or fetches and saves the user, and reports the outcome to
 * the view cast to the type the presenter was built with. thirdPartyLogin and fastLogin subscribe
 * only inside VerifyCodeManager's callback, while loginByCode, loginByPassword and register go
 * straight to route, which switches to the main thread before touching the view. Subscriptions go
 * through addSubscribe, and every view call first checks mView for null.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ErrorMessageResolver;

import java.net.ConnectException;

import AppContext.AppContextHolder;
import app.net.response.SingletonHolder;
import app.session.LoginSession;
import app.user.UserRepository;
import base.BasePresenter;
import base.BaseView;
import channel.ChannelUtils;
import common.VerifyCodeManager;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import rabbit.ui.callback.PhoneCodeView;
import rabbit.ui.callback.LoginResultView;

/**
 * The login screens' presenter. Phone code and password logins report to a PhoneCodeView:
 * onLoginNeedsProfile when the profile still needs completing, onLoginComplete when the user can go
 * to the main screen. One-tap and WeChat/QQ logins (TPLoginActivity) report to a LoginResultView.
 * Both login flows first obtain a verification code, then send it with the LoginSession request,
 * and fetch the user only when no profile setup is needed.
 */
public class LoginPresenter extends BasePresenter<BaseView> {

    /**
     * Both login flows end here on an error. Connection failures show a fixed timeout text
     * ("连接超时"). Any other error shows the exception message as it is.
     */
    private final Consumer<Throwable> loginError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
            // With no view attached the error is dropped silently.
            if (mView == null) return;
            // Only ConnectException and its subclasses get the fixed text; other network failures
            // fall through to their raw message.
            if (e instanceof ConnectException) {
                mView.onTipMsg("连接超时");
                return;
            }
            mView.onTipMsg(e.getMessage());
        }
    };

    /**
     * The view type chosen here must match the methods called later, because they cast mView to
     * LoginResultView or PhoneCodeView without checking.
     */
    public LoginPresenter(LoginResultView view) {
        super(view);
    }

    public LoginPresenter(PhoneCodeView view) {
        super(view);
    }

    /**
     * The login token and device token go into fastLogin's userName and password positions, so
     * this follows the account flow and reports through LoginResultView.
     */
    public void loginByJVerify(String loginToken, String deviceToken) {
        fastLogin(loginToken, deviceToken);
    }

    /**
     * Forwards its arguments to thirdPartyLogin in the order they are given here.
     */
    public void loginWithThirdParty(TPUserInfo info, String platform, String openId, String unionId,
                                    String nickName, int gender, String headImg, String deviceToken) {
        thirdPartyLogin(info, platform, openId, unionId, nickName, gender, headImg, deviceToken);
    }

    public void thirdPartyLogin(final TPUserInfo tpUserInfo, final String nickName, final String openID, final String unionID,
                                   final String gender, final int address, final String iconUrl, final String userType) {
        // A verification code is fetched first and then sent with the login request
        VerifyCodeManager.getInstance().requestVerifyCode(AppContextHolder.getContext(),new VerifyCodeManager.VerifyCodeCallback() {

            @Override
            public void onCodeReceived(String verifyCode) {
                // The request only starts once a verification code has arrived, so nothing happens
                // if the callback never fires.
                addSubscribe(LoginSession.loginWithProfile(userType, nickName, openID, unionID, gender, address, iconUrl, verifyCode)
                        .flatMapMaybe(new Function<LoginInfo, MaybeSource<UserInfo>>() {

                            @Override
                            public MaybeSource<UserInfo> apply(LoginInfo loginInfo) throws Exception {
                                if (loginInfo == null) {
                                    // An empty Maybe completes without a value, so the subscriber
                                    // below never runs and the view hears nothing.
                                    return Maybe.empty();
                                }
                                // setinfo 1 reports straight away with the login's own value and
                                // skips fetching the user, so onLoggedIn is called exactly once on
                                // either path.
                                if (loginInfo.realmGet$setinfo() == 1) {
                                    if (mView != null) {
                                        ((LoginResultView) mView).onLoggedIn(loginInfo.realmGet$setinfo(), tpUserInfo);
                                    }
                                    return Maybe.empty();
                                }
                                final String userId = loginInfo.realmGet$userid();
                                // The user is fetched and saved, and its own setinfo is what the
                                // subscriber passes on.
                                return UserRepository.fetchAndSaveUser(userId).toMaybe();
                            }
                        }).subscribe(new Consumer<UserInfo>() {

                            @Override
                            public void accept(UserInfo userInfo) throws Exception {
                                if (mView == null) return;
                                if (userInfo == null) return;

                                ((LoginResultView) mView).onLoggedIn(userInfo.realmGet$setinfo(), tpUserInfo);
                            }
                        }, loginError));
            }
        });

    }


    /**
     * Same flow as thirdPartyLogin but with an account and password. There is no third-party
     * profile, so onLoggedIn always gets null for it.
     */
    public void fastLogin(final String userName, final String password) {
        VerifyCodeManager.getInstance().requestVerifyCode(AppContextHolder.getContext(),new VerifyCodeManager.VerifyCodeCallback() {
            @Override
            public void onCodeReceived(String verifyCode) {
                addSubscribe(LoginSession.loginWithAccount(userName, password,verifyCode)
                        .flatMapMaybe(new Function<LoginInfo, MaybeSource<UserInfo>>() {
                            @Override
                            public MaybeSource<UserInfo> apply(LoginInfo loginInfo) throws Exception {
                                if (loginInfo == null) {
                                    return Maybe.empty();
                                }
                                // The mobile is stored before the setinfo check, so it is kept
                                // even when the profile still needs completing.
                                PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.LOGIN_BY_FAST, loginInfo.realmGet$mobile());
                                if (loginInfo.realmGet$setinfo() == 1) {
                                    if (mView != null) {
                                        ((LoginResultView) mView).onLoggedIn(loginInfo.realmGet$setinfo(), null);
                                    }
                                    return Maybe.empty();
                                }
                                return UserRepository.fetchAndSaveUser(loginInfo.realmGet$userid()).toMaybe();
                            }
                        }).subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        if (mView == null) return;
                        ((LoginResultView) mView).onLoggedIn(userInfo.realmGet$setinfo(), null);
                    }
                }, loginError));
            }
        });

    }

    public void sendCode(final String phone) {
        VerifyCodeManager.getInstance().requestVerifyCode(AppContextHolder.getContext(), new VerifyCodeManager.VerifyCodeCallback() {
            @Override
            public void onCodeReceived(String code) {
                // The first argument is fixed at 1, and the code from VerifyCodeManager travels
                // with the phone number.
                addSubscribe(UserRepository.getAuthInfo(1, phone, code)
                        .subscribe(holder -> {
                            // Only getCodeSuccess is called; the returned holder is not read.
                            if (mView != null) ((PhoneCodeView) mView).getCodeSuccess();
                        }, this::showError));
            }

            private void showError(Throwable e) {
                // Unlike loginError, this shows ErrorMessageResolver's text rather than the raw
                // exception message.
                if (mView != null) mView.onTipMsg(ErrorMessageResolver.resolve(e));
            }
        });
    }

    public void loginByCode(String phone, String code, String deviceToken) {
        route(LoginSession.loginWithCredentials(phone, code, deviceToken, ChannelUtils.getDeviceInfo()));
    }

    public void loginByPassword(String phone, String password, String deviceToken) {
        route(LoginSession.loginWithThirdParty(phone, password, deviceToken, ChannelUtils.getDeviceInfo()));
    }

    /** Registers the phone number with the SMS code and password, then logs the new user in. */
    public void register(String phone, String code, String password, String deviceToken) {
        route(LoginSession.loginWithPassword(phone, code, password, deviceToken));
    }

    /**
     * A login that still needs the profile (setinfo 1) goes to complete-info; otherwise the user is
     * fetched and saved first, and its own setinfo decides.
     */
    private void route(Flowable<LoginInfo> login) {
        // None of these three entry points asks VerifyCodeManager for a code before subscribing.
        addSubscribe(login
                .flatMapSingle(new Function<LoginInfo, SingleSource<Integer>>() {
                    @Override
                    public SingleSource<Integer> apply(LoginInfo loginInfo) {
                        if (loginInfo.realmGet$setinfo() == 1) {
                            // A login that still needs the profile yields 1 without any further
                            // request.
                            return Single.just(1);
                        }
                        // For example, a login with setinfo 0 whose fetched user has setinfo 1
                        // still ends at onLoginNeedsProfile.
                        return UserRepository.fetchAndSaveUser(loginInfo.realmGet$userid())
                                .map(UserInfo::realmGet$setinfo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(setinfo -> {
                    if (mView == null) return;
                    // Any value other than 1, such as 0, counts as a finished login, and
                    // onLoginComplete receives null.
                    if (setinfo == 1) {
                        ((PhoneCodeView) mView).onLoginNeedsProfile();
                    } else {
                        ((PhoneCodeView) mView).onLoginComplete(null);
                    }
                }, e -> {
                    // Errors from the login and from the user fetch both end here, since both
                    // happen inside the same chain.
                    if (mView != null) mView.onTipMsg(ErrorMessageResolver.resolve(e));
                }));
    }
}
