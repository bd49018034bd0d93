package timer;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The verify-code button's countdown: disabled and showing the seconds left until it ends, then
 * enabled again to resend.
 */
public class SendCodeCountDownTimer extends CountDownTimer {
    private final TextView view;

    public SendCodeCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(String.format("%ds", (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        cancel();
        view.setEnabled(true);
        view.setText("重新发送");
    }
}
