package utils;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift combo countdown shared by the gift dialog and the rooms: start() (re)starts it, and
 * every registered callback gets its ticks and its end.
 */
public class ComboCountDown {

    public interface CountDownCallback {
        void onCountDownFinish();

        void onCountDownTicks(long millisUntilFinished);
    }

    /** How long a combo stays open after the last send. */
    private static final long COMBO_MILLIS = 5000L;
    private static final ComboCountDown instance = new ComboCountDown();

    private final List<CountDownCallback> callbacks = new ArrayList<>();
    private CountDownTimer timer;

    public static ComboCountDown getInstance() {
        return instance;
    }

    public void addCallback(CountDownCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeCallback(CountDownCallback callback) {
        callbacks.remove(callback);
    }

    public void start() {
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(COMBO_MILLIS, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (CountDownCallback callback : new ArrayList<>(callbacks)) {
                    callback.onCountDownTicks(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                for (CountDownCallback callback : new ArrayList<>(callbacks)) {
                    callback.onCountDownFinish();
                }
            }
        }.start();
    }
}
