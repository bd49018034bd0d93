/*
 * Assigns the eight body-shaping adjustments explicit int codes 0 to 7; getValue returns the code,
 * which stays the same even if the constants are reordered.
 */
package com.calnorel.facebeauty.model;

import androidx.annotation.Keep;

@Keep
public enum FBBodyBeautyEnum {

    HTBodyBeautyLegSlimming(0),//美腿
    HTBodyBeautyBodyThinning(1),//瘦身
    HTBodyBeautyWaistSlimming(2),//瘦腰
    HTBodyBeautyShoulderSlimming(3),//瘦肩
    HTBodyBeautyHipTrimming(4),//翘臀
    HTBodyBeautyThighThinning(5),//瘦大腿
    HTBodyBeautyNeckSlimming(6),//瘦脖子
    HTBodyBeautyChestEnlarging(7),//丰胸
    ;

    private int value;

    FBBodyBeautyEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
