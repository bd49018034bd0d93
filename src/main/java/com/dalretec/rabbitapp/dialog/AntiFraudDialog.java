/*
 * Shows a non-cancellable warning dialog whose icon, title, body, tip and tip color come from
 * fragment arguments, and whose confirm button stays disabled while a countdown runs. init reads
 * the arguments, fills the views and starts the timer. onDismiss cancels the timer and notifies
 * the optional dismiss listener.
 */
package com.dalretec.rabbitapp.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseDialogFragment;

import ImageLoaders.ImageLoader;

import java.util.Locale;

import utils.ScreenUtils;

public class AntiFraudDialog extends BaseDialogFragment {

  @BindView(R.id.iv_anti_fraud_icon) public ImageView ivAntiFraudIcon;
  @BindView(R.id.tv_anti_fraud_title) public TextView tvAntiFraudTitle;
  @BindView(R.id.tv_anti_fraud_content) public TextView tvAntiFraudContent;
  @BindView(R.id.tv_anti_fraud_tip) public TextView tvAntiFraudTip;
  @BindView(R.id.btn_anti_fraud_known) public TextView btnAntiFraudKnown;
  @BindView(R.id.ll_bg) public View ll_bg;

  public String iconUrl;
  public String title;
  public String content;
  public String tip;
  public String tipColor;
  /**
   * Used when arguments are missing or lack a time entry.
   */
  public int countdownSeconds = 10;
  public CountDownTimer countDownTimer;
  public OnDismissListener dismissListener;

  @Override
  public int getDialogWidth() {
    return ScreenUtils.screenWidth - ScreenUtils.dp2px(44);
  }

  @Override
  public int getLayoutID() {
    return R.layout.dialog_antifraud;
  }

  @Override
  public void init() {
    setCancelable(false);
    Bundle args = getArguments();
    if (args != null) {
      iconUrl = args.getString("icon_url", "");
      title = args.getString("title", "");
      content = args.getString("content", "");
      tip = args.getString("tip", "");
      // Color.parseColor throws on a string it cannot parse, so a tip_color argument must be a
      // valid color string.
      tipColor = args.getString("tip_color", "#ffee3232");
      countdownSeconds = args.getInt("time", 10);
    }

    if (!TextUtils.isEmpty(iconUrl)) {
      ImageLoader.load(iconUrl, ivAntiFraudIcon);
    } else {
      ivAntiFraudIcon.setImageResource(R.mipmap.icon_antifraud);
    }

    tvAntiFraudTitle.setText(title);
    tvAntiFraudTip.setText(TextUtils.isEmpty(tip) ? "我只出现一次，自己要多注意哦~" : tip);
    tvAntiFraudTip.setTextColor(Color.parseColor(tipColor));
    if (!TextUtils.isEmpty(content)) {
      // Turns each literal backslash-n pair in the argument into a real line break.
      content = content.replace("\\n", "\n");
    }
    tvAntiFraudContent.setText(content);
    // ScrollingMovementMethod lets long content scroll inside the TextView.
    tvAntiFraudContent.setMovementMethod(ScrollingMovementMethod.getInstance());

    // Multiplying by 1000L keeps the product in long; a time of 5 gives a 5000 ms timer ticking
    // every second.
    countDownTimer = new CountDownTimer(countdownSeconds * 1000L, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2500 ms left shows 2s; the button is enabled again only
        // in onFinish.
        btnAntiFraudKnown.setText(String.format(Locale.CHINA, "我知道了（%ds）", millisUntilFinished / 1000));
        btnAntiFraudKnown.setEnabled(false);
      }

      @Override
      public void onFinish() {
        btnAntiFraudKnown.setText("我知道了");
        btnAntiFraudKnown.setEnabled(true);
      }
    };

    countDownTimer.start();
  }

  public void setDismissListener(OnDismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Cancelling first stops later ticks from writing to views after the dialog is gone.
    if (null != countDownTimer) {
      countDownTimer.cancel();
    }
    if (null != dismissListener) {
      dismissListener.onDismissed();
    }
    super.onDismiss(dialog);

  }

  @OnClick(R.id.btn_anti_fraud_known)
  public void click(View view) {

    dismiss();

  }

  @Override
  public boolean cancelOutside() {
    return false;
  }

  public interface OnDismissListener {
    void onDismissed();
  }
}
