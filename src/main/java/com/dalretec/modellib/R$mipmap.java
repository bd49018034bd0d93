/*
 * Holds the integer IDs of the app's mipmap image resources, which callers pass to Android
 * resource lookups to get the matching drawable. Every value in the class starts with 0x7f0e. The
 * private constructor means the class is never instantiated and only supplies static fields. Most
 * fields are compile-time constants set by literals. Three fields, ic_hw_pay, ic_weixin and
 * ic_zfb, are declared blank and set in the static initializer, so other classes compile against
 * them differently. Declaration order does not follow value order, so refer to each field by name,
 * never by position or by arithmetic on a neighbour.
 */
package com.dalretec.modellib;

public final class R$mipmap {

 /**
  * A static final int with a literal initializer is inlined by javac into every class that reads
  * it. If this number changes and those readers are not recompiled, they keep the old value.
  */
 public static final int dialog_close_icon = 0x7f0e0021;

/**
 * Values here are not contiguous. ic_arrow_down_white is 0x7f0e0031 and ic_arrow_right is
 * 0x7f0e0032, but ic_back_black_2 jumps to 0x7f0e003b. Gaps are normal, so never derive one field
 * from another.
 */
public static final int ic_arrow_down_white = 0x7f0e0031;
public static final int ic_arrow_right = 0x7f0e0032;
public static final int ic_back_black_2 = 0x7f0e003b;
public static final int ic_back_white = 0x7f0e003c;
public static final int ic_blurriness_black_normal = 0x7f0e003f;
public static final int ic_blurriness_black_selected = 0x7f0e0040;
public static final int ic_blurriness_white_normal = 0x7f0e0041;
public static final int ic_btn_qq = 0x7f0e004e;
public static final int ic_btn_wx = 0x7f0e004f;
public static final int ic_buy_vip = 0x7f0e0050;
public static final int ic_charge_action = 0x7f0e0055;
public static final int ic_check = 0x7f0e0056;
public static final int ic_fish_game = 0x7f0e0064;
/**
 * This field has no initializer, so it is not a compile-time constant. It cannot be a switch case
 * label or an annotation value, and readers load it from this class at run time. The static block
 * below must assign it exactly once, or compilation fails.
 */
public static final int ic_hw_pay;
public static final int ic_live_gift = 0x7f0e0076;
public static final int ic_live_redpacket = 0x7f0e0077;
public static final int ic_maker_selected = 0x7f0e0079;
public static final int ic_more_black_option = 0x7f0e007f;
public static final int ic_more_option = 0x7f0e0080;
public static final int ic_nasolabial_white_normal = 0x7f0e0085;
public static final int ic_price_setting = 0x7f0e0090;
public static final int ic_product = 0x7f0e0092;
public static final int ic_render_black_enable = 0x7f0e0099;
public static final int ic_render_white_enable = 0x7f0e009a;
public static final int ic_reset_black_disable = 0x7f0e009b;
public static final int ic_reset_black_enable = 0x7f0e009c;
public static final int ic_rest_money = 0x7f0e009d;
public static final int ic_settings = 0x7f0e00ab;
/**
 * ic_shutter_dark (0x7f0e00ae) and icon_shutter_light (0x7f0e0151) use different prefixes.
 * Choosing between them means naming the right prefix, not only changing the last word.
 */
public static final int ic_shutter_dark = 0x7f0e00ae;
public static final int ic_trigger_black = 0x7f0e00b4;
public static final int ic_trigger_white = 0x7f0e00b5;
public static final int ic_uncheck = 0x7f0e00b7;
/**
 * This field is blank in the same way as ic_hw_pay. It gets its value only from the static block
 * and has the same limits on switch labels and inlining.
 */
public static final int ic_weixin;
/**
 * Any further blank final field added to this class needs a matching single assignment in the
 * static block. The same holds for removing one: delete its assignment too.
 */
public static final int ic_zfb;


 /**
  * This group begins at 0x7f0e0000, the lowest value in the class. It is declared after entries as
  * high as 0x7f0e00b7, which shows that field order carries no numeric meaning.
  */
 public static final int bg_antifraud = 0x7f0e0000;
 public static final int bg_btn_green = 0x7f0e0005;
 public static final int bg_button_confirm = 0x7f0e0006;
 public static final int bg_button_sure = 0x7f0e0007;
 public static final int bg_pay = 0x7f0e000e;
public static final int bg_tp_login_btn = 0x7f0e0017;
    /*启动背景图*/
public static final int bg_launcher_bottom= 0x7f0e000d;
public static final int ic_splash_logo= 0x7f0e00b0;
public static final int ic_splash_text1= 0x7f0e00b1;
public static final int ic_splash_text2= 0x7f0e00b2;
public static final int bg_splash_start= 0x7f0e0016;

public static final int ic_launcher = 0x7f0e0075;
public static final int ic_action_drag = 0x7f0e002e;


public static final int ic_call_page_dice = 0x7f0e0051;
public static final int ic_white_x = 0x7f0e00c8;


    public static final int icon_delete = 0x7f0e00f8;
    /**
     * Many icon_ fields come in sets of four: black or white, and normal or selected. For example,
     * icon_eye_round_black_normal is 0x7f0e0107, _black_selected is 0x7f0e0108, _white_normal is
     * 0x7f0e0109 and _white_selected is 0x7f0e010a. The four are scattered through this block, so
     * pick each one by its full name.
     */
    public static final int icon_temple_enlarging_white_normal = 0x7f0e015c;
    public static final int icon_mouth_trimming_black_normal = 0x7f0e012f;
    public static final int icon_home_black = 0x7f0e011c;
    public static final int icon_philtrum_trimming_white_selected = 0x7f0e014b;
    public static final int icon_jaw_bone_thinning_black_normal = 0x7f0e0127;
    public static final int icon_eye_corner_trimming_white_selected = 0x7f0e0102;
    public static final int icon_nose_thinning_black_normal = 0x7f0e0144;
    public static final int icon_cheek_thinning_white_normal = 0x7f0e00e6;
    public static final int icon_nasolabial_black_normal = 0x7f0e0133;
    public static final int icon_philtrum_trimming_black_normal = 0x7f0e0148;
    public static final int icon_ht_none_sticker = 0x7f0e011e;
    public static final int icon_nose_enlarging_white_normal = 0x7f0e013e;
    public static final int icon_forehead_trimming_black_normal = 0x7f0e0113;
    public static final int icon_blurrness_vague_white_normal = 0x7f0e00d4;
    public static final int icon_nasolabial_lessening_black_selected = 0x7f0e0135;
    public static final int icon_dark_circle_lessening_white_normal = 0x7f0e00f6;
    public static final int icon_blurry_smoothing_black_selected = 0x7f0e00d6;
    public static final int icon_eye_enlarging_white_selected = 0x7f0e0106;
    public static final int icon_nose_root_enlarging_white_normal = 0x7f0e0142;
    public static final int icon_skin_rosiness_white_normal = 0x7f0e0154;
    public static final int icon_eye_round_black_normal = 0x7f0e0107;
    public static final int icon_mouth_smiling_black_normal = 0x7f0e012b;
    public static final int icon_nose_apex_lessening_white_selected = 0x7f0e013b;
    public static final int icon_short_face_white_normal = 0x7f0e0150;
    public static final int icon_eye_round_white_selected = 0x7f0e010a;
    public static final int icon_nasolabial_lessening_white_selected = 0x7f0e0137;
    public static final int icon_cheek_shortening_white_normal = 0x7f0e00e2;
    public static final int icon_cheek_shortening_black_normal = 0x7f0e00e0;
    public static final int icon_forehead_trimming_black_selected = 0x7f0e0114;
    public static final int icon_mouth_smiling_white_selected = 0x7f0e012e;
    public static final int icon_cheek_narrowing_white_normal = 0x7f0e00de;
    /**
     * icon_downloading (0x7f0e00fa) and icon_download (0x7f0e00f9) differ only by their suffix. A
     * reference to the wrong one compiles fine and simply shows the other image.
     */
    public static final int icon_downloading = 0x7f0e00fa;
    public static final int icon_cheek_thinning_white_selected = 0x7f0e00e7;
    public static final int icon_eye_corner_enlarging_black_selected = 0x7f0e00fc;
    public static final int icon_skin_rosiness_white_selected = 0x7f0e0155;
    public static final int icon_eye_enlarging_white_normal = 0x7f0e0105;
    public static final int icon_cheek_shortening_white_selected = 0x7f0e00e3;
    public static final int icon_short_face_black_normal = 0x7f0e014f;
    public static final int icon_eye_round_black_selected = 0x7f0e0108;
    public static final int icon_dark_circle_lessening_black_normal = 0x7f0e00f4;
    public static final int icon_nose_thinning_black_selected = 0x7f0e0145;
    public static final int icon_nose_apex_lessening_white_normal = 0x7f0e013a;
    public static final int icon_skin_whitening_black_normal = 0x7f0e0156;
    public static final int icon_eye_corner_enlarging_black_normal = 0x7f0e00fb;
    public static final int icon_eye_space_trimming_black_normal = 0x7f0e010b;
    public static final int icon_forehead_white_normal = 0x7f0e0117;
    public static final int icon_philtrum_trimming_black_selected = 0x7f0e0149;
    public static final int icon_eye_round_white_normal = 0x7f0e0109;
    public static final int icon_nose_root_enlarging_black_normal = 0x7f0e0140;
    public static final int icon_cheek_v_shaping_white_selected = 0x7f0e00eb;
    public static final int icon_cheek_v_shaping_black_normal = 0x7f0e00e8;
    public static final int icon_mouth_trimming_white_normal = 0x7f0e0131;
    public static final int icon_nose_apex_lessening_black_selected = 0x7f0e0139;
    public static final int icon_head_lessening_white_normal = 0x7f0e011a;
    public static final int icon_skin_whitening_black_selected = 0x7f0e0157;
    public static final int icon_nose_enlarging_black_normal = 0x7f0e013c;
    public static final int icon_eye_enlarging_black_normal = 0x7f0e0103;
    public static final int icon_blurriness_white_selected = 0x7f0e00d1;
    public static final int icon_cheek_narrowing_black_normal = 0x7f0e00dc;
    public static final int icon_forehead_trimming_white_selected = 0x7f0e0116;
    public static final int icon_blurry_smoothing_black_normal = 0x7f0e00d5;
    public static final int icon_head_lessening_white_selected = 0x7f0e011b;
    public static final int icon_nasolabial_lessening_white_normal = 0x7f0e0136;
    public static final int icon_eye_corner_trimming_white_normal = 0x7f0e0101;
    public static final int icon_nose_apex_lessening_black_normal = 0x7f0e0138;
    public static final int icon_image_sharpness_black_normal = 0x7f0e0123;
    public static final int icon_temple_enlarging_black_selected = 0x7f0e015b;
    public static final int icon_mouth_smiling_white_normal = 0x7f0e012d;
    public static final int icon_skin_rosiness_black_normal = 0x7f0e0152;
    public static final int icon_image_sharpness_white_selected = 0x7f0e0126;
    public static final int icon_blurrness_precise_white_normal = 0x7f0e00d3;
    public static final int icon_temple_enlarging_black_normal = 0x7f0e015a;
    public static final int icon_back = 0x7f0e00cd;
    public static final int icon_chin_trimming_white_selected = 0x7f0e00ef;
    public static final int icon_image_brightness_white_selected = 0x7f0e0122;
    public static final int icon_cheek_bone_thinning_white_normal = 0x7f0e00da;
    public static final int icon_chin_trimming_black_selected = 0x7f0e00ed;
    public static final int icon_eye_corner_enlarging_white_normal = 0x7f0e00fd;
    public static final int icon_temple_enlarging_white_selected = 0x7f0e015d;
    public static final int icon_chin_trimming_black_normal = 0x7f0e00ec;
    public static final int icon_nose_thinning_white_selected = 0x7f0e0147;
    public static final int icon_blurriness_precise_black_normal = 0x7f0e00d0;
    public static final int icon_chin_trimming_white_normal = 0x7f0e00ee;
    public static final int icon_head_lessening_black_normal = 0x7f0e0118;
    public static final int icon_nose_root_enlarging_black_selected = 0x7f0e0141;
    public static final int icon_jaw_bone_thinning_white_selected = 0x7f0e012a;
    public static final int icon_head_lessening_black_selected = 0x7f0e0119;
    public static final int icon_nose_enlarging_black_selected = 0x7f0e013d;
    public static final int icon_cheek_thinning_black_normal = 0x7f0e00e4;
    public static final int icon_blurrness_black_selected = 0x7f0e00d2;
    public static final int icon_jaw_bone_thinning_white_normal = 0x7f0e0129;
    public static final int icon_face_lessening_white_normal = 0x7f0e0111;
    public static final int icon_cheek_narrowing_black_selected = 0x7f0e00dd;
    public static final int icon_eye_corner_trimming_black_normal = 0x7f0e00ff;
    public static final int icon_reset_enable_white = 0x7f0e014d;
    public static final int icon_nose_enlarging_white_selected = 0x7f0e013f;
    public static final int icon_jaw_bone_thinning_black_selected = 0x7f0e0128;
    public static final int icon_image_brightness_black_selected = 0x7f0e0120;
    public static final int icon_eye_space_trimming_white_normal = 0x7f0e010d;
    public static final int icon_image_sharpness_black_selected = 0x7f0e0124;


    /**
     * icon_antifraud (0x7f0e00cc) is a different resource from bg_antifraud (0x7f0e0000). The
     * names differ only in prefix, so the wrong choice gives a different image, not an error.
     */
    public static final int  icon_antifraud= 0x7f0e00cc;

    /**
     * From here to the end of the field list, values rise steadily. They start at 0x7f0e00d7 and
     * end with icon_v_face_white_selected at 0x7f0e015f, unlike the unordered block above.
     */
    public static final int icon_blurry_smoothing_white_selected = 0x7f0e00d7;
    public static final int icon_cheek_bone_thinning_black_normal = 0x7f0e00d8;
    public static final int icon_cheek_bone_thinning_black_selected = 0x7f0e00d9;
    public static final int icon_cheek_bone_thinning_white_selected = 0x7f0e00db;
    public static final int icon_cheek_narrowing_white_selected = 0x7f0e00df;
    public static final int icon_cheek_shortening_black_selected = 0x7f0e00e1;
    public static final int icon_cheek_thinning_black_selected = 0x7f0e00e5;
    public static final int icon_cheek_v_shaping_black_selected = 0x7f0e00e9;
    public static final int icon_cheek_v_shaping_white_normal = 0x7f0e00ea;
    public static final int icon_clear_smoothing_black_selected = 0x7f0e00f2;
    public static final int icon_clear_smoothing_white_selected = 0x7f0e00f3;
    public static final int icon_dark_circle_lessening_black_selected = 0x7f0e00f5;
    public static final int icon_dark_circle_lessening_white_selected = 0x7f0e00f7;
    public static final int icon_download = 0x7f0e00f9;
    public static final int icon_eye_corner_enlarging_white_selected = 0x7f0e00fe;
    public static final int icon_eye_corner_trimming_black_selected = 0x7f0e0100;
    public static final int icon_eye_enlarging_black_selected = 0x7f0e0104;
    public static final int icon_eye_space_trimming_black_selected = 0x7f0e010c;
    public static final int icon_eye_space_trimming_white_selected = 0x7f0e010e;
    public static final int icon_face_lessening_black_normal = 0x7f0e010f;
    public static final int icon_face_lessening_black_selected = 0x7f0e0110;
    public static final int icon_face_lessening_white_selected = 0x7f0e0112;
    public static final int icon_forehead_trimming_white_normal = 0x7f0e0115;
    public static final int icon_home_white = 0x7f0e011d;
    public static final int icon_image_brightness_black_normal = 0x7f0e011f;
    public static final int icon_image_brightness_white_normal = 0x7f0e0121;
    public static final int icon_image_sharpness_white_normal = 0x7f0e0125;
    public static final int icon_mouth_smiling_black_selected = 0x7f0e012c;
    public static final int icon_mouth_trimming_black_selected = 0x7f0e0130;
    public static final int icon_mouth_trimming_white_selected = 0x7f0e0132;
    public static final int icon_nasolabial_lessening_black_normal = 0x7f0e0134;
    public static final int icon_nose_root_enlarging_white_selected = 0x7f0e0143;
    public static final int icon_nose_thinning_white_normal = 0x7f0e0146;
    public static final int icon_philtrum_trimming_white_normal = 0x7f0e014a;
    /**
     * icon_reset_disabed_white (0x7f0e014c) and icon_reset_white_disabed (0x7f0e014e) are separate
     * fields with separate values. Swapping the word order in a reference selects the other
     * resource.
     */
    public static final int icon_reset_disabed_white = 0x7f0e014c;
    public static final int icon_reset_white_disabed = 0x7f0e014e;
    public static final int icon_shutter_light = 0x7f0e0151;
    public static final int icon_skin_rosiness_black_selected = 0x7f0e0153;
    public static final int icon_skin_whitening_white_normal = 0x7f0e0158;
    public static final int icon_skin_whitening_white_selected = 0x7f0e0159;
    public static final int icon_v_face_black_selected = 0x7f0e015e;
    public static final int icon_v_face_white_selected = 0x7f0e015f;

    static {
        // These assignments run once, when the JVM initializes this class. That happens on the
        // first read of one of the three blank fields. Reading a literal-initialized field from
        // another class does not trigger this block, because that value is already inlined.
        ic_hw_pay = 0x7f0e0074;
        ic_weixin = 0x7f0e00c7;
        ic_zfb = 0x7f0e00cb;
    }

    /**
     * Private so that no instance is ever created; every member is static.
     */
    private R$mipmap() {}
}
