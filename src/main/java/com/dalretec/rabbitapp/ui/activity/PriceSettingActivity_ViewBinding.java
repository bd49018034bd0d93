/*
 * Connects PriceSettingActivity to its inflated layout. The constructor finds each view by id,
 * assigns the annotated fields on the target, routes taps on the three rows to onViewClicked and
 * loads the two drawables. unbind reverses the field and listener wiring, and it may be called
 * only once.
 */
package com.dalretec.rabbitapp.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class PriceSettingActivity_ViewBinding implements Unbinder {
    private PriceSettingActivity target;
    /**
     * The three clickable rows are kept here so unbind can remove their listeners.
     */
    private View videoAnswerView;
    private View voiceAnswerView;
    private View chatFeeView;

    @UiThread
    public PriceSettingActivity_ViewBinding(final PriceSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted description if the id is missing from the layout, so a
        // layout change without a matching field change shows up at bind time.
        target.tvVideoAnswer = Utils.findRequiredViewAsType(source, R.id.tv_video_answer, "field 'tvVideoAnswer'", TextView.class);
        target.tvVoiceAnswer = Utils.findRequiredViewAsType(source, R.id.tv_voice_answer, "field 'tvVoiceAnswer'", TextView.class);
        target.tv_chat_fee = Utils.findRequiredViewAsType(source, R.id.tv_chat_fee, "field 'tv_chat_fee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_video_answer, "field 'll_video_answer' and method 'onViewClicked'");
        target.ll_video_answer = Utils.castView(view, R.id.ll_video_answer, "field 'll_video_answer'", LinearLayout.class);
        videoAnswerView = view;
        // The debouncing listener drops taps that come right after one it has just handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_voice_answer, "field 'll_voice_answer' and method 'onViewClicked'");
        target.ll_voice_answer = Utils.castView(view, R.id.ll_voice_answer, "field 'll_voice_answer'", LinearLayout.class);
        voiceAnswerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This row has no field on the activity, so it is held only here.
        chatFeeView = Utils.findRequiredView(source, R.id.ll_chat_fee, "method 'onViewClicked'");
        chatFeeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The drawables come from the layout's own context, and unbind does not clear them.
        Context context = source.getContext();
        target.check = ContextCompat.getDrawable(context, R.mipmap.ic_check);
        target.uncheck = ContextCompat.getDrawable(context, R.mipmap.ic_uncheck);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is set to null straight after this check, so a second unbind throws instead of
        // clearing twice.
        PriceSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVideoAnswer = null;
        target.tvVoiceAnswer = null;
        target.tv_chat_fee = null;
        target.ll_video_answer = null;
        target.ll_voice_answer = null;

        // Listeners are removed before the references are dropped, so taps after unbind no longer
        // reach the activity.
        videoAnswerView.setOnClickListener(null);
        videoAnswerView = null;
        voiceAnswerView.setOnClickListener(null);
        voiceAnswerView = null;
        chatFeeView.setOnClickListener(null);
        chatFeeView = null;
    }
}
