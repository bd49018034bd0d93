/*
 * Numbers five AI processor kinds 0 to 4 with explicit codes, which getValue returns as an int for
 * int-typed APIs.
 */
package com.calnorel.facebeauty.model;

import androidx.annotation.Keep;

@Keep
public enum FBAIEnum {

    AINeonFace(0),
    AINeonHair(1),
    AINeonMatting(2),
    AINeonHand(3),
    AINeonPose(4),
    ;

    private int value;

    FBAIEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
