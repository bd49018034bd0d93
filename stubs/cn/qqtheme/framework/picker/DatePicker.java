// Stand-in for AndroidPicker's DatePicker (not served by Maven Central): a year-month-day picker on the platform's DatePickerDialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    /** Month and day come two digits wide, as "1990", "03", "07". */
    public void show() {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, (view, year, month, day) -> {
            if (listener != null) {
                listener.onDatePicked(String.valueOf(year), String.format(Locale.US, "%02d", month + 1),
                        String.format(Locale.US, "%02d", day));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
