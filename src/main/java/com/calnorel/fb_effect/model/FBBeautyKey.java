package com.calnorel.fb_effect.model;

public enum FBBeautyKey {
    whiteness,//美白
    blurriness,//磨皮
    rosiness,//红润
    sharpening,//锐化
    brightness,//美白一
    clearness,//美白二
    sharpfeatured,//清晰
    // 去黑眼圈
    undereye_circles,
    // 大法令
    nasolabial,
    // 白平衡
    whitebalance,
    // 美瞳
    eyeslight,
    // 美牙
    teethwhite,
    // 美型
    // 眼睛
    tracker1,
    // 脸
    tracker2,
    // 嘴巴
    tracker3,

    /**
     * Declaration order fixes ordinals; inserting a key before NONE shifts NONE's ordinal too.
     */
    NONE
}
