/*
 * Shows a non-cancellable consent dialog whose body text carries two tappable links that open web
 * pages in a browser. init fills the title and body with the app name and builds the links from
 * the two span factory methods. A tap on agree reports result code 100 to resultListener and
 * dismisses. A tap on disagree either dismisses or, for two channel values, finishes the host
 * activity.
 */
package com.dalretec.rabbitapp.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseApplication;
import com.pingan.baselibs.base.BaseDialogFragment;

import app.navigation.IntentNavigator;

import channel.ChannelUtils;

import utils.AppUtils;
import utils.ScreenUtils;

public class AgreementTipsDialog extends BaseDialogFragment {

  @BindView(R.id.agreement_dialog_title) public TextView agreement_dialog_title;
  @BindView(R.id.tv_clause_content) public TextView tv_clause_content;
  @BindView(R.id.tv_disagree) public TextView tv_disagree;


  /**
   * Width is the screen width less 80 dp; for example, 1080 px at density 3 gives 1080 - 240 = 840
   * px.
   */
  @Override public int getDialogWidth() {
    return ScreenUtils.screenWidth - ScreenUtils.dp2px(getContext(), 80);
  }


  @Override public int getLayoutID() {
    return R.layout.dialog_agreement_tips;
  }

  @Override
  public boolean cancelOutside() {
    return false;
  }

  @Override
  public void parseBundle(Bundle bundle) {
    super.parseBundle(bundle);

  }

  @Override
  public int getGravity() {
    return Gravity.CENTER;
  }

  @Override
  public void init() {
    setCancelable(false);
    agreement_dialog_title.setText(String.format(getString(R.string.agreement_dialog_title),AppUtils.getAppName(BaseApplication.getInstance())));

    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    SpannableString userAgreement = new SpannableString("《用户协议》");
    SpannableString privacyPolicy = new SpannableString("《隐私权政策》");
    // Each span covers its whole bracketed title, and exclusive-exclusive keeps it from growing
    // over the text appended after it.
    userAgreement.setSpan(userAgreementSpan(),0,userAgreement.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    privacyPolicy.setSpan(privacyPolicySpan(),0,privacyPolicy.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableStringBuilder.append(String.format(getString(R.string.agreement_content_tips),AppUtils.getAppName(BaseApplication.getInstance())))
        .append(userAgreement).append("和").append(privacyPolicy).append("，点击同意即表示你已阅读并同意全部条款。");
    tv_clause_content.setText(spannableStringBuilder);
    // Without LinkMovementMethod the TextView does not pass taps on to ClickableSpan, so the links
    // would not respond.
    tv_clause_content.setMovementMethod(LinkMovementMethod.getInstance());


    // On these channels declining closes the activity instead of the dialog
    if(ChannelUtils.getChannel().equals("qq") || ChannelUtils.getChannel().equals("yyb")){
      setCancelable(false);
      tv_disagree.setText("不同意并退出");
    }

  }

  @NonNull
  public final ClickableSpan privacyPolicySpan() {
    return new ClickableSpan(){
      @Override
      public void onClick(View view) {
        // The catch covers the checked exception URLEncoder.encode declares and a null activity;
        // any error is only printed, and the tap then opens nothing. The second encoding step is
        // needed because Base64 output can contain '+', '/' and '=', which would be misread in a
        // query string.
        try {
          // The query parameter is the package name in Base64, on one line and URL-encoded.
          String encodeText = java.net.URLEncoder.encode(
              Base64.encodeToString(getActivity().getPackageName().getBytes(), Base64.NO_WRAP), "UTF-8");

          String url = String.format("%s?_t=%s", "https://site.example/help/privacy.php", encodeText);

          IntentNavigator.openBrowserSimple(getActivity(), url, null, true);

        } catch (Exception e) {
          e.printStackTrace();
        }

      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Both spans draw in the same fixed color after super.updateDrawState applies the default
        // link style, so only color and underline are overridden.
        ds.setColor(Color.parseColor("#35A6F3"));
        //去掉span下面的下划线
        ds.setUnderlineText(false);
      }
    };
  }

  @NonNull
  public final ClickableSpan userAgreementSpan() {
    return new ClickableSpan(){
      @Override
      public void onClick(View view) {
          // Unlike the privacy link, this one opens a fixed address with no query parameter.
          IntentNavigator.openBrowserSimple(getActivity(), "https://site.example/help/policy.html", null, true);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#35A6F3"));
        //去掉span下面的下划线
        ds.setUnderlineText(false);
      }
    };

  }

  @OnClick({ R.id.tv_agree, R.id.tv_disagree }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_agree:
        // The listener is optional; the dialog dismisses whether or not one is set.
        if (resultListener != null) {
          resultListener.onDialogResult(100, null);
        }
        dismiss();

        break;
      case R.id.tv_disagree:
        // Same channel test as in init, which also relabels this button, so the label and the
        // behavior stay in step.
        if(ChannelUtils.getChannel().equals("qq") || ChannelUtils.getChannel().equals("yyb")) {
          getActivity().finish();
        } else {
          dismiss();
        }
        break;
      default:
        break;
    }
  }


}
