/*
 * A plain Dialog that wires three rows to its own onClick, which forwards the album or camera
 * choice to the Listener given through setListener. The layout's tv_title takes over from Dialog's
 * own title.
 */
package com.dalretec.rabbitapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dalretec.rabbitapp.R;

/**
 * Asks where a photo comes from: the album or the camera. Either choice closes the dialog first.
 */
public class ImageSourceDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onAlbumClick();

        void onTakePhoto();
    }

    private final TextView tvTitle;
    private Listener listener;

    public ImageSourceDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_image_source);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Overrides Dialog.setTitle without calling super, so the text goes only into the layout's
     * tv_title and the window title stays unset.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener check, so cancel and a missing listener still close the
        // dialog.
        dismiss();
        if (listener == null) {
            return;
        }
        // tv_cancel matches neither branch, so it only dismisses.
        if (v.getId() == R.id.tv_album) {
            listener.onAlbumClick();
        } else if (v.getId() == R.id.tv_camera) {
            listener.onTakePhoto();
        }
    }
}
