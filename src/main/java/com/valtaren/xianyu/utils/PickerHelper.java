package com.valtaren.xianyu.utils;

import android.app.Activity;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * The birthday picker: a year-month-day wheel.
 */
public class PickerHelper {

    public static DatePicker createDatePicker(Activity activity) {
        return new DatePicker(activity);
    }
}
