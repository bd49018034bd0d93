package com.valtaren.xianyu.utils;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.DatePicker;

/**
 * The birthday picker: a year-month-day wheel.
 */
public class PickerHelper {

    public static DatePicker createDatePicker(Activity activity) {
        return new DatePicker(activity);
    }
}
