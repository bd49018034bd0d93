package com.calnorel.fb_effect.model;

/**
 * NONE is declared first, so its ordinal is 0 and CLASSIC starts at 1.
 */
public enum FBFaceShapeKey {
    NONE,//不要美型功能

    CLASSIC,//经典脸型
    SQUARE_FACE,//方脸
    LONG_FACE,//长脸
    ROUND_FACE,//圆形脸
    THIN_FACE,//瘦脸

}
