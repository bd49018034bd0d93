// Stands in for AndroidPicker's date wheel (not on Maven Central): reports the date the platform dialog sets.
package com.github.gzuliyujiang.wheelpicker.widget;

import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;

public class DateWheelLayout {
    private OnDateSelectedListener listener;

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void select(int year, int month, int day) {
        if (listener != null) {
            listener.onDateSelected(year, month, day);
        }
    }
}
