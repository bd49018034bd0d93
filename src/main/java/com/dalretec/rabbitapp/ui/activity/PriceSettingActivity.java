/*
 * Lists the user's current video, voice and private-message rate texts and opens PriceItemActivity
 * for the row tapped. The texts are reloaded from the stored user in every onResume, so a rate
 * saved by PriceItemActivity shows up on return. Before opening a row, the click handler checks
 * the user's videoVerified value and may show a notice instead.
 */
package com.dalretec.rabbitapp.ui.activity;

import alert.AlertDialogBuilder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.rabbitapp.module.face.RealVerifyAct;

import app.navigation.IntentNavigator;

import app.user.UserRepository;

import loading.LoadingDialog;

public class PriceSettingActivity extends BaseActivity {
    @BindView(R.id.tv_video_answer)
    TextView tvVideoAnswer;
    @BindView(R.id.tv_voice_answer)
    TextView tvVoiceAnswer;
    @BindView(R.id.tv_chat_fee)
    TextView tv_chat_fee;
    @BindView(R.id.ll_video_answer)
    LinearLayout ll_video_answer;
    @BindView(R.id.ll_voice_answer)
    LinearLayout ll_voice_answer;

    @BindDrawable(R.mipmap.ic_check)
    Drawable check;
    @BindDrawable(R.mipmap.ic_uncheck)
    Drawable uncheck;
    /**
     * Created in initView but not shown by any code in this class.
     */
    private LoadingDialog loadingDialog;


    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_settings;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.price_setting));

        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void initTO() {

    }

    /**
     * Runs on every return to the screen, so it also picks up rate texts saved by
     * PriceItemActivity while it was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfo userInfo = UserRepository.getCurrentUser();
        if (userInfo != null) {
            tvVideoAnswer.setText(userInfo.realmGet$videoRateText());
            tvVoiceAnswer.setText(userInfo.realmGet$audioRateText());
            tv_chat_fee.setText(userInfo.realmGet$chat_rate_text());
        }
    }

    @OnClick({R.id.ll_video_answer, R.id.ll_voice_answer, R.id.ll_chat_fee})
    public void onViewClicked(View view) {
        // With no current user the tap is ignored.
        UserInfo userInfo = UserRepository.getCurrentUser();
        if (userInfo == null) return;
        // The value 0 leads to a notice whose button opens RealVerifyAct, and 2 leads to a notice
        // whose button does nothing. Any other value lets the tap through to the rate list.
        if (userInfo.realmGet$videoVerified() == 0) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(getMContext());
            dialog.setTitle("温馨提示").setMessage("您当前还未认证，认证通过即可设置收费哦")
                    .setPositiveButton("去认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getMContext(), RealVerifyAct.class));
                        }
                    })
                    .show(view);
            return;
        } else if (userInfo.realmGet$videoVerified() == 2) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(getMContext());
            dialog.setTitle("温馨提示").setMessage("视频认证通过即可设置收费，请耐心等待哦")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show(view);
            return;
        }

        // The value passed here becomes the "type" extra that PriceItemActivity reads: 0 for
        // video, 1 for voice, 2 for private message.
        switch (view.getId()) {
            case R.id.ll_video_answer:
                IntentNavigator.openPriceItem(this, 0);
                break;
            case R.id.ll_voice_answer:
                IntentNavigator.openPriceItem(this, 1);
                break;
            case R.id.ll_chat_fee:
                IntentNavigator.openPriceItem(this, 2);
                break;
        }
    }
}
