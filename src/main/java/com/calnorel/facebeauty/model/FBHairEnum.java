/*
 * Codes hair types as ints 0 to 12: HairTypeNone is 0 and each HairTypeN has code N, so HairType7
 * is 7; getValue returns it.
 */
package com.calnorel.facebeauty.model;

import androidx.annotation.Keep;

//头发类型
@Keep
public enum  FBHairEnum {

    HairTypeNone(0),
    HairType1(1),
    HairType2(2),
    HairType3(3),
    HairType4(4),
    HairType5(5),
    HairType6(6),
    HairType7(7),
    HairType8(8),
    HairType9(9),
    HairType10(10),
    HairType11(11),
    HairType12(12),
    ;
    private int value;

    FBHairEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
