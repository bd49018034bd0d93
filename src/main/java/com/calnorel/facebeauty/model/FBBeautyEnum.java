/*
 * Gives each face-beauty adjustment a fixed int code, 0 through 11, returned by getValue; the
 * codes are written out rather than taken from ordinal(), so reordering the constants would not
 * change any code.
 */
package com.calnorel.facebeauty.model;

import androidx.annotation.Keep;

@Keep
public enum  FBBeautyEnum {
    FBBeautySkinWhitening(0), //美白
    FBBeautyClearSmoothing(1), //磨皮
    FBBeautySkinRosiness(2), //红润
    FBBeautyImageSharpness(3), //锐化
    FBBeautyImageBrightness(4), //明亮
    FBBeautyDarkCircleLessening(5), //祛黑眼圈
    FBBeautyNasolabialLessening(6), //法令纹
    FBBeautyToothWhitening(7), //美牙
    FBBeautyEyeBrightening(8), //亮眼
    FBBeautyWhiteBalance(9), //白平衡
    FBBeautyImageClarity(10), //清晰度
    FBBeautyFaceContouring(11), //脸部轮廓
    ;
    private int value;

    FBBeautyEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
