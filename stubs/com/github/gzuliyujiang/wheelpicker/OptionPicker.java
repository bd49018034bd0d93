// Stands in for AndroidPicker's wheel OptionPicker (not on Maven Central): the platform list dialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker {
    private final Activity activity;
    private final OptionWheelLayout wheelLayout = new OptionWheelLayout();
    private List<?> data = new ArrayList<>();
    private CharSequence title;
    private int defaultPosition;
    private boolean cancelOutside;
    private OnOptionPickedListener listener;

    public OptionPicker(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<?> data) {
        this.data = data;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public OptionWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setDefaultPosition(int position) {
        defaultPosition = position;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelOutside = cancel;
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        CharSequence[] items = new CharSequence[data.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(data.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, defaultPosition, (d, which) -> {
                    // The wheel's selection listener fires only for the final pick, not on each
                    // scroll as in the library.
                    wheelLayout.select(which, data.get(which));
                    if (listener != null) {
                        listener.onOptionPicked(which, data.get(which));
                    }
                    d.dismiss();
                })
                .create();
        // Cyclic scrolling and the colours set on the wheel layout have no effect on this platform
        // list.
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
    }
}
