/*
 * Gives the seven makeup parts, lipstick through pupils, explicit int codes 0 to 6, returned by
 * getValue.
 */
package com.calnorel.facebeauty.model;

import androidx.annotation.Keep;

@Keep
public enum FBMakeupEnum {
    HTMakeupLipstick(0),//口红
    HTMakeupEyebrow(1),//眉毛
    HTMakeupBlush(2),//腮红
    HTMakeupEyeshadow(3),//眼影
    HTMakeupEyeline(4),//眼线
    HTMakeupEyelash(5),//眼睫毛
    HTMakeupPupils(6),//美瞳
    ;

    private int value;

    FBMakeupEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
