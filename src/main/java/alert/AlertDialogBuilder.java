/*
 * Builds a centred popup from values that the setters collect first. show lays out a white
 * vertical panel holding the title (only when it is non-empty), the message and a button. It sizes
 * the panel to 80% of the screen width and shows it over the anchor's window. The setters only
 * store values, so they must be called before show. A click on the button runs the caller's
 * listener and then dismisses the window that show created.
 */
package alert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A notice with a title, a message and one button, shown centred over the window of the view
 * given to show. The button runs its listener, then closes the notice.
 */
public class AlertDialogBuilder {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private View.OnClickListener positiveListener;
    private PopupWindow window;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public PopupWindow show(View anchor) {
        // This is 20 dp of padding in pixels. On a screen of density 3 it gives 60 px around the
        // panel and above the button.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(title)) {
            content.addView(text(title, 17, Color.BLACK));
        }
        content.addView(text(message, 15, Color.DKGRAY));
        TextView button = text(positiveText, 16, Color.parseColor("#FF5A8C"));
        button.setPadding(0, padding, 0, 0);
        button.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
            // The popup is dismissed after the listener runs, so the listener still sees it open.
            // With no listener set, the button only closes the popup.
            window.dismiss();
        });
        content.addView(button);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        // The width is 80% of the screen, for example 864 px on a screen 1080 px wide. The last
        // argument makes the popup focusable.
        window = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return window;
    }

    private TextView text(CharSequence value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
