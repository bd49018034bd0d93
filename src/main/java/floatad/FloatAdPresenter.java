package floatad;

import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.rabbitapp.module.home.floatad.FloatAdView;

/**
 * Moves the home list's float ad with the list's scroll state: it slides out when scrolling
 * starts and back in once the list is idle.
 */
public class FloatAdPresenter {
    private final FloatAdView floatAdView;
    private int state = RecyclerView.SCROLL_STATE_IDLE;

    public FloatAdPresenter(FloatAdView floatAdView) {
        this.floatAdView = floatAdView;
    }

    public void setState(int newState) {
        if (floatAdView == null) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE && state != RecyclerView.SCROLL_STATE_IDLE) {
            floatAdView.slideIn();
        } else if (newState != RecyclerView.SCROLL_STATE_IDLE && state == RecyclerView.SCROLL_STATE_IDLE) {
            floatAdView.slideOut();
        }
        state = newState;
    }
}
