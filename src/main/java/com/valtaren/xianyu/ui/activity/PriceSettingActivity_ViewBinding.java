/*
 * Connects PriceSettingActivity's five view fields and two drawables to the given source. Taps on
 * the private-letter toggle and both rate rows all go to the same onViewClicked(View). The kept
 * click views let unbind detach their listeners; unbind clears the view fields and may run only
 * once.
 */
package com.valtaren.xianyu.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class PriceSettingActivity_ViewBinding<T extends PriceSettingActivity> implements Unbinder {
    protected T target;

    /**
     * The three click views are kept apart from the target's fields because unbind nulls those
     * fields before it removes the listeners.
     */
    private View checkboxView;

    private View videoAnswerView;

    private View voiceAnswerView;

    @UiThread
    public PriceSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvVideoAnswer = Utils.findRequiredViewAsType(source, R.id.tv_video_answer, "field 'tvVideoAnswer'", TextView.class);
        target.tvVoiceAnswer = Utils.findRequiredViewAsType(source, R.id.tv_voice_answer, "field 'tvVoiceAnswer'", TextView.class);
        // Each clickable view is looked up once and serves as the field, the kept reference and
        // the listener's owner.
        view = Utils.findRequiredView(source, R.id.checkbox_private_letter, "field 'checkboxPrivateLetter' and method 'onViewClicked'");
        target.checkboxPrivateLetter = Utils.castView(view, R.id.checkbox_private_letter, "field 'checkboxPrivateLetter'", TextView.class);
        checkboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed through, so onViewClicked tells the three apart by id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_video_answer, "field 'll_video_answer' and method 'onViewClicked'");
        target.ll_video_answer = Utils.castView(view, R.id.ll_video_answer, "field 'll_video_answer'", LinearLayout.class);
        videoAnswerView = view;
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

        // The drawables are resolved with the source view's context, using its resources and
        // theme.
        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // These fill the check and uncheck fields that the activity swaps onto the toggle's right
        // side.
        target.check = Utils.getDrawable(res, theme, R.mipmap.ic_check);
        target.uncheck = Utils.getDrawable(res, theme, R.mipmap.ic_uncheck);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of working on already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvVideoAnswer = null;
        target.tvVoiceAnswer = null;
        target.checkboxPrivateLetter = null;
        target.ll_video_answer = null;
        target.ll_voice_answer = null;

        // Once the listeners are removed, a late tap cannot reach onViewClicked after the fields
        // are null.
        checkboxView.setOnClickListener(null);
        checkboxView = null;
        videoAnswerView.setOnClickListener(null);
        videoAnswerView = null;
        voiceAnswerView.setOnClickListener(null);
        voiceAnswerView = null;

        // Clearing target makes any further unbind fail its check.
        this.target = null;
    }
}
