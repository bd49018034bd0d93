// Stands in for AndroidPicker's wheel-selection callback of the date wheel (not on Maven Central).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day);
}
