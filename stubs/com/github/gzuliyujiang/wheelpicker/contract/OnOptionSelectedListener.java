// Stands in for AndroidPicker's wheel-selection callback of the option wheel (not on Maven Central).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionSelectedListener {
    void onOptionSelected(int position, Object item);
}
