/*
 * Gives the three filter groups explicit int codes 0 to 2, returned by getValue.
 */
package com.calnorel.facebeauty.model;

import androidx.annotation.Keep;

@Keep
public enum  FBFilterEnum {
    FBFilterBeauty(0),
    FBFilterEffect(1),
    FBFilterFunny(2),
    ;
    private int value;

    FBFilterEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
