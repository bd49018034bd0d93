package utils;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Small view animations built in one call.
 */
public class AnimUtils {

    /**
     * An animator of one float property of the view (such as "translationX") from one value to
     * another; the caller starts it.
     */
    public static ObjectAnimator animate(View view, String property, float from, float to, long duration,
                                         TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /** Told when a dice animation has shown its result. */
    public interface DiceResultListener {
        void onDiceResult();
    }
}
