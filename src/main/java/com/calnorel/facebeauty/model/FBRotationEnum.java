/*
 * Lists four clockwise rotations whose codes equal their degrees.
 */
package com.calnorel.facebeauty.model;

import androidx.annotation.Keep;

@Keep
public enum FBRotationEnum {

    FBRotationClockwise0(0),
    FBRotationClockwise90(90),
    FBRotationClockwise180(180),
    FBRotationClockwise270(270),
    ;

    private int value;

    FBRotationEnum(int value) {
        this.value = value;
    }

    /**
     * Matches only 0, 90 and 180; every other int, 270 but also 45 or -90, returns
     * FBRotationClockwise270, so the result is never null.
     */
    public static FBRotationEnum fromValue(int value) {
        switch (value) {
            case 0:
                return FBRotationClockwise0;
            case 90:
                return FBRotationClockwise90;
            case 180:
                return FBRotationClockwise180;
        }

        return FBRotationClockwise270;
    }

    public int getValue() {
        return value;
    }
}
