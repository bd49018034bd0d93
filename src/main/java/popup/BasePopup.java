/*
 * Wraps a PopupWindow set up by FacePopupBuilder; the private constructor makes build the only way
 * to get one. The window is made once, lazily, and reused on each show. Showing lowers the alpha
 * of the host activity's window to the builder's value. Any dismissal, from code or an outside
 * touch, sets it back to 1 through the dismiss listener.
 */
package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window built by FacePopupBuilder. prepare() makes the window, showAtLocation shows it;
 * while it shows, the activity behind is dimmed to the builder's background alpha.
 */
public class BasePopup {

    private final FacePopupBuilder builder;
    /**
     * This stays null until the first prepare or showAtLocation and is not replaced after that.
     */
    private PopupWindow window;

    private BasePopup(FacePopupBuilder builder) {
        this.builder = builder;
    }

    public void prepare() {
        // Repeat calls keep the first window, so builder values changed after that no longer
        // apply.
        if (window != null) {
            return;
        }
        window = new PopupWindow(builder.contentView, builder.width, builder.height, builder.focusable);
        window.setOutsideTouchable(builder.outsideTouchable);
        // Transparent, so only the content view's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dimBehind(1f);
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        prepare();
        window.showAtLocation(parent, gravity, x, y);
        // Dimming follows the show: with alpha 0.5f the activity window draws at half opacity
        // until dismiss.
        dimBehind(builder.backgroundAlpha);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    private void dimBehind(float alpha) {
        // A context that is not an activity has no window to dim, so both dimming and restoring
        // are skipped.
        if (!(builder.context instanceof Activity)) {
            return;
        }
        Window activityWindow = ((Activity) builder.context).getWindow();
        WindowManager.LayoutParams params = activityWindow.getAttributes();
        // This is the window's own alpha, so the activity turns translucent rather than being
        // covered by a dim layer.
        params.alpha = alpha;
        activityWindow.setAttributes(params);
    }

    public static class FacePopupBuilder {
        private final Context context;
        private View contentView;
        /**
         * By default the popup wraps its content view in both directions.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable;
        private boolean outsideTouchable;
        /**
         * 1f means the activity behind is not dimmed.
         */
        private float backgroundAlpha = 1f;

        public FacePopupBuilder(Context context) {
            this.context = context;
        }

        public FacePopupBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public FacePopupBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public FacePopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public FacePopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * The alpha of the activity behind while the popup shows: 0.5f dims it to half.
         */
        public FacePopupBuilder setBackgroundAlpha(float backgroundAlpha) {
            this.backgroundAlpha = backgroundAlpha;
            return this;
        }

        public BasePopup build() {
            // The builder is kept rather than copied, so setter calls made before prepare still
            // take effect.
            return new BasePopup(this);
        }
    }
}
