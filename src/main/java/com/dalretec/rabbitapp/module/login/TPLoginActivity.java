/*
 * Runs the third-party login screen, where the user must accept the agreement (checkbox or tips
 * dialog) before any login action goes ahead. The first acceptance starts the SDKs and routes an
 * already-known user. Login taps try one-tap verification through JVerifyUtil when it is
 * available, else open phone login, or start the WXActionActivity and QQActionActivity helpers,
 * whose result intent carries a TPUserInfo. handleUserInfo turns that info into a presenter login
 * call, and onLoggedIn then hands over to handleLoginSuccess, which picks the next screen from the
 * server's teenager-mode flag. The agreed flag, initPending and loadingDialog are shared by all
 * these callbacks.
 */
package com.dalretec.rabbitapp.module.login;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.valtaren.xianyu.R;

import com.jverifylib.JVerifyUtil;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.StatusCode;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseApplication;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.PropertiesUtil.SpKey;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.rabbitapp.dialog.AgreementTipsDialog;
import com.dalretec.rabbitapp.mvp.presenter.LoginPresenter;
import com.dalretec.rabbitapp.nim.NimManager;
import com.dalretec.rabbitapp.thirdparty.qq.QQActionActivity;
import com.dalretec.rabbitapp.thirdparty.wx.WXActionActivity;
import com.tencent.bugly.crashreport.CrashReport;

import rabbit.ui.callback.LoginResultView;

import reporting.ChannelReporter;
import reporting.InstallInfo;

import channel.ChannelUtils;
import common.VerifyCodeManager;

import AppContext.AppContextHolder;

import java.lang.ref.WeakReference;

import loading.LoadingDialog;

import app.navigation.IntentNavigator;

import privacy.PrivacyHelper;

import app.user.ConfigRepository;
import app.user.PriceApi;
import app.user.UserRepository;

import app.net.response.SafeNextSubscriber;
import app.net.response.SimpleSingleObserver;

import utils.AppUtils;
import utils.FastClickGuard;
import utils.StatusBarUtil;
import utils.ToastUtils2;
import utils.InstallIdentity;

/**
 * Acts as the callback target for JVerifyUtil, for the presenter's LoginResultView and for the
 * agreement dialog's ResultListener, so all three flows meet in the same fields.
 */
public class TPLoginActivity extends BaseActivity implements JVerifyUtil.JVerifyCallBack, LoginResultView, BaseDialogFragment.ResultListener {
    public LoginPresenter presenter;

    @BindView(R.id.tv_agreement_check)
    public TextView tvAgreementCheck;
    @BindView(R.id.agreement_ll)
    public View agreement_ll;
    @BindView(R.id.tv_agreement)
    public TextView tv_agreement;

    public LoadingDialog loadingDialog;

        /**
         * Overwritten from the "logout" extra each time handleUserInfo reads an intent; 0 means
         * none, and routeAfterAgreement compares it with StatusCode.KICKOUT's value.
         */
        public int logoutType = 0;
    public boolean agreed;
        /**
         * Read once in initView from preferences (empty string when unset) and passed to every
         * presenter login call.
         */
        public String deviceToken;

        /**
         * True only the first time this screen is built, because initView writes false right after
         * reading the stored default of true.
         */
        public boolean isFirstLogin;

    /**
     * Fixed pages opened by the two ClickableSpans; createPrivacySpan appends a _t query parameter
     * to the privacy address.
     */
    private static final String WEB_AGREEMENT = "https://app.example/help/policy.html";
    private static final String WEB_PRIVACY   = "https://app.example/help/privacy.php";
    private static final String YYB_CHANNEL   = "yyb";


        @Override
    public int getContentViewId() {
        // Chooses light status-bar text and a transparent status bar for this full-screen layout
        // before the layout id is handed back.
        isStatusBarTextBlack = false;
        StatusBarUtil.setTransparent(this);
        return R.layout.activity_tplogin_layout;
    }

    @Override
    public void initTO() {
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
                loadingDialog = new LoadingDialog(this, R.string.str_requesting);
        presenter     = new LoginPresenter(this);
        deviceToken   = PropertiesUtil.getInstance().getString(SpKey.DEVICE_TOKEN, "");

        // Reading FIRST_IN_LOGIN and clearing it at once means the agreement dialog below opens by
        // itself only on that first build.
        isFirstLogin = PropertiesUtil.getInstance().getBoolean(SpKey.FIRST_IN_LOGIN, true);
        if (isFirstLogin) {
            PropertiesUtil.getInstance().putBoolean(SpKey.FIRST_IN_LOGIN, false);
        }

        agreed = PropertiesUtil.getInstance().getBoolean(SpKey.AGREE_AGREEMENT, false);

        if (isFirstLogin) {
            new AgreementTipsDialog().setResultListener(this).show(getSupportFragmentManager(), null);
        }

        // The stored agreement is cleared when no user is cached or it was already accepted
        if (UserRepository.getCurrentUser() == null || agreed) {
            // Checked case by case, agreed ends this block false on both paths, so every build of
            // the screen starts unticked and the SDKs wait for a fresh acceptance.
            PropertiesUtil.getInstance().putBoolean(SpKey.AGREE_AGREEMENT, false);
            agreed = false;
            refreshAgreementView();
        } else {
            refreshAgreementView();
        }
    }

    /**
     * While agreementPromptPending is true, a login tap without agreement shakes the agreement row
     * instead of reopening the dialog. initPending makes initSdks and routeAfterAgreement run at
     * most once.
     */
    public boolean agreementPromptPending = true;
    public boolean initPending           = true;

    /**
     * Handles all four bound views. Checkbox taps are not throttled by FastClickGuard, while the
     * other three are dropped when they come too fast. Without agreement, those three only shake
     * the agreement row or reopen the dialog.
     */
    @OnClick({R.id.tv_agreement_check, R.id.tv_login_or_regist, R.id.fr_wenxin, R.id.fr_qq})
    public void click(View view) {
        if (view.getId() == R.id.tv_agreement_check) {
            agreed = !agreed;
            refreshAgreementView();
            // Persisted so that later reads of AGREE_AGREEMENT match the box.
            PropertiesUtil.getInstance().putBoolean(SpKey.AGREE_AGREEMENT, agreed);
            if (agreed && initPending) {
                initSdks();
                routeAfterAgreement();
                // Cleared after both calls, so unticking and ticking again neither restarts the
                // SDKs nor routes a second time.
                initPending = false;
            }
        } else if (!FastClickGuard.isFastClick()) {
            if (!agreed) {
                if (agreementPromptPending) {
                    shakeAgreementCheck();
                } else {
                    new AgreementTipsDialog().setResultListener(this).show(getSupportFragmentManager(), null);
                }
            } else {
                switch (view.getId()) {
                    case R.id.tv_login_or_regist:
                        // When one-tap verification is not available, the phone login screen
                        // replaces this one.
                        if (JVerificationInterface.checkVerifyEnable(this)) {
                            // The loading dialog is dismissed by goPhoneLogin, onTipMsg,
                            // jVerifyCancel or onLoggedIn.
                            loadingDialog.show();
                            // The activity is passed weakly as the context and directly as the
                            // callback, so results arrive through goPhoneLogin, onTipMsg,
                            // jVerifySuccess or jVerifyCancel.
                            JVerifyUtil.login(new WeakReference<>(this), this);
                        } else {
                            IntentNavigator.openLoginPhone(this);
                            finish();
                        }
                        break;
                    case R.id.fr_wenxin:
                        // Both helpers use request code 10, but onActivityResult ignores the code
                        // and only checks for a non-null result intent.
                        startActivityForResult(new Intent(this, WXActionActivity.class), 10);
                        break;
                    case R.id.fr_qq:
                        startActivityForResult(new Intent(this, QQActionActivity.class), 10);
                        break;
                }
            }
        }
    }

    @Override
    public void goPhoneLogin() {
        // Dialog and navigation work is posted to the UI thread, since the thread this callback
        // arrives on is not fixed here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                IntentNavigator.openLoginPhone(TPLoginActivity.this);
                finish();
            }
        });
    }

    @Override
    public void onTipMsg(String tip) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils2.show(tip);
    }

    @Override
    public void jVerifySuccess(String loginToken) {
        // Marks CARD_AGREEMENT accepted once a verification token arrives, then exchanges the
        // token and deviceToken for a login; the loading dialog stays up until onLoggedIn or
        // onTipMsg.
        PropertiesUtil.getInstance().putBoolean(SpKey.CARD_AGREEMENT, true);
        presenter.loginByJVerify(loginToken, deviceToken);
    }

    @Override
    public void jVerifyCancel() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onLoggedIn(int openType, TPUserInfo tpUserInfo) {
        // Hides the dialog shown either for one-tap login or in onActivityResult before routing.
        loadingDialog.dismiss();
        handleLoginSuccess(openType, tpUserInfo);
    }

    /**
     * Routes after a successful login using the server's teenager-mode flag, which is also
     * persisted. With openType 1 the user info is passed on. This screen finishes only when it
     * leads to the info or main screen, not the teenager-mode screen. On error the message is
     * shown.
     */
    public final void handleLoginSuccess(int openType, TPUserInfo tpUserInfo) {
        // Routing waits for the settings fetch. For example, openType 1 with junior 0 opens
        // complete-info with the user info and finishes, while openType 2 with junior 1 opens
        // teenager-mode close with mode 2 and null and keeps this screen in the back stack.
        PriceApi.getSystemSettings(false).subscribe(new SafeNextSubscriber<SystemSettings>() {
            @Override
            public void onError(String message) {
                onTipMsg(message);
            }

            @Override
            public void onSafeNext(SystemSettings systemSettings) {
                int open = systemSettings.realmGet$junior();
                PropertiesUtil.getInstance().putBoolean(SpKey.TEENAGER_MODE_OPEN, open == 1);
                if (openType == 1) {
                    if (open == 1) {
                        IntentNavigator.openTeenagerModeClose(TPLoginActivity.this, 1, tpUserInfo);
                    } else {
                        IntentNavigator.openCompleteInfo(TPLoginActivity.this, tpUserInfo);
                        TPLoginActivity.this.finish();
                    }
                } else {
                    if (open == 1) {
                        IntentNavigator.openTeenagerModeClose(TPLoginActivity.this, 2, null);
                    } else {
                        IntentNavigator.openMain(TPLoginActivity.this);
                        TPLoginActivity.this.finish();
                    }
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running screen is treated like a helper result, so its
        // userInfo and logout extras take effect.
        handleUserInfo(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored; a returned intent without userInfo makes
        // handleUserInfo hide the dialog again.
        if (null != data) {
            if (loadingDialog != null) loadingDialog.show();
            handleUserInfo(data);
        }
    }

    /**
     * Returns true only when the intent holds a TPUserInfo under "userInfo", in which case a
     * presenter login has been started; otherwise it hides the dialog and returns false.
     * logoutType is set in both cases.
     */
    public final boolean handleUserInfo(Intent data) {
        TPUserInfo obj = (TPUserInfo) data.getSerializableExtra("userInfo");
        logoutType = data.getIntExtra("logout", 0);
        if (null == obj) {
            if (loadingDialog != null) loadingDialog.dismiss();
            return false;
        } else {
            String openId;
            String unionId;
            String nickName;
            String headImg;
            String packageName;

            // Every value goes through ChannelUtils.sanitize. The avatar comes from headimgurl for
            // WX and from figureurlQq2 for QQ, and the package tag is "wx" or "qq".
            if (obj instanceof WXUserInfo) {
                WXUserInfo info = (WXUserInfo) obj;
                openId      = ChannelUtils.sanitize(info.openid);
                unionId     = ChannelUtils.sanitize(info.unionid);
                nickName    = ChannelUtils.sanitize(info.nickname);
                headImg     = ChannelUtils.sanitize(info.headimgurl);
                packageName = "wx";
            } else {
                QQUserInfo info = (QQUserInfo) obj;
                openId      = ChannelUtils.sanitize(info.openid);
                unionId     = ChannelUtils.sanitize(info.unionid);
                nickName    = ChannelUtils.sanitize(info.nickname);
                headImg     = ChannelUtils.sanitize(info.figureurlQq2);
                packageName = "qq";
            }
            presenter.loginWithThirdParty(obj, packageName, openId, unionId, nickName, 0, headImg, deviceToken);
            return true;
        }
    }

    /**
     * Runs once after the first acceptance. Third-party info in the launch intent takes over.
     * Otherwise a kickout logoutType shows a one-button notice and clears the cached user, and
     * other nonzero values do nothing. A logoutType of 0 sends a cached user with setinfo 1 to
     * complete-info and any other cached user to main. With no cached user, only stored login info
     * with setinfo 1 leads anywhere. Only the main route finishes this screen.
     */
    public final void routeAfterAgreement() {
        if (!handleUserInfo(getIntent())) {
            UserInfo self = UserRepository.getCurrentUser();
            if (logoutType != 0) {
                if (logoutType == StatusCode.KICKOUT.getValue()) {
                    EasyAlertDialogHelper.showOneButtonDiolag(
                            this,
                            getString(R.string.kickout_notify),
                            String.format(getString(R.string.kickout_content), ""),
                            getString(R.string.ok),
                            true,
                            null
                    );
                    UserRepository.clearUser();
                }
            } else {
                if (self != null) {
                    if (self.realmGet$setinfo() == 1) {
                        IntentNavigator.openCompleteInfo(this, null);
                    } else {
                        IntentNavigator.openMain(TPLoginActivity.this);
                        finish();
                    }
                } else {
                    LoginInfo loginInfo = UserRepository.getCurrentLoginInfo();
                    if (loginInfo != null && loginInfo.realmGet$setinfo() == 1) {
                        IntentNavigator.openCompleteInfo(this, null);
                    }
                }
            }
        }
    }

    /**
     * Starts everything held back until agreement: the init config load (whose errors are
     * ignored), AppUtils, JVerifyUtil, the privacy flag, the NIM SDK, crash reporting and base
     * components. initPending keeps this to at most once per activity instance.
     */
    public final void initSdks() {
                ConfigRepository.getInstance().loadInitConfig(new SimpleSingleObserver<InitConfig>() {
            @Override
            public void onError(String e) {
            }
        });

        AppUtils.init(this);

        JVerifyUtil.init(this);
        PrivacyHelper.setAgreed(true);

        NimManager.startNimSdk(getMContext());

        initCrashReport(AppContextHolder.getApplication());
        BaseApplication.getInstance().initComponents();

        // equalsIgnoreCase matches "yyb" in any letter case, and a null channel simply fails the
        // check, so ChannelReporter starts only for that channel.
        if (YYB_CHANNEL.equalsIgnoreCase(ChannelUtils.getChannel())) {
            ChannelReporter.init(
                    this,
                    new InstallInfo.Builder()
                            .setAppKey(InstallIdentity.getAppKey(this))
                            .setChannel(InstallIdentity.getChannelId(this))
                            .build()
            );
        }
    }

    /**
     * Picks the checkbox drawable from agreed and rebuilds the text so its prefix matches.
     * Highlight colour 0 is fully transparent, so a tapped link leaves no box, and
     * LinkMovementMethod is what makes the ClickableSpans respond to taps.
     */
    public final void refreshAgreementView() {
        tvAgreementCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(
                agreed ? R.drawable.ic_agreement_p : R.drawable.ic_agreement_n,
                0, 0, 0
        );
        SpannableStringBuilder builder = buildAgreementText();
        tv_agreement.setText(builder);
        tv_agreement.setHighlightColor(0);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Joins a prefix that depends on agreed, the bracketed agreement title, a connector and the
     * bracketed privacy title. Each title is covered end to end by a white ClickableSpan, and
     * SPAN_EXCLUSIVE_EXCLUSIVE stops the spans growing when text is added at their edges.
     */
    public SpannableStringBuilder buildAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString userAgreement = new SpannableString("《用户协议》");
        SpannableString privacyPolicy = new SpannableString("《隐私权政策》");

        userAgreement.setSpan(createUserAgreementSpan(Color.WHITE), 0, userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(createPrivacySpan(Color.WHITE),   0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(agreed ? "我已阅读并同意" : "请阅读并同意");
        builder.append(userAgreement);
        builder.append("与");
        builder.append(privacyPolicy);
        builder.append("");
        return builder;
    }

    @NonNull
    public final ClickableSpan createUserAgreementSpan(@ColorInt int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Opens the fixed agreement page through IntentNavigator.
                IntentNavigator.openBrowserSimple(TPLoginActivity.this, WEB_AGREEMENT, null, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };
    }

    @NonNull
    public final ClickableSpan createPrivacySpan(@ColorInt int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    String packName = getPackageName();
                    // The package name is Base64-encoded without line breaks and then URI-encoded,
                    // so characters such as a trailing = become %3D and survive as the _t query
                    // value. Any exception is logged instead of escaping the click.
                    String encodeToString = Uri.encode(Base64.encodeToString(packName.getBytes(), Base64.NO_WRAP));
                    String url = String.format("%s?_t=%s", WEB_PRIVACY, encodeToString);
                    IntentNavigator.openBrowserSimple(
                            TPLoginActivity.this,
                            url,
                            null,
                            true
                    );
                } catch (Exception e) {
                    Log.e(TPLoginActivity.class.getName(), e.getMessage());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };
    }

    /**
     * Moves agreement_ll's translationX through 13 keyframes over 600 ms with deceleration (three
     * left-right swings per holder, amplitudes 100 and 10), then shows a toast asking the user to
     * tick the box.
     */
    public void shakeAgreementCheck() {
        PropertyValuesHolder half = PropertyValuesHolder.ofFloat(
                "translationX", 0, -100, 0, 100, 0, -100, 0, 100, 0, -100, 0, 100, 0
        );
        PropertyValuesHolder quarter = PropertyValuesHolder.ofFloat(
                "translationX", 0, -10,  0,  10, 0, -10,  0,  10, 0, -10,  0,  10, 0
        );
        ObjectAnimator mAnimator = ObjectAnimator.ofPropertyValuesHolder(agreement_ll, half, quarter)
                .setDuration(600);
        mAnimator.setInterpolator(new DecelerateInterpolator(1));
        mAnimator.start();
        ToastUtils2.show("请勾选同意再进行登录");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity with VerifyCodeManager each time it comes to the front.
        VerifyCodeManager.getInstance().attach(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        VerifyCodeManager.getInstance().attach(this);
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Only request code 100 counts as acceptance. It then follows the same once-only path as
        // the checkbox.
        if (requestCode == 100) {
            agreed = true;
            PropertiesUtil.getInstance().putBoolean(SpKey.AGREE_AGREEMENT, agreed);
            refreshAgreementView();
            if (initPending) {
                initSdks();
                routeAfterAgreement();
                initPending = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter and dismisses and drops loadingDialog before the base teardown;
        // the null checks in the dialog callbacks and onActivityResult cover calls that come in
        // after this.
        VerifyCodeManager.getInstance().attach(this);
        if (presenter != null) {
            presenter.detachView();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Static, so it needs only an Application. Upload is enabled when the current process name
     * equals the package name, or when no name can be read. For example, a process named with a
     * ":push" suffix fails the equality and does not upload. Reports are tagged with ChannelUtils'
     * channel.
     */
    public static void initCrashReport(Application context) {
        String packageName  = context.getPackageName();
        String processName  = AppUtils.getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setAppChannel(ChannelUtils.getChannel());
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }
}
