// Stands in for AndroidPicker's wheel DatePicker (not on Maven Central): the platform date dialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.DatePickerDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import java.util.Calendar;

public class DatePicker {
    private final Activity activity;
    private OnDatePickedListener listener;
    private final DateWheelLayout wheelLayout = new DateWheelLayout();

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    /** Months are reported 1-12. */
    public void show() {
        // The dialog always opens on today's date; the library lets the wheel start at a chosen
        // default date and limit the range.
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, (view, year, month, day) -> {
            // The wheel's selection listener fires only once, with the confirmed date, whereas the
            // library's wheel reports each scroll.
            wheelLayout.select(year, month + 1, day);
            if (listener != null) {
                listener.onDatePicked(year, month + 1, day);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
