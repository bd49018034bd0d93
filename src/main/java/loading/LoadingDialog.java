/*
 * Builds a loading dialog entirely in code. A vertical, centered box on a rounded, translucent
 * black background holds a progress bar and, when a string resource is given, a white caption
 * under it. The box is the whole content of a window whose own background is made transparent.
 */
package loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner in a dark box, with an optional line of text, while a request runs. A touch outside
 * does not close it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        // A resource id of 0 means no text, so the caption row is left out.
        this(context, 0);
    }

    public LoadingDialog(Context context, int textResId) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // This is 16 dp in pixels: at density 2 it is 32 px on every side, and the caption's top
        // gap is half that, 16 px.
        int padding = (int) (16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB with alpha 0xCC, so the black is about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        if (textResId != 0) {
            TextView text = new TextView(context);
            text.setText(textResId);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, padding / 2, 0, 0);
            box.addView(text);
        }
        setContentView(box);
        // Clearing the window's background leaves the rounded box as the only visible shape.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }
}
