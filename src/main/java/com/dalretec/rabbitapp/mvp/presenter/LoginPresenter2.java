package com.dalretec.rabbitapp.mvp.presenter;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.net.ConnectException;

import AppContext.AppContextHolder;
import base.BasePresenter;
import rabbit.ui.callback.TeamUserView;
import app.user.UserRepository;
import app.session.LoginSession;
import common.VerifyCodeManager;

/**
 * Both login flows first obtain a verification code, then send it with the LoginSession request,
 * and fetch the user only when no profile setup is needed.
 */
public class LoginPresenter2 extends BasePresenter<TeamUserView> {

    public LoginPresenter2(TeamUserView view) {
        super(view);
    }

    /**
     * All values, including the int address, are sent unchanged together with the received code.
     */
    public void thirdPartyLogin(final TPUserInfo tpUserInfo, final String nickName, final String openID, final String unionID,
                                   final String gender, final int address, final String iconUrl, final String userType) {
        // A verification code is fetched first and then sent with the login request
        VerifyCodeManager.getInstance().requestVerifyCode(AppContextHolder.getContext(),new VerifyCodeManager.VerifyCodeCallback() {

            @Override
            public void onCodeReceived(String verifyCode) {
                addSubscribe(LoginSession.loginWithProfile(userType, nickName, openID, unionID, gender, address, iconUrl, verifyCode)
                        .flatMapMaybe(new Function<LoginInfo, MaybeSource<UserInfo>>() {

                            @Override
                            public MaybeSource<UserInfo> apply(LoginInfo loginInfo) throws Exception {
                                // A null LoginInfo ends the flow here without fetching a user.
                                if (loginInfo == null) {
                                    return Maybe.empty();
                                }
                                // When setinfo is 1, the view is told right away with the
                                // third-party profile, and the user fetch is skipped.
                                if (loginInfo.realmGet$setinfo() == 1) {
                                    if (mView != null) {
                                        mView.showTeamUser(loginInfo.realmGet$setinfo(), tpUserInfo);
                                    }
                                    return Maybe.empty();
                                }
                                final String userId = loginInfo.realmGet$userid();
                                // Only this branch leads to the success handler, which reports the
                                // fetched user's own setinfo.
                                return UserRepository.fetchAndSaveUser(userId).toMaybe();
                            }
                        }).subscribe(new Consumer<UserInfo>() {

                            @Override
                            public void accept(UserInfo userInfo) throws Exception {
                                if (mView == null) return;
                                // A null user leaves the view unchanged.
                                if (userInfo == null) return;

                                mView.showTeamUser(userInfo.realmGet$setinfo(), tpUserInfo);
                            }
                        }, new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (mView == null) return;
                                // Connection failures show a fixed timeout text ("连接超时"). Any
                                // other error shows the exception message as it is.
                                if (e instanceof ConnectException) {
                                    mView.onTipMsg("连接超时");
                                    return;
                                }
                                mView.onTipMsg(e.getMessage());
                            }
                        }));
            }
        });

    }


    /**
     * Same flow as thirdPartyLogin but with an account and password. There is no third-party
     * profile, so showTeamUser always gets null for it.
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
                                // The mobile number is stored under LOGIN_BY_FAST before the
                                // setinfo check, so it is kept even when profile setup is
                                // required.
                                PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.LOGIN_BY_FAST, loginInfo.realmGet$mobile());
                                if (loginInfo.realmGet$setinfo() == 1) {
                                    if (mView != null) {
                                        mView.showTeamUser(loginInfo.realmGet$setinfo(), null);
                                    }
                                    return Maybe.empty();
                                }
                                return UserRepository.fetchAndSaveUser(loginInfo.realmGet$userid()).toMaybe();
                            }
                        }).subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        if (mView == null) return;
                        mView.showTeamUser(userInfo.realmGet$setinfo(), null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (mView == null) return;
                        // Same error mapping as thirdPartyLogin: a fixed timeout text for
                        // ConnectException, otherwise the exception message.
                        if (e instanceof ConnectException) {
                            mView.onTipMsg("连接超时");
                            return;
                        }
                        mView.onTipMsg(e.getMessage());
                    }
                }));
            }
        });

    }

}
