/*
 * Builds a server-described error dialog with an optional header image, a title, content text and
 * one button per entry in the info's button list. Each button is styled from its own colors and
 * routes its tag when tapped. setInfo must be called before init, because init draws nothing when
 * info is null. A button with a positive delay is dimmed and locked by storing the delay in its
 * view tag. countdownTask then runs once per second on ll_option and relabels each locked button
 * until its delay is reached, at which point the tag is cleared and the button becomes clickable.
 */
package com.dalretec.rabbitapp.dialog;

import router.UrlRouter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;

import analytics.Analytics;

import ImageLoaders.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import utils.ScreenUtils;

/**
 * 207错误对话框
 */
public class ErrorCode207Dialog extends BaseDialogFragment {
    /**
     * Buttons still waiting out a delay. applyDelay creates this list on first use, so it stays
     * null when no button has a delay.
     */
    public List<Button> delayButtons;

    /**
     * The largest delay seen, in seconds. The countdown stops rescheduling once currentSeconds
     * reaches it.
     */
    public int maxDelay = 0;
    /**
     * Seconds elapsed in the countdown. It starts at 0 and goes up by one at the end of every
     * countdownTask run.
     */
    public int currentSeconds;


    @Override
    public int getLayoutID() {
        return R.layout.dialog_error207;
    }

    @BindView(R.id.iv_top)
    public ImageView iv_top;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.v_title_space)
    public View v_title_space;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.ll_option)
    public LinearLayout ll_option;

    public ErrorDialogInfo info;

    public ErrorCode207Dialog setInfo(ErrorDialogInfo info) {
        this.info = info;
        // Logs an analytics event when the info marks a VIP purchase tip. The button click handler
        // logs a matching submit event.
        if ("vip".equals(info.status)) {
            Analytics.onEvent(getContext(), "VIP_BuyingTips");
        }
        return this;
    }


    @Override
    public int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(70);
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public void init() {
        if (info == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        iv_top.getLayoutParams().width = ScreenUtils.screenWidth - ScreenUtils.dp2px(70);
        if (TextUtils.isEmpty(info.bgimg_url)) {
            iv_top.setImageResource(R.drawable.bg_dialog_top);
        } else {
            ImageLoader.load(info.bgimg_url, iv_top);
        }
        tv_title.setText(TextUtils.isEmpty(info.title) ? "" : info.title);
        // With no title, both the title and its spacer are removed from the layout.
        tv_title.setVisibility(TextUtils.isEmpty(info.title) ? View.GONE : View.VISIBLE);
        v_title_space.setVisibility(TextUtils.isEmpty(info.title) ? View.GONE : View.VISIBLE);
        tv_content.setText(TextUtils.isEmpty(info.content) ? "" : info.content);
        ll_option.removeAllViews();
        if (info.button == null) {
            return;
        }
        for (int i = 0; i < info.button.size(); i++) {
            final ButtonInfo buttonInfo = info.button.get(i);
            if (buttonInfo == null) {
                continue;
            }
            Button btn = new Button(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(45));
            params.leftMargin = params.rightMargin = ScreenUtils.dp2px(15);
            params.bottomMargin = ScreenUtils.dp2px(10);
            btn.setLayoutParams(params);
            // A color string that Color.parseColor cannot read throws an exception, and the catch
            // then falls back to a stock pink drawable.
            try {
                if (TextUtils.isEmpty(buttonInfo.realmGet$background_color())) {
                    btn.setBackgroundResource(R.drawable.common_bg_pink_round30_sp);
                } else {
                    int dp = ScreenUtils.dp2px(getContext(), 30);
                    int color = Color.parseColor(buttonInfo.realmGet$background_color());
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(color);
                    gradientDrawable.setCornerRadius(dp);
                    btn.setBackground(gradientDrawable);
                }
            } catch (Exception e) {
                btn.setBackgroundResource(R.drawable.common_bg_pink_round10_sp);
            }
            // A text color that cannot be parsed falls back to white, the same as an empty one.
            try {
                btn.setTextColor(TextUtils.isEmpty(buttonInfo.realmGet$text_color()) ? ContextCompat.getColor(getContext(), R.color.white) : Color.parseColor(buttonInfo.realmGet$text_color()));
            } catch (Exception e) {
                btn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
            setHtmlText(buttonInfo.realmGet$text(), btn);
            btn.setTextSize(16);
            // Sets the tag on delayed buttons, which the click listener below checks.
            applyDelay(buttonInfo, btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-null tag means the button's delay has not run out yet, so the tap is
                    // ignored.
                    if (v.getTag() != null) {
                        return;
                    }
                    if ("vip".equals(info.status)) {
                        Analytics.onEvent(getContext(), "VIP_BuyingTips_Submit");
                    }

                    // A tag containing closepopup only closes the dialog. Any other tag, including
                    // null, is passed to UrlRouter before the dialog closes.
                    if (buttonInfo.realmGet$tag() != null && buttonInfo.realmGet$tag().contains("closepopup")) {
                        dismiss();
                    } else {
                        UrlRouter.open(getActivity(), buttonInfo.realmGet$tag());
                        dismiss();
                    }
                }
            });
            ll_option.addView(btn);
        }

        //倒计时
        if (delayButtons != null && delayButtons.size() > 0) {
            ll_option.post(countdownTask);
        }
    }

    /**
     * 动态设置html标签
     */
    public final void setHtmlText(String text, Button button) {
        if (text == null) {
            return;
        }
        button.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Example: with delays of 3 and 5, maxDelay becomes 5. Each such button stores its delay as
     * the plain tag and its raw text under R.id.tag_text, and starts at 40 percent opacity.
     */
    public final void applyDelay(ButtonInfo buttonInfo, Button btn) {
        if (buttonInfo.realmGet$delay() > 0) {
            int delay = buttonInfo.realmGet$delay();
            if (delay > maxDelay) {
                maxDelay = delay;
            }
            btn.setTag(delay);
            btn.setTag(R.id.tag_text, buttonInfo.realmGet$text());
            btn.setAlpha(0.4f);
            if (delayButtons == null) {
                delayButtons = new ArrayList<>();
            }
            delayButtons.add(btn);
        }
    }

    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Example with a delay of 3: the runs at currentSeconds 0, 1 and 2 show the label with
            // (3s), (2s) and (1s). The run at 3 restores the plain label, full opacity and a null
            // tag, after which the button is skipped.
            if (delayButtons != null) {
                for (Button button : delayButtons) {
                    if (button.getTag() == null || button.getTag(R.id.tag_text) == null) {
                        continue;
                    }
                    Integer delay = (Integer) button.getTag();
                    String text = (String) button.getTag(R.id.tag_text);
                    if (currentSeconds == delay) {
                        //到达时间
                        button.setTag(null);
                        button.setAlpha(1f);
                        setHtmlText(text, button);
                    } else {
                        setHtmlText(String.format("%s （%ss）", text, delay - currentSeconds), button);
                    }
                }
            }

            // Reschedules only while the dialog is not dismissed and maxDelay has not been
            // reached, so maxDelay 3 gives four runs in total. The null check covers a view
            // cleared by unbinding.
            if (!dismissed && currentSeconds < maxDelay) {
                if (ll_option != null) {
                    ll_option.postDelayed(countdownTask, 1000);
                }
            }
            // The counter goes up after the reschedule check, so the labels and the check in one
            // run see the same value.
            currentSeconds++;
        }

    };
}
