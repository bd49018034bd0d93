/*
 * Builds a bottom sheet in code: a full-width white column of centered text rows for a hidden
 * title, album, camera and cancel. Every row routes its click to this dialog's onClick. Any row
 * but the title dismisses the dialog. Only the album and camera rows then call the callback, which
 * decides what to open.
 */
package photo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet offering the album or the camera. The choice goes to the callback, which asks for
 * the permissions it needs before opening either.
 */
public class PhotoSelectDialog extends Dialog implements View.OnClickListener {

    public interface PickCallback {
        void requestAlbumPermission();

        void requestCameraPermission();
    }

    private final TextView titleView;
    private final TextView albumView;
    private final TextView cameraView;
    private PickCallback callback;

    public PhotoSelectDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        titleView = item(root, "");
        titleView.setVisibility(View.GONE);
        albumView = item(root, "从相册选择");
        cameraView = item(root, "拍照");
        // Cancel is not stored; its click dismisses the dialog and matches neither branch in
        // onClick.
        item(root, "取消");
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity, full width and wrap height make the dialog sit as a sheet along the
            // lower edge of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView item(LinearLayout root, String text) {
        TextView view = new TextView(getContext());
        // This is 14 dp of padding: at density 3 it is 42 px on every side.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setOnClickListener(this);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setCallback(PickCallback callback) {
        this.callback = callback;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // A null or empty title hides the title row again.
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The title row has the shared click listener too; returning here keeps a tap on it from
        // closing the dialog.
        if (v == titleView) {
            return;
        }
        // The dialog is dismissed before the callback check, so it closes even when no callback is
        // set.
        dismiss();
        if (callback == null) {
            return;
        }
        if (v == albumView) {
            callback.requestAlbumPermission();
        } else if (v == cameraView) {
            callback.requestCameraPermission();
        }
    }
}
