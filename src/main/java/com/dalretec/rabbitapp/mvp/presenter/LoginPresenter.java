package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ErrorMessageResolver;

import AppContext.AppContextHolder;
import app.net.response.SingletonHolder;
import app.session.LoginSession;
import app.user.UserRepository;
import base.BasePresenter;
import base.BaseView;
import channel.ChannelUtils;
import common.VerifyCodeManager;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import rabbit.ui.callback.PhoneCodeView;
import rabbit.ui.callback.TeamUserView;

/**
 * The login screens' presenter. One-tap and WeChat/QQ logins (TPLoginActivity) go through
 * LoginPresenter2; phone code and password logins report to a PhoneCodeView: onCodeSendStart when
 * the profile still needs completing, showCodeSendError when the user can go to the main screen.
 */
public class LoginPresenter extends BasePresenter<BaseView> {

    private LoginPresenter2 teamLogin;

    public LoginPresenter(TeamUserView view) {
        super(view);
        teamLogin = new LoginPresenter2(view);
    }

    public LoginPresenter(PhoneCodeView view) {
        super(view);
    }

    public void loginByJVerify(String loginToken, String deviceToken) {
        teamLogin.fastLogin(loginToken, deviceToken);
    }

    public void loginWithThirdParty(TPUserInfo info, String platform, String openId, String unionId,
                                    String nickName, int gender, String headImg, String deviceToken) {
        teamLogin.thirdPartyLogin(info, platform, openId, unionId, nickName, gender, headImg, deviceToken);
    }

    public void sendCode(final String phone) {
        VerifyCodeManager.getInstance().requestVerifyCode(AppContextHolder.getContext(), new VerifyCodeManager.VerifyCodeCallback() {
            @Override
            public void onCodeReceived(String code) {
                addSubscribe(UserRepository.getAuthInfo(1, phone, code)
                        .subscribe(holder -> {
                            if (mView != null) ((PhoneCodeView) mView).getCodeSuccess();
                        }, this::showError));
            }

            private void showError(Throwable e) {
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
        addSubscribe(login
                .flatMapSingle(new Function<LoginInfo, SingleSource<Integer>>() {
                    @Override
                    public SingleSource<Integer> apply(LoginInfo loginInfo) {
                        if (loginInfo.realmGet$setinfo() == 1) {
                            return Single.just(1);
                        }
                        return UserRepository.fetchAndSaveUser(loginInfo.realmGet$userid())
                                .map(UserInfo::realmGet$setinfo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(setinfo -> {
                    if (mView == null) return;
                    if (setinfo == 1) {
                        ((PhoneCodeView) mView).onCodeSendStart();
                    } else {
                        ((PhoneCodeView) mView).showCodeSendError(null);
                    }
                }, e -> {
                    if (mView != null) mView.onTipMsg(ErrorMessageResolver.resolve(e));
                }));
    }

    @Override
    public void detachView() {
        if (teamLogin != null) {
            teamLogin.detachView();
        }
        super.detachView();
    }
}
