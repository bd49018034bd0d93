package utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes in an activity, from how much of its window the
 * visible frame leaves uncovered.
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    private SoftKeyboardListener listener;
    private int keyboardHeight;

    public SoftKeyboardHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * A null listener also stops the layout watch.
     */
    public void setListener(SoftKeyboardListener listener) {
        this.listener = listener;
        if (listener == null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int covered = rootView.getHeight() - visible.bottom;
        // Less than a fifth of the window covered is taken for the navigation bar, not a keyboard.
        int height = covered > rootView.getHeight() / 5 ? covered : 0;
        if (height == keyboardHeight || listener == null) {
            return;
        }
        if (height > 0) {
            listener.keyBoardShow(height);
        } else {
            listener.keyBoardHide(keyboardHeight);
        }
        keyboardHeight = height;
    }
}
