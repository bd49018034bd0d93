/*
 * Shows the user's video and voice answer rates and a private-letter toggle, and opens
 * PriceItemActivity to change a rate. The toggle state lives in priceSetting: it starts at 2 and
 * is replaced by the loaded LiveSetting, with 1 drawn as check and anything else as uncheck. A tap
 * sends the flipped value, and priceSetting and the icon change only once that request succeeds.
 * The rate texts come from the saved UserInfo and are refreshed on each resume, so a rate picked
 * in PriceItemActivity shows on return.
 */
package com.valtaren.xianyu.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.repository.LiveSettingRepository;
import com.valtaren.modellib.repository.UserManager;
import com.valtaren.modellib.data.model.LiveSetting;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.modellib.net.callback.ApiListCallback;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.modellib.net.callback.ApiResponse;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.AppNavigator;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * 价格设置
 */

public class PriceSettingActivity extends BaseActivity {

    @BindView(R.id.tv_video_answer)
    TextView         tvVideoAnswer;
    @BindView(R.id.tv_voice_answer)
    TextView         tvVoiceAnswer;
    @BindView(R.id.checkbox_private_letter)
    TextView         checkboxPrivateLetter;
    @BindView(R.id.ll_video_answer)
    LinearLayout     ll_video_answer;
    @BindView(R.id.ll_voice_answer)
    LinearLayout     ll_voice_answer;
    @BindDrawable(R.mipmap.ic_check)
    Drawable         check;
    @BindDrawable(R.mipmap.ic_uncheck)
    Drawable         uncheck;
    private LoadingDialog2    loadingDialog;
    /**
     * Never null, so the toggle can read it before the load returns; init sets its flag to 2.
     */
    private LiveSetting       priceSetting = new LiveSetting();

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_settings;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.price_setting));
        loadingDialog = new LoadingDialog2(this);
    }

    @Override
    public void init() {
        // 2 draws as unchecked, so a tap before the load succeeds sends 1.
        priceSetting.setPrivateLetter(2);

        // The stored READ_CACHE preference, false when unset, is passed to getLiveSetting.
        boolean isCache = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false);
        LiveSettingRepository.getLiveSetting(isCache)
                .subscribe(new ApiListCallback() {
                    @Override
                    public void onNext(Object data) {
                        updatePriceSetting((LiveSetting) data);
                    }

                    // On a load error the default of 2 stays, and the icon stays as the layout
                    // drew it, and the message is shown.
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }

                    public void updatePriceSetting(LiveSetting data) {
                        // The loaded object replaces the default, so later toggles flip the
                        // server's value.
                        priceSetting = data;
                        checkboxPrivateLetter.setCompoundDrawablesWithIntrinsicBounds(null,
                                                                                      null,
                                                                                      data.getPrivateLetter() == 1 ? check : uncheck,
                                                                                      null);
                    }
                });
    }

    @Override
    public View getContentView() {
        // This screen takes its layout from getContentViewId and builds no view in code.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is read on every resume, not once, so names saved by PriceItemActivity's success
        // callback appear when the user comes back.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            tvVideoAnswer.setText(userInfo.getVideoRate());
            tvVoiceAnswer.setText(userInfo.getVoiceRate());
        }
    }

    @OnClick({R.id.checkbox_private_letter, R.id.ll_video_answer, R.id.ll_voice_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkbox_private_letter:
                // Flips 1 to 2 and any other value to 1.
                setPrivateLetter(priceSetting.getPrivateLetter() == 1 ? 2 : 1);
                break;
            case R.id.ll_video_answer:
                // The values 0 and 1 match the video and voice types that PriceItemActivity uses.
                AppNavigator.startPriceItemActivity(this, 0);
                break;
            case R.id.ll_voice_answer:
                AppNavigator.startPriceItemActivity(this, 1);
                break;
        }
    }

    public void setPrivateLetter(final Integer privateLetter) {
        loadingDialog.show();
        // Only the third argument carries a value in this call.
        LiveSettingRepository.updateLiveSetting(null,
                               null,
                               privateLetter)
                .subscribe(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        ToastUtil.showToast(R.string.set_success);
                        // privateLetter is a boxed Integer; this check guards the unboxing in the
                        // comparison below.
                        if (privateLetter != null) {
                            priceSetting.setPrivateLetter(privateLetter);
                            checkboxPrivateLetter.setCompoundDrawablesWithIntrinsicBounds(null,
                                                                                          null,
                                                                                          privateLetter == 1 ? check : uncheck,
                                                                                          null);
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure priceSetting and the icon keep their old state, so the next
                        // tap sends the same value again.
                        ToastUtil.showToast(R.string.set_failed);
                        loadingDialog.dismiss();
                    }
                });

    }
}
