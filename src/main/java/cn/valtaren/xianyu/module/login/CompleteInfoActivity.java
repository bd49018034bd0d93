/*
 * Collects the required gender after a third-party sign-in and submits it with the sign-in ids.
 * init reads the WeChat or QQ ids from the launching intent, the stored device token and the
 * current user. The radio group listener keeps the chosen gender in a field. The start button
 * sends the update, then reloads the user's profile, finishes login, opens the main screen and
 * shows a red packet dialog when the update response carries one.
 */
package cn.valtaren.xianyu.module.login;

import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WXUserInfo;

import app.core.account.AccountHelper;
import app.core.module.AppNavigator;

import lib.base.core.util.ToastUtil;
import lib.model.ui.dialog.LoadingDialog2;
import lib.model.data.repo.UserManager;
import lib.model.data.bean.entity.UserInfo;
import lib.model.data.bean.entity.LoginResp;
import lib.model.data.net.callback.ApiCallback;

import h.a.j0;
import h.a.p0.o;

/**
 * desc   : 完善基本信息
 */
public class CompleteInfoActivity extends BaseActivity {
    public static final int REQUEST_CODE = 2035;
    /**
     * Intent extra key read in init; it holds a serializable third-party user info object.
     */
    public static final String EXTRA_USER_INFO = "userInfo";
    @BindView(R.id.rb_male)
    RadioButton rb_male;
    @BindView(R.id.rb_female)
    RadioButton rb_female;
    @BindView(R.id.rg_gender)
    RadioGroup rg_gender;
    @BindView(R.id.tv_3)
    TextView tv_3;

    /**
     * Starts as an empty string, so an intent without WeChat or QQ data submits "" as the open id,
     * while unionId stays null.
     */
    private String openId = "";
    /**
     * 0 means no choice yet, 1 male, 2 female; updateUserInfo refuses to submit 0.
     */
    private int gender = 0;

    private String unionId;

    private String deviceToken;

    private LoadingDialog2 loadingDialog;
    /**
     * Written inside the request chain and read in onSuccess to decide whether a red packet dialog
     * is shown.
     */
    private UserUpdateResp updateResp;
    /**
     * Snapshot taken in init; when it is null, submitting sends the user back to login.
     */
    private LoginResp currentUser;

    @BindString(R.string.gender_def)
    String def;

    @BindString(R.string.gender_male)
    String male;

    @BindString(R.string.gender_female)
    String female;


    @Override
    public int getContentViewId() {
        return R.layout.activity_complete_info;
    }

    @Override
    public void init() {
        setTitle(R.string.complete_base_info);
        TPUserInfo data = (TPUserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        if (data != null) {
            // Any other TPUserInfo subtype leaves openId as "" and unionId null.
            if (data instanceof WXUserInfo) {
                WXUserInfo userInfo = (WXUserInfo) data;
                openId = userInfo.openId;
                unionId = userInfo.unionId;
            } else if (data instanceof QQUserInfo) {
                QQUserInfo userInfo = (QQUserInfo) data;
                openId = userInfo.openId;
                unionId = userInfo.unionId;
            }
        }
        // Falls back to "" when no device token has been stored.
        deviceToken = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, "");
        currentUser = UserManager.getCurrentUser();
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog2(CompleteInfoActivity.this);
        // API 24 and later take the HTML mode flag; older releases only have the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_3.setText(Html.fromHtml("点击下方选择性别（<font color=\"#FF5C8E\">设置后无法修改</font>）", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_3.setText(Html.fromHtml("点击下方选择性别（<font color=\"#FF5C8E\">设置后无法修改</font>）"));
        }

        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any other id, such as -1 when the group is cleared, leaves the previous gender
                // in place.
                switch (checkedId) {
                    case R.id.rb_male:
                        gender = 1;
                        break;
                    case R.id.rb_female:
                        gender = 2;
                        break;
                }
            }
        });


    }

    private void showGenderConfirmTip() {
        new AlertDialog.Builder(this).setTitle(R.string.tip)
                .setMessage(R.string.gender_confirm_tip)
                .setPositiveButton(R.string.iknow, null).show();
    }


    @OnClick({R.id.btn_start})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_start) {// 开始
            updateUserInfo();
        }
    }


    private void updateUserInfo() {
        // With no logged-in user, the update cannot fetch a profile afterwards, so the screen
        // hands off to login and closes.
        if (currentUser == null) {
            ToastUtil.showRes(R.string.login_invalid);
            AppNavigator.toLogin(CompleteInfoActivity.this);
            finish();
            return;
        }


        // Stops before any network call until a radio button has set gender to 1 or 2.
        if (gender == 0) {
            ToastUtil.show(getString(R.string.complete_sex_hint));
            return;
        }

        // Both onError and onSuccess dismiss this dialog.
        loadingDialog.show();
        // The update response is saved, then turned into a request for the current user's profile,
        // so the callback only receives UserInfo.
        UserManager.updateUser(openId, "", gender, unionId, deviceToken, "").a(new o<UserUpdateResp, j0<UserInfo>>() {
            @Override
            public j0<UserInfo> apply(UserUpdateResp userUpdateResp) throws Exception {
                updateResp = userUpdateResp;
                return UserManager.getUserInfo(currentUser.getUserId());
            }
        }).a(new ApiCallback<UserInfo>() {
            @Override
            public void onError(String message) {
                ToastUtil.show(message);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(UserInfo data) {
                loadingDialog.dismiss();
                // Login is completed with the user id from the reloaded profile, not from the
                // update response.
                AccountHelper.onLoginSuccess(CompleteInfoActivity.this, data.getUserId());
                AppNavigator.toMain(CompleteInfoActivity.this);
                // setOpened(false) makes the dialog show its open button instead of the opened
                // message.
                if (updateResp != null && updateResp.redpacket != null) {
                    new RedPacketDialog()
                            .setOpened(false)
                            .setRedPacket(updateResp.redpacket)
                            .show(getSupportFragmentManager(), null);
                }
                finish();
            }

        });

    }

}
