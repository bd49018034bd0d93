/*
 * Numbers style types 0 to 8, HTStyleTypeNone being 0 and each spelled-out type its number, so
 * HTStyleTypeEight is 8; getValue returns the code.
 */
package com.calnorel.facebeauty.model;

import androidx.annotation.Keep;

@Keep
public enum  FBStyleEnum {

    HTStyleTypeNone(0),
    HTStyleTypeOne(1),
    HTStyleTypeTwo(2),
    HTStyleTypeThree(3),
    HTStyleTypeFour(4),
    HTStyleTypeFive(5),
    HTStyleTypeSix(6),
    HTStyleTypeSeven(7),
    HTStyleTypeEight(8),
    ;

    private int value;

    FBStyleEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
