/*
 * Collects the profile a new user must finish after login (gender, nickname, birthday and an
 * optional invite code) and submits it. The binding class fills the view fields. initTO and
 * initView seed state and wire the listeners. Either start button runs updateUserInfo, which
 * validates the input and shows the underage dialog; only that dialog's confirm action calls
 * submitUserInfo. Submission updates the profile, then refetches and saves the user and keeps the
 * update response in updateResp. It ends by opening the main screen with its red packet, either
 * directly or after the anti-fraud dialog closes.
 */
package com.dalretec.rabbitapp.module.login;

import stack.ActivityStack;

import picker.DatePickerFactory;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.net.response.SimpleSingleObserver;

import app.user.UserRepository;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.alibaba.fastjson.JSON;
import com.fm.openinstall.model.AppData;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.rabbitapp.dialog.AntiFraudDialog;
import com.dalretec.rabbitapp.dialog.UnderageDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;

import install.InstallHelper;

import java.util.Map;

import listener.InstallListener;

import app.navigation.IntentNavigator;

import analytics.Analytics;
import channel.ChannelUtils;

import loading.LoadingDialog;

import utils.FastClickGuard;
import utils.ToastUtils2;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public class CompleteInfoActivity extends BaseActivity {
    public static final String INTENT_KEY_USER_INFO = "userInfo";
    @BindView(R.id.rb_male)
    public RadioButton rb_male;
    @BindView(R.id.rb_female)
    public RadioButton rb_female;
    @BindView(R.id.rg_gender)
    public RadioGroup rg_gender;
    @BindView(R.id.tv_3)
    public TextView tv_3;
    @BindView(R.id.et_invite)
    public EditText etInvite;
    @BindView(R.id.nick_name_et)
    public EditText nick_name_et;
    @BindView(R.id.btn_start)
    public TextView btn_start;
    @BindView(R.id.birth_tv)
    public TextView birth_tv;

    /**
     * 0 means no gender chosen yet. The radio listener sets 1 for male and 2 for female, and
     * updateUserInfo will not go on while it is 0.
     */
    public int gender = 0;

    public String nickname = "";

    public String headImgUrl;
    public String birthday;
    public String deviceToken;
    public LoginInfo loginInfo;//当前用户信息
    public LoadingDialog loadingDialog; //加载弹窗
    public DatePicker birthPicker; //生日选择器
    public UnderageDialog underageDialog; //未成年拦截弹窗
    /**
     * Set inside submitUserInfo's flatMap before the user refetch, then read afterwards to choose
     * the anti-fraud dialog and the red packet.
     */
    public UserUpdateResp updateResp;

    public String inviteCode;

    /**
     * Dismiss target of the anti-fraud dialog. It closes the dialog, opens the main screen with
     * the red packet (null when there was no update response) and finishes this screen.
     */
    private void closeWithRedPacket(AntiFraudDialog antiFraudDialog) {
        antiFraudDialog.dismiss();
        IntentNavigator.openMainWithRedPacket(this,
                updateResp == null ? null : updateResp.redpacket
        );
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_complete_info;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * Asks the server for a nickname for the current gender, sending 1 while none is chosen;
     * gender 2, for example, sends "2". On success the field is replaced only if the map has a
     * nickname key, and the cursor moves to its end. An error shows the message and dismisses the
     * loading dialog.
     */
    public void loadNickname() {
        UserRepository.getUserMap(String.valueOf(gender == 0 ? 1 : gender))
                .subscribe(new SimpleSingleObserver<Map<String, String>>() {
                    @Override
                    public void onError(String e) {
                        ToastUtils2.showToast(e);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Map<String, String> map) {
                        if (map != null && map.containsKey("nickname")) {
                            nick_name_et.setText(map.get("nickname"));
                            if (!TextUtils.isEmpty(nick_name_et.getText())) {
                                nick_name_et.setSelection(nick_name_et.getText().length());
                            }
                        }
                    }
                });
    }

    /**
     * Dialog arguments are filled only when the update response carries ext_pop; otherwise the
     * dialog is shown with no arguments. However it is dismissed, the flow goes on to the main
     * screen.
     */
    public final void showAntiFraudDialog() {
        AntiFraudDialog popNext = new AntiFraudDialog();
        Bundle args = new Bundle();
        if (updateResp != null) {
            UserUpdateResp.AntiFraud ext_pop = updateResp.ext_pop;
            if (ext_pop != null) {
                args.putString("title", ext_pop.title);
                args.putString("icon_url", updateResp.ext_pop.img);
                args.putString("content", updateResp.ext_pop.content);
                args.putString("tip", updateResp.ext_pop.tips);
                args.putString("tip_color", updateResp.ext_pop.tips_color);
                args.putInt("time", updateResp.ext_pop.time);
                popNext.setArguments(args);
            }
        }
        popNext.setDismissListener(() -> closeWithRedPacket(popNext));
        showDialogSafely(CompleteInfoActivity.this, popNext);
    }

    /**
     * Reached only from the underage dialog's confirm action. The invite code is read again from
     * the field here, so it overrides any value stored earlier.
     */
    public final void submitUserInfo() {
        loadingDialog.show();
        inviteCode = etInvite.getText().toString();
        UserRepository.updateProfile(nickname, birthday, gender, headImgUrl, deviceToken, inviteCode, "0")
                .flatMap(new Function<UserUpdateResp, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(UserUpdateResp updateResp) throws Exception {
                        // Stored on the activity so that onSuccess below can read it after the
                        // chained user fetch.
                        CompleteInfoActivity.this.updateResp = updateResp;
                        return UserRepository.fetchAndSaveUser(loginInfo.realmGet$userid());
                    }
                })
                .subscribe(new SimpleSingleObserver<UserInfo>() {
                    @Override
                    public void onError(String e) {
                        ToastUtils2.showToast(e);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        loadingDialog.dismiss();
                        // ext_pop.is_open equal to "1" routes through the anti-fraud dialog. Any
                        // other value, or a missing response or popup, goes straight to the main
                        // screen.
                        if (updateResp != null
                                && updateResp.ext_pop != null
                                && "1".equals(updateResp.ext_pop.is_open)) {
                            showAntiFraudDialog();
                        } else {
                            IntentNavigator.openMainWithRedPacket(CompleteInfoActivity.this,
                                    updateResp == null ? null : updateResp.redpacket
                            );
                            CompleteInfoActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    public void initTO() {
        btn_start.setEnabled(true);
        // 男 is checked in the layout, so this preset is no change and fetches no nickname over a
        // third-party one: the gender it stands for is set here.
        rb_male.setChecked(true);
        gender = 1;
        // A third-party profile in the intent supplies the nickname and avatar URL for the two
        // supported types. Without one, a nickname is requested from the server instead.
        TPUserInfo userInfo = (TPUserInfo) getIntent().getSerializableExtra(INTENT_KEY_USER_INFO);
        if (userInfo != null) {
            if (userInfo instanceof WXUserInfo) {
                WXUserInfo user = (WXUserInfo) userInfo;
                nickname = user.nickname;
                headImgUrl = user.headimgurl;
            } else if (userInfo instanceof QQUserInfo) {
                QQUserInfo user = (QQUserInfo) userInfo;
                nickname = user.nickname;
                headImgUrl = user.figureurlQq2;
            }
            nick_name_et.setText(nickname);
            // The cursor moves to the end only for a non-empty nickname.
            if (!TextUtils.isEmpty(nickname)) {
                nick_name_et.setSelection(nickname.length());
            }
        } else {
            loadNickname();
        }
        deviceToken = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, "");
        // May be null. updateUserInfo checks it before anything else, and submitUserInfo uses its
        // user id for the refetch.
        loginInfo = UserRepository.getCurrentLoginInfo();

        // An invite code is looked up from install data only for this channel.
        if ("yyb".equalsIgnoreCase(ChannelUtils.getChannel())) {
            fetchInviteCodeFromInstall();
        }
    }

    @Override
    public void initView() {
        Analytics.onEvent(getMContext(), "COMPLETE_INFO_Click");
        loadingDialog = new LoadingDialog(this);
        tv_3.setText(Html.fromHtml("点击下方选择性别（<font color=\"#FF5C8E\">设置后无法修改</font>）", Html.FROM_HTML_MODE_LEGACY));
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_male: {
                        gender = 1;
                        break;
                    }
                    case R.id.rb_female: {
                        gender = 2;
                        break;
                    }
                }
                // Every gender change fetches a fresh nickname, replacing whatever the user typed.
                loadNickname();
            }
        });

        birthPicker = DatePickerFactory.create(this);
        birthPicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Parts are not zero-padded, so 2000, 3 and 7 give "2000-3-7".
                birthday = String.format("%s-%s-%s", year, month, day);
                birth_tv.setText(birthday);
            }
        });
        // Seeds birthday from whatever the label shows before any pick, so if the picker is never
        // used that text is submitted.
        birthday = birth_tv.getText().toString();

        underageDialog = new UnderageDialog();
        underageDialog.setCallback(new UnderageDialog.ActionListener() {
            @Override
            public void doCancelAction() {
                underageDialog.dismiss();
                ActivityStack mActivityStack = ActivityStack.getInstance();
                mActivityStack.finishAll();
                System.exit(0);
            }

            @Override
            public void doOkAction() {
                underageDialog.dismiss();
                submitUserInfo();
            }
        });
    }


    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The callback is cleared first, which detaches the dialog's actions from this activity
        // before the dialog is dismissed.
        if (underageDialog != null && underageDialog.isVisible()) {
            underageDialog.clearCallback();
            underageDialog.dismiss();
        }

        super.onDestroy();
    }

    @OnClick({R.id.btn_start, R.id.change_tv, R.id.birth_ll, R.id.start_btn2})
    public void onViewClicked(View view) {
        // Repeated taps within the guard's window are dropped.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Both start buttons run the same validation.
            case R.id.btn_start:
            case R.id.start_btn2:
                updateUserInfo();
                break;
            case R.id.change_tv:
                loadNickname();
                break;
            case R.id.birth_ll:
                birthPicker.show();
                break;
        }
    }

    /**
     * If the fragment is already added, it is removed first so that show does not add it a second
     * time. Nothing is shown once the activity is finishing or destroyed. The tag is the dialog's
     * simple class name.
     */
    public void showDialogSafely(FragmentActivity activity, DialogFragment dialogFragment) {
        if (activity == null || dialogFragment == null) {
            return;
        }
        if (dialogFragment.isAdded()) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(dialogFragment).commit();
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        dialogFragment.show(activity.getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    /**
     * 更新用户信息
     */
    public final void updateUserInfo() {
        // Checks run in this order and stop at the first failure: login info, then gender, then
        // nickname.
        if (loginInfo == null) {
            ToastUtils2.showRes(R.string.login_invalid);
            IntentNavigator.openTpLoginClear(this);
            finish();
            return;
        }

        if (gender == 0) {
            ToastUtils2.showToast(getString(R.string.complete_sex_hint));
            return;
        }

        // The typed text replaces any nickname taken from the intent or the server.
        nickname = nick_name_et.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils2.showToast("请输入昵称");
            return;
        }

        Analytics.onEvent(getMContext(), "COMPLETE_INFO_FINISH");
        // Nothing is submitted here; the underage dialog's confirm action goes on to
        // submitUserInfo.
        showDialogSafely(this, underageDialog);
    }

    /**
     * Reads the install data as JSON and, if it has an id key, writes that value into the invite
     * field. A non-null id also locks the field against editing and focus.
     */
    public final void fetchInviteCodeFromInstall() {
        InstallHelper.getInstall(new InstallListener() {
            @Override
            public void onInstall(AppData appData) {
                String bindData = appData.getData();
                if (!TextUtils.isEmpty(bindData)) {
                    Map map = (Map) JSON.parse(bindData);
                    if (map != null && map.containsKey("id")) {
                        inviteCode = (String) map.get("id");
                        etInvite.setText(TextUtils.isEmpty(inviteCode) ? "" : inviteCode);
                        if (inviteCode != null) {
                            etInvite.setEnabled(false);
                            etInvite.setFocusable(false);
                            etInvite.setFocusableInTouchMode(false);
                        }
                    }
                }
            }
        });
    }
}
