/*
 * Turns each way of signing in into one Flowable that logs in to the app server through
 * UserRepository, then to the NIM service through NimManager, and stores the result with
 * UserRepository.saveLogin. All five login methods share this pipeline and differ only in which
 * repository call starts it and what arguments it receives. logout undoes a session: it clears the
 * crash-report identity, stored flags, notifications, the cached user and NIM state, and finally
 * opens the login screen.
 */
package app.session;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import org.reactivestreams.Publisher;

import android.app.NotificationManager;
import android.content.Context;

import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.dalretec.rabbitapp.nim.NimManager;
import com.tencent.bugly.crashreport.CrashReport;

import stack.ActivityStack;
import app.navigation.IntentNavigator;
import AppContext.AppContextHolder;

import app.user.UserRepository;

/**
 * 会话仓库，处理登录登出
 */
public class LoginSession {
    /**
     * 登录成功后同时登录云信，并保存登录信息
     *
     * @return 登录结果
     */
    public static Flowable<LoginInfo> loginWithCredentials(String phone, String code, String dialCode, String visitorId) {
        // All five methods share this pipeline. The repository's LoginInfo is flatMapped into a
        // zip of itself with NimManager.login, which is built from its userid and imtoken. zip
        // emits only once both sides have emitted, so the app LoginInfo passes on only after the
        // NIM login emits. An error from either side reaches the subscriber and skips saving.
        return UserRepository.loginByVerifyCode(phone, code, dialCode, visitorId)
                .flatMapPublisher(new Function<LoginInfo, Publisher<LoginInfo>>() {
                    @Override
                    public Publisher<LoginInfo> apply(LoginInfo userInfo) throws Exception {
                        // Flowable.just supplies exactly one item, so zip emits at most one
                        // LoginInfo. If NimManager.login completes without an item, nothing is
                        // emitted and nothing is saved.
                        return Flowable.zip(Flowable.just(userInfo),
                                NimManager.login(userInfo.realmGet$userid(), userInfo.realmGet$imtoken()),
                                new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                                    @Override
                                    public LoginInfo apply(LoginInfo userInfo, com.netease.nimlib.sdk.auth.LoginInfo info) throws Exception {
                                        // The NIM LoginInfo only signals that the NIM login went
                                        // through; the app record is what saveLogin and the caller
                                        // receive.
                                        return userInfo;
                                    }
                                });
                    }
                })
                .doOnNext(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo userInfo) throws Exception {
                        // doOnNext stores the record before passing it downstream, so a
                        // subscriber's onNext always sees an already saved login. If saveLogin
                        // throws, the subscriber gets an error instead.
                        UserRepository.saveLogin(userInfo);
                    }
                });
    }

    /**
     * 登录成功后同时登录云信，并保存登录信息
     *
     * @return 登录结果
     */
    public static Flowable<LoginInfo> loginWithPassword(String phone, String password, String dialCode, String visitorId) {
        // Starts from UserRepository.registerByCode with phone, password, dialCode and visitorId,
        // then follows the shared NIM login and save steps.
        return UserRepository.registerByCode(phone, password, dialCode, visitorId)
                .flatMapPublisher(new Function<LoginInfo, Publisher<LoginInfo>>() {
                    @Override
                    public Publisher<LoginInfo> apply(LoginInfo userInfo) throws Exception {
                        return Flowable.zip(Flowable.just(userInfo),
                                NimManager.login(userInfo.realmGet$userid(), userInfo.realmGet$imtoken()),
                                new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                                    @Override
                                    public LoginInfo apply(LoginInfo userInfo, com.netease.nimlib.sdk.auth.LoginInfo info) throws Exception {
                                        return userInfo;
                                    }
                                });
                    }
                })
                .doOnNext(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo userInfo) throws Exception {
                        UserRepository.saveLogin(userInfo);
                    }
                });
    }

    /**
     * 登录成功后同时登录云信，并保存登录信息
     *
     * @return 登录结果
     */
    public static Flowable<LoginInfo> loginWithThirdParty(String phone,
                                                              String thirdToken, String platform, String loginSource) {
        // Starts from UserRepository.loginByPhonePassword with the phone, a literal empty string
        // as the second argument, then the third-party token, platform and loginSource.
        return UserRepository.loginByPhonePassword(phone, "", thirdToken, platform, loginSource)
                .flatMapPublisher(new Function<LoginInfo, Publisher<LoginInfo>>() {
                    @Override
                    public Publisher<LoginInfo> apply(LoginInfo userInfo) throws Exception {
                        return Flowable.zip(Flowable.just(userInfo),
                                NimManager.login(userInfo.realmGet$userid(), userInfo.realmGet$imtoken()),
                                new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                                    @Override
                                    public LoginInfo apply(LoginInfo userInfo, com.netease.nimlib.sdk.auth.LoginInfo info) throws Exception {
                                        return userInfo;
                                    }
                                });
                    }
                })
                .doOnNext(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo userInfo) throws Exception {
                        UserRepository.saveLogin(userInfo);
                    }
                });
    }

    /**
     * 登录成功后同时登录云信，并保存登录信息
     *
     * @return 登录结果
     */
    public static Flowable<LoginInfo> loginWithProfile(String thirdToken, String thirdName,
                                                           String thirdAvatar, String unionId, String openId, int gender, String platform, String loginSource) {
        // Passes every third-party profile field, gender included, unchanged to
        // UserRepository.loginByThirdParty before the shared NIM login and save steps.
        return UserRepository.loginByThirdParty(thirdToken, thirdName, thirdAvatar, unionId, openId, gender, platform, loginSource)
                .flatMapPublisher(new Function<LoginInfo, Publisher<LoginInfo>>() {
                    @Override
                    public Publisher<LoginInfo> apply(LoginInfo userInfo) throws Exception {
                        return Flowable.zip(Flowable.just(userInfo),
                                NimManager.login(userInfo.realmGet$userid(), userInfo.realmGet$imtoken()),
                                new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                                    @Override
                                    public LoginInfo apply(LoginInfo userInfo, com.netease.nimlib.sdk.auth.LoginInfo info) throws Exception {
                                        return userInfo;
                                    }
                                });
                    }
                })
                .doOnNext(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo userInfo) throws Exception {
                        UserRepository.saveLogin(userInfo);
                    }
                });
    }

    /**
     * 登录成功后同时登录云信，并保存登录信息
     *
     * @return 登录结果
     */
    public static Flowable<LoginInfo> loginWithAccount(String key, String type, String loginSource) {
        // Starts from UserRepository.loginByToken with key, type and loginSource.
        return UserRepository.loginByToken(key, type, loginSource)
                .flatMapPublisher(new Function<LoginInfo, Publisher<LoginInfo>>() {
                    @Override
                    public Publisher<LoginInfo> apply(LoginInfo userInfo) throws Exception {
                        return Flowable.zip(Flowable.just(userInfo),
                                NimManager.login(userInfo.realmGet$userid(), userInfo.realmGet$imtoken()),
                                new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                                    @Override
                                    public LoginInfo apply(LoginInfo userInfo, com.netease.nimlib.sdk.auth.LoginInfo info) throws Exception {
                                        return userInfo;
                                    }
                                });
                    }
                })
                .doOnNext(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo userInfo) throws Exception {
                        UserRepository.saveLogin(userInfo);
                    }
                });
    }


    /**
     * 登出
     *
     * @param type 打开登录页时传入的类型
     */
    public static void logout(int type) {
        CrashReport.setUserId(""); //退出bugly用户信息清除

        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.FIRST_IN_LOGIN, false); //清除第一次进入app 标志位
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false); //清除去青少年模式标志位

        // The application context serves both the notification service lookup and the final
        // navigation, so logout needs no caller context.
        Context mContext = AppContextHolder.getContext();

        // getSystemService may return null; the check lets logout go on clearing state without
        // cancelling notifications.
        NotificationManager cancelManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (cancelManager != null) {
            cancelManager.cancelAll();
        }
        // An existing TPLoginActivity is finished through ActivityStack before a new login page is
        // opened at the end.
        ActivityStack.getInstance().finishActivity(TPLoginActivity.class);
        // The stored user, the NIM login, the recent-contact cache and LAST_TEAM_USER are all
        // cleared before navigation.
        UserRepository.clearUser();
        NimManager.logoutNim();
        NimHelloRecentCache.clearContracts();
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_TEAM_USER);
        // Navigation runs last, after every session value above is cleared, and type is passed to
        // openTpLogin unchanged.
        IntentNavigator.openTpLogin(mContext, type);
    }
}
