package picker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.DatePicker;

/**
 * The birthday picker the sign-up screens use.
 */
public final class DatePickerFactory {

    private DatePickerFactory() {
    }

    public static DatePicker create(Activity activity) {
        return new DatePicker(activity);
    }
}
