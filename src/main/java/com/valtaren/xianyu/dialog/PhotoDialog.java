package com.valtaren.xianyu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom sheet with three rows: take a photo, choose from the album, cancel. Each row closes
 * the sheet; the first two tell the listener which one was chosen.
 */
public class PhotoDialog extends Dialog {
    private OnPhotoActionListener listener;

    public PhotoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(row("拍照", () -> {
            if (listener != null) listener.onTakePhoto();
        }));
        content.addView(row("从相册选择", () -> {
            if (listener != null) listener.onChooseAlbum();
        }));
        content.addView(row("取消", null));
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(String text, Runnable action) {
        TextView view = new TextView(getContext());
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        view.setOnClickListener(v -> {
            dismiss();
            if (action != null) action.run();
        });
        return view;
    }

    public void setOnPhotoActionListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoActionListener {
        void onTakePhoto();

        void onChooseAlbum();
    }
}
