/*
 * Runs one shared countdown for many listeners: startCountDown builds a fresh timer on the main
 * thread, and each tick and the end are handed to a copy of the registered list.
 */
package util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the gift combo countdown to the screens registered for it: a tick each second and the end,
 * when the screen closes the running combo.
 */
public class EventCenter {

    public interface EventListener {
        void onCountDownTicks(long millis);

        void onCountDownFinish();
    }

    private static final EventCenter INSTANCE = new EventCenter();

    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownTimer timer;

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Null and duplicate listeners are ignored, so a screen registered twice still gets one call
     * per event.
     */
    public void register(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts the combo countdown again from millis; a running one is replaced.
     */
    public void startCountDown(final long millis) {
        // Posting to the main looper keeps creating and cancelling the timer on one thread,
        // whichever thread asked for the start.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (timer != null) {
                    timer.cancel();
                }
                timer = new CountDownTimer(millis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Iterating a copy lets a listener unregister itself inside the callback
                        // without breaking the loop.
                        for (EventListener l : new ArrayList<>(listeners)) {
                            l.onCountDownTicks(millisUntilFinished);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Cleared on finish, so the next start has no finished timer to cancel.
                        timer = null;
                        for (EventListener l : new ArrayList<>(listeners)) {
                            l.onCountDownFinish();
                        }
                    }
                }.start();
            }
        });
    }
}
