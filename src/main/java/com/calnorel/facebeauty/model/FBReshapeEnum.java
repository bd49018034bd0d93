package com.calnorel.facebeauty.model;

import androidx.annotation.Keep;

/**
 * Numbers are grouped by tens: eyes 10 to 14, cheeks and face 20 to 28, nose 30 to 33, mouth 40 to
 * 41, and chin, forehead and philtrum 0 to 2. Declaration order differs from number order, so use
 * getValue, not ordinal.
 */
@Keep
public enum FBReshapeEnum {
    FBReshapeEyeEnlarging(10),//大眼
    FBReshapeEyeRounding(11),//圆眼
    FBReshapeEyeSpaceTrimming(12),//眼距
    FBReshapeEyeCornerTrimming(13),//眼角
    FBReshapeEyeCornerEnlarging(14),//开眼角

    FBReshapeCheekThinning(20),//瘦脸
    FBReshapeCheekVShaping(21),//V脸
    FBReshapeCheekNarrowing(22),//窄脸
    FBReshapeCheekboneThinning(23),//瘦颧骨
    FBReshapeJawboneThinning(24),//瘦下颌骨
    FBReshapeTempleEnlarging(25),//丰太阳穴
    FBReshapeHeadLessening(26),//小头
    FBReshapeFaceLessening(27),//收脸
    FBReshapeCheekShortening(28),//短脸

    FBReshapeNoseEnlarging(30),//大鼻
    FBReshapeNoseThinning(31),//瘦鼻
    FBReshapeNoseApexLessening(32),//小鼻尖
    FBReshapeNoseRootEnlarging(33),//鼻根

    FBReshapeMouthTrimming(40),//嘴型
    FBReshapeMouthSmiling(41),

    FBReshapeChinTrimming(0),//下巴
    FBReshapeForeheadTrimming(1),//额头
    FBReshapePhiltrumTrimming(2),//人中
    ;

    FBReshapeEnum(int value) {
        this.value = value;
    }
    private int value;

    public int getValue() {
        return value;
    }
}
