/*
 * Shows a dialog fragment whose text, starting seconds and button label are passed through its
 * arguments Bundle. show stores the values, parseBundle reads them back, and init fills the views
 * and starts a CountDownTimer. onDestroyView cancels the timer.
 */
package com.dalretec.apppublicmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.pingan.baselibs.base.BaseDialogFragment;

import cn.valtaren.xianyu.R;

/**
 * The in-call "balance runs out soon" notice: the server's text, the seconds left counting down,
 * and its button, which opens the coin charge screen. It closes itself when the time is up.
 */
public class AvCountDownDialog extends BaseDialogFragment {

    /**
     * The three keys are shared by show and parseBundle, so the written and read names always
     * match.
     */
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TIME = "time";
    private static final String KEY_BUTTON = "button";

    private String content;
    private int time;
    private String button;
    private CountDownTimer timer;

    public static void show(FragmentActivity activity, String content, int time, String button, ResultListener listener) {
        AvCountDownDialog dialog = new AvCountDownDialog();
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        args.putInt(KEY_TIME, time);
        args.putString(KEY_BUTTON, button);
        dialog.setArguments(args);
        // The listener is set on the instance, not in the Bundle, so a dialog recreated by the
        // system has no listener; the click handler checks for null.
        dialog.setResultListener(listener);
        showDialogFragment(activity, dialog);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_av_count_down;
    }

    @Override
    public void parseBundle(Bundle bundle) {
        // With no arguments, all three fields keep their defaults: null texts and 0 seconds.
        if (bundle != null) {
            content = bundle.getString(KEY_CONTENT);
            time = bundle.getInt(KEY_TIME);
            button = bundle.getString(KEY_BUTTON);
        }
    }

    @Override
    public void init() {
        View view = getView();
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        final TextView countdown = view.findViewById(R.id.tv_countdown);
        TextView option = view.findViewById(R.id.tv_option);
        option.setText(button);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is taken before dismissing, so the charge screen can still be
                // started from it after this fragment is gone.
                Activity activity = getActivity();
                if (resultListener != null) {
                    resultListener.onDialogResult(Activity.RESULT_OK, null);
                }
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state.
                dismissAllowingStateLoss();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, ChargeCoinActivity.class));
                }
            }
        });
        // The starting number is shown right away, before the first tick.
        countdown.setText(String.valueOf(time));
        // For time 10, the timer runs 10000 ms with a tick every second. With time 0 it finishes
        // at once and the dialog closes.
        timer = new CountDownTimer(time * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up, so 4300 ms left shows 5, and 1 ms left shows 1; 0 never
                // appears before onFinish.
                countdown.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                dismissAllowingStateLoss();
            }
        };
        timer.start();
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            // Cancelling here stops ticks from writing to a destroyed view and stops onFinish from
            // dismissing afterwards.
            timer.cancel();
        }
        super.onDestroyView();
    }
}
