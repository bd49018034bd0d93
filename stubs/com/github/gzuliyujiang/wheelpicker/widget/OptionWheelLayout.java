// Stands in for AndroidPicker's option wheel (not on Maven Central): keeps its look and reports the option chosen.
package com.github.gzuliyujiang.wheelpicker.widget;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;

public class OptionWheelLayout {
    public boolean cyclic;
    public int textColor;
    public int selectedTextColor;
    private OnOptionSelectedListener listener;

    public void setCyclicEnabled(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void select(int position, Object item) {
        if (listener != null) {
            listener.onOptionSelected(position, item);
        }
    }
}
