package listener;

import android.view.MotionEvent;

/**
 * Told of every touch that reaches a list, before the list scrolls with it (taps and double taps
 * on a full-screen page).
 */
public interface TouchEventListener {
    void onTouch(MotionEvent event);
}
