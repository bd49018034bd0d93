/*
 * Login screen that decides at start whether to jump to the main or register screen, show a
 * kick-out notice, or stay and offer third-party, one-tap phone or plain phone login. initView
 * builds the agreement text and the LoginPresenter, then starts initLoginFlow directly, or on
 * first start only after the agreement dialog returns RESULT_FIRST_USER. Third-party results
 * arrive as a TPUserInfo extra through onActivityResult or onNewIntent and go to the presenter,
 * which answers through LoginView callbacks such as onLoginResult, goPhoneLogin and
 * savePermissionState. The fields loginState, permissionState, pendingAction and
 * pendingPermissionCheck tie the phone-state permission request to presenter.autoLogin.
 */
package cn.valtaren.xianyu.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.dialog.AgreementTipsDialog;
import cn.valtaren.xianyu.thirdparty.qq.QQActionActivity;
import cn.valtaren.xianyu.thirdparty.wx.WXActionActivity;

import com.jverifylib.JVerifyUtil;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.StatusCode;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.WXUserInfo;

import app.core.account.AccountHelper;
import app.core.ui.AppNavigator;
import app.core.ui.mvp.view.LoginView;
import app.core.ui.mvp.presenter.LoginPresenter;

import lib.base.common.AppHolder;
import lib.base.common.utils.PermissionHelper;
import lib.base.common.utils.StatusBarHelper;
import lib.base.common.utils.StringHelper;
import lib.base.common.utils.ToastUtil;
import lib.model.app.widget.LoadingDialog2;
import lib.model.data.manager.UserManager;
import lib.model.data.entity.user.CachedUserInfo;
import lib.model.data.entity.user.UserInfo;
import lib.model.data.utils.SafeStrings;

import java.lang.ref.WeakReference;

/**
 * Mvp 版本的第三方登陆
 */
public class TPLoginActivity extends BaseActivity implements JVerifyUtil.JVerifyCallBack, LoginView {

    /**
     * Intent extra keys read by handleLoginIntent: a serializable TPUserInfo and an int logout
     * type that defaults to 0 when absent.
     */
    public static final String EXTRA_USER_INFO = "userInfo";
    public static final String EXTRA_LOGOUT = "logout";

    /**
     * Values shared by loginState, permissionState and pendingAction.
     */
    public static final int STATE_NONE = 0;   // 初始化
    public static final int STATE_READY = 1;  // 就绪
    public static final int STATE_PENDING = 2; // 等待

    public LoginPresenter presenter;

    public LoadingDialog2 progressDialog;
    /**
     * Zero means no logout; any other value ends initLoginFlow after the optional kick-out dialog.
     */
    public int logoutType = 0;
    /**
     * Restored from preferences in initLoginFlow and overwritten by savePermissionState with the
     * current loginState.
     */
    public int permissionState;
    /**
     * Set from the permission-failure code; onResume treats STATE_READY as a request to run
     * updateLoginState once.
     */
    public int pendingAction;
    public int loginState;
    public String deviceToken;
    /**
     * Set only on first start when neither a current nor a cached user exists; the next
     * updateLoginState then calls autoLogin and clears it.
     */
    public boolean pendingPermissionCheck;
    public boolean firstStart;

    /**
     * 未获取到手机信息权限时的处理
     */
    private void applyNoLoginState() {
        // Login is marked pending before the comparison, so autoLogin is skipped only when the
        // stored permission state is also STATE_PENDING.
        loginState = STATE_PENDING;
        if (permissionState == loginState) {
            return;
        }
        presenter.autoLogin();
    }

    /**
     * 检查自动登录状态
     */
    private void updateLoginState() {
        // READY when the helper yields non-empty text, PENDING otherwise.
        if (!TextUtils.isEmpty(StringHelper.orEmpty(AppHolder.getContext())) ) {
            loginState = STATE_READY;
        } else {
            loginState = STATE_PENDING;
        }
        // && binds tighter than ||, so autoLogin runs for a pending first-start check, or when
        // permission was pending and login is now ready; for example permissionState 2 with
        // loginState 1 triggers it.
        if (pendingPermissionCheck || permissionState == STATE_PENDING && loginState == STATE_READY) {
            pendingPermissionCheck = false;
            presenter.autoLogin();
        }
    }

    /**
     * 判断是否用户登录状态
     */
    private void initLoginFlow() {
        final boolean noLogin;
        // 先尝试采用第三方登陆方式
        if (handleLoginIntent(getIntent())) {
            return;
        }
        UserInfo userInfo = UserManager.getUser();
        // Any logout type stops the flow; only the kick-out code shows the one-button notice.
        if (logoutType != 0) {
            if (logoutType == StatusCode.KICKOUT.getValue()) {
                EasyAlertDialogHelper.showOneButtonDiolag(TPLoginActivity.this,
                        getString(R.string.kickout_notify),
                        String.format(getString(R.string.kickout_content),""),
                        getString(R.string.ok),
                        true,
                        null);
            }
            return;
        }
        CachedUserInfo cachedUserInfo = null;
        if (userInfo != null) {
            // Register state 1 means registration is unfinished, so the register screen opens with
            // no third-party info; otherwise the token is saved before entering main.
            if (userInfo.getRegisterState() == 1) {
                AppNavigator.startRegister((Context) this, (TPUserInfo) null);
            } else {
                AccountHelper.saveToken(this, userInfo.getToken());
                AppNavigator.startMain(this);
            }
            finish();
            return;
        } else {
            // With no current user, a cached user changes the flow only when its registration is
            // unfinished; any other cached user falls through to the permission request.
            cachedUserInfo = UserManager.getCachedUser();
            if (cachedUserInfo != null) {
                if (cachedUserInfo.getRegisterState() == 1) {
                    AppNavigator.startRegister((Context) this, (TPUserInfo) null);
                    finish();
                    return;
                }
            }
        }

        // Earlier branches have returned for a current user or a nonzero logout type, so in
        // practice this is true exactly when no cached user exists.
        noLogin = cachedUserInfo == null && userInfo == null && logoutType == 0;
        permissionState = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.PERMISSION_STATE, 0);
        pendingPermissionCheck = firstStart && noLogin;
        // On success the login state is refreshed; on failure the code is stored as pendingAction
        // before the pending-login handling runs.
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
                refreshLoginState(TPLoginActivity.this);
            }
        }, new PermissionHelper.PermissionFailureCallback() {
            @Override
            public void onRequestFailed(int code) {
                setPendingAction(TPLoginActivity.this, code);
                handlePermissionFailure(TPLoginActivity.this);
            }
        }, new String[]{Manifest.permission.READ_PHONE_STATE}, f.x.a.g_2.a_2.i);
    }


    /**
     * 初始化用户登录流程
     */
    public static void startLoginFlow(TPLoginActivity that) {
        // Static entry used by initView and the agreement dialog callback to reach the private
        // flow.
        that.initLoginFlow();
    }

    /**
     * 刷新登录状态
     */
    public static void refreshLoginState(TPLoginActivity that) {
        that.updateLoginState();
    }

    /**
     * 没有获取到手机相关信息
     */
    public static void handlePermissionFailure(TPLoginActivity that) {
        that.applyNoLoginState();
    }

    /**
     * 获取 progress dialog
     */
    public static LoadingDialog2 getProgressDialog(TPLoginActivity that) {
        return that.progressDialog;
    }

    /**
     * 监听跳转用户协议界面
     */
    @NonNull
    private ClickableSpan createPolicySpan(@ColorInt final int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(View v) {
                AppNavigator.openWeb(TPLoginActivity.this, "https://help.example/policy.html", null, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Only the color is changed after the default styling, so the link keeps the
                // underline that super applies.
                ds.setColor(color);
            }
        };
    }

    /**
     * 监听跳转用户隐私权政策界面
     */
    @NonNull
    private ClickableSpan createPrivacySpan(@ColorInt final int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(View v) {
                try {
                    // The package name is Base64-encoded without line breaks and then URL-encoded,
                    // because Base64 output can contain + and /, before being passed as the _t
                    // query parameter.
                    String url = String.format("%s?_t=%s",
                            "https://help.example/privacy.php",
                            Uri.encode(Base64.encodeToString(getPackageName().getBytes(), Base64.NO_WRAP)));
                    AppNavigator.openWeb(TPLoginActivity.this, url, null, true);
                } catch (Exception e) {
                    // Any failure while building or opening the URL is logged rather than crashing
                    // the click.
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

    @Override
    public int getContentViewId() {
        return R.layout.activity_tplogin_layout;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void init() {

    }

    @Override
    public void savePermissionState() {
        // Copies the current login state so applyNoLoginState can compare against it, and persists
        // it so initLoginFlow restores it on the next start.
        permissionState = loginState;
        PropertiesUtil.getInstance().putInt(PropertiesUtil.SpKey.PERMISSION_STATE, loginState);
    }

    @Override
    public void goPhoneLogin() {
        // Dismissing the dialog and starting another screen are posted to the UI thread, since
        // this callback may come from elsewhere.
        runOnUiThread(() -> {
            if (getProgressDialog(TPLoginActivity.this) != null) {
                getProgressDialog(TPLoginActivity.this).dismiss();
            }
            AppNavigator.startPhoneLogin(TPLoginActivity.this);
            finish();
        });
    }

    @Override
    public void initView() {
        // 登录界面需要 progress dialog 的引用
        progressDialog = new LoadingDialog2(this, R.string.str_requesting);
        isStatusBarTextBlack = false;
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        TextView tvAgreement = findViewById(R.id.tv_agreement);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("注册即代表你同意\n");
        // Adds the two clickable links; the LinkMovementMethod set below is what lets taps reach
        // their spans.
        appendAgreementLinks(sb, Color.WHITE);
        tvAgreement.setText(sb);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Created before startLoginFlow, which relies on it for autoLogin and third-party login.
        presenter = new LoginPresenter(this);
        deviceToken = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, "");
        // Defaults to true when never stored; on first start the flow waits for the agreement
        // dialog, and any other result code leaves it unstarted.
        firstStart = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.FIRST_START, true);
        if (firstStart) {
            //展示用户协议隐私对话框
            new AgreementTipsDialog()
                    .setResultListener(new BaseDialogFragment.ResultListener() {
                        @Override
                        public void onDialogResult(int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_FIRST_USER) {
                                TPLoginActivity.startLoginFlow(TPLoginActivity.this);
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), null);
        } else {
            // 初始化用户登录流程
            TPLoginActivity.startLoginFlow(this);
        }
    }

    @Override
    public void jVerifyCancel() {
        runOnUiThread(() -> {
            if (getProgressDialog(TPLoginActivity.this) != null) {
                getProgressDialog(TPLoginActivity.this).dismiss();
            }
        });
    }

    /**
     * 极光验证手机号成功，进行登录
     * @param loginToken 验证token
     */
    @Override
    public void jVerifySuccess(String loginToken) {
        // Sends the device token read in initView along with the verification token.
        presenter.jVerifyLogin(loginToken, deviceToken);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying data count as third-party attempts; the dialog is shown first, and
        // handleLoginIntent dismisses it again when the data holds no user info.
        if (data != null) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            handleLoginIntent(data);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulled so getProgressDialog returns null afterwards and its null-checked callers
            // skip it.
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleLoginIntent(intent);
    }

    /**
     * QQ平台登陆监听
     */
    public void onQQLoginClicked(View v) {
        Intent intent = new Intent(this, QQActionActivity.class);
        // Request code 10 is shared with WX login; onActivityResult ignores the code and reads
        // only the returned data.
        startActivityForResult(intent, 10);
    }

    /**
     * 手机号登陆/注册监听
     */
    public void onRegisterClicked(View v) {
        // When one-tap verification is available it starts only after the phone-state permission
        // is granted; otherwise the plain phone login screen opens and this one closes.
        if (JVerificationInterface.checkVerifyEnable(this)) {
            PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onRequestSuccess() {
                    refreshLoginState(TPLoginActivity.this);
                    // The dialog stays up until jVerifyCancel, onTipMsg or the login result
                    // dismisses it.
                    getProgressDialog(TPLoginActivity.this).show();
                    JVerifyUtil.login(new WeakReference<>(TPLoginActivity.this),
                            TPLoginActivity.this);
                }
            }, new String[]{Manifest.permission.READ_PHONE_STATE}, f.x.a.g_2.a_2.i);
        } else {
            AppNavigator.startPhoneLogin(this);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A permission failure that stored code 1 (STATE_READY) makes the next resume re-check the
        // login state once and reset the flag.
        if (pendingAction == STATE_READY) {
            pendingAction = STATE_NONE;
            TPLoginActivity.refreshLoginState(this);
        }
    }

    @Override
    public void onTipMsg(String msg) {
        // Any presenter message ends the waiting state before the toast is shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtil.show(msg);
    }

    @Override
    public void onTipMsg(int resId) {

    }

    /**
     * 微信平台登陆监听
     */
    public void onWXLoginClicked(View v) {
        Intent intent = new Intent(this, WXActionActivity.class);
        startActivityForResult(intent, 10);
    }

    /**
     * 设置待处理动作
     */
    public static int setPendingAction(TPLoginActivity that, int state) {
        that.pendingAction = state;
        return state;
    }

    /**
     * 构建富文本
     */
    public void appendAgreementLinks(SpannableStringBuilder sb, @ColorInt int color) {
        SpannableString agreement = new SpannableString("用户协议");
        SpannableString policy = new SpannableString("用户隐私权政策");

        // Each span covers its whole word, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing when
        // text is inserted at its edges.
        agreement.setSpan(createPolicySpan(color), 0, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policy.setSpan(createPrivacySpan(color), 0, policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appends 《用户协议》与《用户隐私权政策》 with only the two inner phrases clickable.
        sb.append("《").append(agreement).append("》与《").append(policy).append("》");
    }

    /**
     * 处理第三方登陆
     */
    private boolean handleLoginIntent(Intent userData) {
        // The cast throws ClassCastException if the extra holds some other Serializable.
        TPUserInfo info = (TPUserInfo) userData.getSerializableExtra(EXTRA_USER_INFO);
        logoutType = userData.getIntExtra(EXTRA_LOGOUT, 0);

        // Without user info, any shown dialog is dismissed and the caller continues its own flow.
        if (info == null) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return false;
        }

        String thirdParty;
        String openId;
        String unionId;
        String nickname;
        String headUrl;
        // Anything that is not WX info is treated as QQ info, and the cast throws for any other
        // TPUserInfo subtype.
        if (info instanceof WXUserInfo) {
            thirdParty = "wx";
            final WXUserInfo wxInfo = (WXUserInfo) info;
            // Null fields become empty strings before reaching the presenter.
            openId = SafeStrings.orEmpty(wxInfo.openId);
            unionId = SafeStrings.orEmpty(wxInfo.unionId);
            nickname = SafeStrings.orEmpty(wxInfo.nickname);
            headUrl = SafeStrings.orEmpty(wxInfo.headUrl);
        } else {
            thirdParty = "qq";
            final QQUserInfo qqInfo = (QQUserInfo) info;
            openId = SafeStrings.orEmpty(qqInfo.openId);
            unionId = SafeStrings.orEmpty(qqInfo.unionId);
            nickname = SafeStrings.orEmpty(qqInfo.nickname);
            headUrl = SafeStrings.orEmpty(qqInfo.headUrl);
        }
        // Returns true as soon as the request is handed off; the outcome arrives later through
        // onLoginResult.
        presenter.thirdPartyLogin(info, thirdParty, openId, unionId, nickname, 0, headUrl, deviceToken);
        return true;
    }

    @Override
    public void onLoginResult(int result, TPUserInfo userInfo) {
        progressDialog.dismiss();
        // Result 1 means the account still needs registration, so the third-party info is
        // forwarded; any other result enters main, saving the token first when a user is stored.
        if (result == 1) {
            AppNavigator.startRegister(this, userInfo);
        } else {
            UserInfo ui = UserManager.getUser();
            if (ui != null) {
                AccountHelper.saveToken(this, ui.getToken());
            }
            AppNavigator.startMain(this);
        }
        finish();
    }
}
