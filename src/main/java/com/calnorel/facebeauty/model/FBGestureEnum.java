/*
 * Assigns 19 hand gestures int codes 0 to 18, with HTGestureNoGesture at 18; there is no reverse
 * lookup, so an int such as FBHandDetectionReport.gesture is matched by comparing it with
 * getValue.
 */
package com.calnorel.facebeauty.model;

import androidx.annotation.Keep;

@Keep
public enum FBGestureEnum {
    HTGestureCall(0),
    HTGestureDislike(1),
    HTGestureFist(2),
    HTGestureFour(3),
    HTGestureLike(4),
    HTGestureMute(5),
    HTGestureOK(6),
    HTGestureOne(7),
    HTGesturePalm(8),
    HTGesturePeace(9),
    HTGestureRock(10),
    HTGestureStop(11),
    HTGestureStopInverted(12),
    HTGestureThree(13),
    HTGestureTwoUp(14),
    HTGestureTwoUpInverted(15),
    HTGestureThree2(16),
    HTGesturePeaceInverted(17),
    HTGestureNoGesture(18),
    ;
    private int value;

    FBGestureEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
