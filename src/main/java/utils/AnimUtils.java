package utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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

    /**
     * A like heart that fades through three alpha values while it scales through three sizes, over
     * duration ms; the caller starts it.
     */
    public static ObjectAnimator createPraiseAnimator(View view, long duration,
                                                      float alphaFrom, float alphaMid, float alphaTo,
                                                      float scaleFrom, float scaleMid, float scaleTo) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", alphaFrom, alphaMid, alphaTo);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", scaleFrom, scaleMid, scaleTo);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", scaleFrom, scaleMid, scaleTo);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY);
        animator.setDuration(duration);
        return animator;
    }

    /** Told when a dice animation has shown its result. */
    public interface DiceResultListener {
        void onDiceResult();
    }
}
