/*
 * Maps image resource names in this module's mipmap set to the integer identifiers that Android
 * resource calls such as setImageResource or getDrawable accept, so callers name an image by
 * constant instead of by string. Every member is a static final int with a literal value, so Java
 * treats each as a compile-time constant and copies the number into any class that reads it. A
 * changed value therefore reaches those classes only when they are rebuilt. The class holds no
 * state and runs no code; the private constructor leaves it as a holder of constants.
 */
package com.dalretec.apppublicmodule;

/**
 * Final and never instantiated, so these identifiers are reached only through static references
 * such as R$mipmap.ic_close.
 */
public final class R$mipmap {
  /**
   * Values ascend in declaration order, which follows the alphabetical order of the names, and
   * each identifier occurs once in this class, so no two names here resolve to the same image.
   */
  public static final int bg_antifraud = 2131623936;

  /**
   * Identifiers are not consecutive: bg_antifraud is 2131623936 and this one is 2131623941, a step
   * of 5 rather than 1, so code must never derive one image's id by adding an offset to another's.
   */
  public static final int bg_btn_green = 2131623941;

  public static final int bg_button_confirm = 2131623942;

  public static final int bg_button_sure = 2131623943;

  public static final int bg_combo_n = 2131623944;

  public static final int bg_combo_p = 2131623945;

  public static final int bg_launcher_bottom = 2131623949;

  public static final int bg_pay = 2131623950;

  public static final int bg_splash_start = 2131623958;

  public static final int bg_tp_login_btn = 2131623959;

  /**
   * Only a single close icon name appears in this dialog range; ic_close and ic_white_x further
   * down are separate constants with their own values and are not aliases of it.
   */
  public static final int dialog_close_icon = 2131623969;

  public static final int ic_action_drag = 2131623982;

  public static final int ic_arrow_down_white = 2131623985;

  public static final int ic_arrow_right = 2131623986;

  /**
   * The back arrows exist under three distinct names, ic_back_black_2, ic_back_white and
   * icon_back, each with its own value; choosing one does not imply the others exist in a matching
   * style.
   */
  public static final int ic_back_black_2 = 2131623995;

  public static final int ic_back_white = 2131623996;

  public static final int ic_blog_commit_add = 2131623998;

  /**
   * These blurriness icons use the ic_ prefix, but the white selected variant is declared later as
   * icon_blurriness_white_selected (2131624145), so a lookup that builds names from parts must
   * switch prefix for that one case.
   */
  public static final int ic_blurriness_black_normal = 2131623999;

  public static final int ic_blurriness_black_selected = 2131624000;

  public static final int ic_blurriness_white_normal = 2131624001;

  /**
   * Third-party login and payment icons sit side by side here and again at ic_weixin and ic_zfb;
   * each is an independent id, so replacing one image does not affect the others.
   */
  public static final int ic_btn_qq = 2131624014;

  public static final int ic_btn_wx = 2131624015;

  public static final int ic_buy_vip = 2131624016;

  public static final int ic_call_page_dice = 2131624017;

  public static final int ic_charge_action = 2131624021;

  public static final int ic_check = 2131624022;

  public static final int ic_close = 2131624023;

  public static final int ic_fish_game = 2131624036;

  public static final int ic_hot = 2131624051;

  public static final int ic_hw_pay = 2131624052;

  public static final int ic_launcher = 2131624053;

  public static final int ic_live_gift = 2131624054;

  public static final int ic_live_redpacket = 2131624055;

  public static final int ic_maker_selected = 2131624057;

  public static final int ic_more_black_option = 2131624063;

  public static final int ic_more_option = 2131624064;

  public static final int ic_nasolabial_white_normal = 2131624069;

  public static final int ic_price_setting = 2131624080;

  public static final int ic_product = 2131624082;

  /**
   * Render, reset and trigger icons come in black and white styles, with reset split into enable
   * and disable states; a caller that toggles enabled state must swap between the two reset
   * constants itself.
   */
  public static final int ic_render_black_enable = 2131624089;

  public static final int ic_render_white_enable = 2131624090;

  public static final int ic_reset_black_disable = 2131624091;

  public static final int ic_reset_black_enable = 2131624092;

  public static final int ic_rest_money = 2131624093;

  public static final int ic_settings = 2131624107;

  public static final int ic_shutter_dark = 2131624110;

  public static final int ic_splash_logo = 2131624112;

  public static final int ic_splash_text1 = 2131624113;

  public static final int ic_splash_text2 = 2131624114;

  public static final int ic_trigger_black = 2131624116;

  public static final int ic_trigger_white = 2131624117;

  public static final int ic_uncheck = 2131624119;

  public static final int ic_weixin = 2131624135;

  public static final int ic_white_x = 2131624136;

  /**
   * Last ic_ entry at 2131624139; the icon_ names that follow continue directly at 2131624140, so
   * both prefixes share one ascending range.
   */
  public static final int ic_zfb = 2131624139;

  public static final int icon_antifraud = 2131624140;

  public static final int icon_back = 2131624141;

  /**
   * Spellings differ across this blurriness group, for example icon_blurrness_precise_white_normal
   * beside icon_blurriness_precise_black_normal; code must use each name exactly as declared,
   * since a spelling that matches its neighbour will not compile or resolve.
   */
  public static final int icon_blurriness_precise_black_normal = 2131624144;

  public static final int icon_blurriness_white_selected = 2131624145;

  public static final int icon_blurrness_black_selected = 2131624146;

  public static final int icon_blurrness_precise_white_normal = 2131624147;

  public static final int icon_blurrness_vague_white_normal = 2131624148;

  public static final int icon_blurry_smoothing_black_normal = 2131624149;

  public static final int icon_blurry_smoothing_black_selected = 2131624150;

  public static final int icon_blurry_smoothing_white_selected = 2131624151;

  /**
   * Most facial-adjustment icons from here on come in sets of four, one constant per mix of black
   * or white and normal or selected; for cheek bone thinning the four values run 2131624152 to
   * 2131624155 in that order.
   */
  public static final int icon_cheek_bone_thinning_black_normal = 2131624152;

  public static final int icon_cheek_bone_thinning_black_selected = 2131624153;

  public static final int icon_cheek_bone_thinning_white_normal = 2131624154;

  public static final int icon_cheek_bone_thinning_white_selected = 2131624155;

  public static final int icon_cheek_narrowing_black_normal = 2131624156;

  public static final int icon_cheek_narrowing_black_selected = 2131624157;

  public static final int icon_cheek_narrowing_white_normal = 2131624158;

  public static final int icon_cheek_narrowing_white_selected = 2131624159;

  public static final int icon_cheek_shortening_black_normal = 2131624160;

  public static final int icon_cheek_shortening_black_selected = 2131624161;

  public static final int icon_cheek_shortening_white_normal = 2131624162;

  public static final int icon_cheek_shortening_white_selected = 2131624163;

  public static final int icon_cheek_thinning_black_normal = 2131624164;

  public static final int icon_cheek_thinning_black_selected = 2131624165;

  public static final int icon_cheek_thinning_white_normal = 2131624166;

  public static final int icon_cheek_thinning_white_selected = 2131624167;

  public static final int icon_cheek_v_shaping_black_normal = 2131624168;

  public static final int icon_cheek_v_shaping_black_selected = 2131624169;

  public static final int icon_cheek_v_shaping_white_normal = 2131624170;

  public static final int icon_cheek_v_shaping_white_selected = 2131624171;

  public static final int icon_chin_trimming_black_normal = 2131624172;

  public static final int icon_chin_trimming_black_selected = 2131624173;

  public static final int icon_chin_trimming_white_normal = 2131624174;

  public static final int icon_chin_trimming_white_selected = 2131624175;

  /**
   * Clear smoothing has only selected variants, in black and white; no normal constant exists for
   * it, so state-based selection must not assume one.
   */
  public static final int icon_clear_smoothing_black_selected = 2131624178;

  public static final int icon_clear_smoothing_white_selected = 2131624179;

  public static final int icon_dark_circle_lessening_black_normal = 2131624180;

  public static final int icon_dark_circle_lessening_black_selected = 2131624181;

  public static final int icon_dark_circle_lessening_white_normal = 2131624182;

  public static final int icon_dark_circle_lessening_white_selected = 2131624183;

  public static final int icon_delete = 2131624184;

  public static final int icon_download = 2131624185;

  public static final int icon_downloading = 2131624186;

  public static final int icon_eye_corner_enlarging_black_normal = 2131624187;

  public static final int icon_eye_corner_enlarging_black_selected = 2131624188;

  public static final int icon_eye_corner_enlarging_white_normal = 2131624189;

  public static final int icon_eye_corner_enlarging_white_selected = 2131624190;

  public static final int icon_eye_corner_trimming_black_normal = 2131624191;

  public static final int icon_eye_corner_trimming_black_selected = 2131624192;

  public static final int icon_eye_corner_trimming_white_normal = 2131624193;

  public static final int icon_eye_corner_trimming_white_selected = 2131624194;

  public static final int icon_eye_enlarging_black_normal = 2131624195;

  public static final int icon_eye_enlarging_black_selected = 2131624196;

  public static final int icon_eye_enlarging_white_normal = 2131624197;

  public static final int icon_eye_enlarging_white_selected = 2131624198;

  public static final int icon_eye_round_black_normal = 2131624199;

  public static final int icon_eye_round_black_selected = 2131624200;

  public static final int icon_eye_round_white_normal = 2131624201;

  public static final int icon_eye_round_white_selected = 2131624202;

  public static final int icon_eye_space_trimming_black_normal = 2131624203;

  public static final int icon_eye_space_trimming_black_selected = 2131624204;

  public static final int icon_eye_space_trimming_white_normal = 2131624205;

  public static final int icon_eye_space_trimming_white_selected = 2131624206;

  public static final int icon_face_lessening_black_normal = 2131624207;

  public static final int icon_face_lessening_black_selected = 2131624208;

  public static final int icon_face_lessening_white_normal = 2131624209;

  public static final int icon_face_lessening_white_selected = 2131624210;

  public static final int icon_forehead_trimming_black_normal = 2131624211;

  public static final int icon_forehead_trimming_black_selected = 2131624212;

  public static final int icon_forehead_trimming_white_normal = 2131624213;

  public static final int icon_forehead_trimming_white_selected = 2131624214;

  /**
   * icon_forehead_white_normal is a separate image from icon_forehead_trimming_white_normal just
   * above, with value 2131624215 against 2131624213; the two names are not interchangeable.
   */
  public static final int icon_forehead_white_normal = 2131624215;

  public static final int icon_head_lessening_black_normal = 2131624216;

  public static final int icon_head_lessening_black_selected = 2131624217;

  public static final int icon_head_lessening_white_normal = 2131624218;

  public static final int icon_head_lessening_white_selected = 2131624219;

  public static final int icon_home_black = 2131624220;

  public static final int icon_home_white = 2131624221;

  public static final int icon_ht_none_sticker = 2131624222;

  public static final int icon_image_brightness_black_normal = 2131624223;

  public static final int icon_image_brightness_black_selected = 2131624224;

  public static final int icon_image_brightness_white_normal = 2131624225;

  public static final int icon_image_brightness_white_selected = 2131624226;

  public static final int icon_image_sharpness_black_normal = 2131624227;

  public static final int icon_image_sharpness_black_selected = 2131624228;

  public static final int icon_image_sharpness_white_normal = 2131624229;

  public static final int icon_image_sharpness_white_selected = 2131624230;

  public static final int icon_jaw_bone_thinning_black_normal = 2131624231;

  public static final int icon_jaw_bone_thinning_black_selected = 2131624232;

  public static final int icon_jaw_bone_thinning_white_normal = 2131624233;

  public static final int icon_jaw_bone_thinning_white_selected = 2131624234;

  public static final int icon_mouth_smiling_black_normal = 2131624235;

  public static final int icon_mouth_smiling_black_selected = 2131624236;

  public static final int icon_mouth_smiling_white_normal = 2131624237;

  public static final int icon_mouth_smiling_white_selected = 2131624238;

  public static final int icon_mouth_trimming_black_normal = 2131624239;

  public static final int icon_mouth_trimming_black_selected = 2131624240;

  public static final int icon_mouth_trimming_white_normal = 2131624241;

  public static final int icon_mouth_trimming_white_selected = 2131624242;

  /**
   * icon_nasolabial_black_normal stands apart from the four nasolabial_lessening variants that
   * follow, and the matching white normal icon is the ic_-prefixed ic_nasolabial_white_normal
   * declared earlier.
   */
  public static final int icon_nasolabial_black_normal = 2131624243;

  public static final int icon_nasolabial_lessening_black_normal = 2131624244;

  public static final int icon_nasolabial_lessening_black_selected = 2131624245;

  public static final int icon_nasolabial_lessening_white_normal = 2131624246;

  public static final int icon_nasolabial_lessening_white_selected = 2131624247;

  public static final int icon_nose_apex_lessening_black_normal = 2131624248;

  public static final int icon_nose_apex_lessening_black_selected = 2131624249;

  public static final int icon_nose_apex_lessening_white_normal = 2131624250;

  public static final int icon_nose_apex_lessening_white_selected = 2131624251;

  public static final int icon_nose_enlarging_black_normal = 2131624252;

  public static final int icon_nose_enlarging_black_selected = 2131624253;

  public static final int icon_nose_enlarging_white_normal = 2131624254;

  public static final int icon_nose_enlarging_white_selected = 2131624255;

  public static final int icon_nose_root_enlarging_black_normal = 2131624256;

  public static final int icon_nose_root_enlarging_black_selected = 2131624257;

  public static final int icon_nose_root_enlarging_white_normal = 2131624258;

  public static final int icon_nose_root_enlarging_white_selected = 2131624259;

  public static final int icon_nose_thinning_black_normal = 2131624260;

  public static final int icon_nose_thinning_black_selected = 2131624261;

  public static final int icon_nose_thinning_white_normal = 2131624262;

  public static final int icon_nose_thinning_white_selected = 2131624263;

  public static final int icon_philtrum_trimming_black_normal = 2131624264;

  public static final int icon_philtrum_trimming_black_selected = 2131624265;

  public static final int icon_philtrum_trimming_white_normal = 2131624266;

  public static final int icon_philtrum_trimming_white_selected = 2131624267;

  /**
   * Three reset icons appear here, and icon_reset_disabed_white and icon_reset_white_disabed are
   * distinct constants (2131624268 and 2131624270) that may point at different images, so one
   * cannot stand in for the other without checking the artwork.
   */
  public static final int icon_reset_disabed_white = 2131624268;

  public static final int icon_reset_enable_white = 2131624269;

  public static final int icon_reset_white_disabed = 2131624270;

  /**
   * Short face has only normal variants and V face further down has only selected variants, so
   * neither completes a four-way set.
   */
  public static final int icon_short_face_black_normal = 2131624271;

  public static final int icon_short_face_white_normal = 2131624272;

  public static final int icon_shutter_light = 2131624273;

  public static final int icon_skin_rosiness_black_normal = 2131624274;

  public static final int icon_skin_rosiness_black_selected = 2131624275;

  public static final int icon_skin_rosiness_white_normal = 2131624276;

  public static final int icon_skin_rosiness_white_selected = 2131624277;

  public static final int icon_skin_whitening_black_normal = 2131624278;

  public static final int icon_skin_whitening_black_selected = 2131624279;

  public static final int icon_skin_whitening_white_normal = 2131624280;

  public static final int icon_skin_whitening_white_selected = 2131624281;

  public static final int icon_temple_enlarging_black_normal = 2131624282;

  public static final int icon_temple_enlarging_black_selected = 2131624283;

  public static final int icon_temple_enlarging_white_normal = 2131624284;

  public static final int icon_temple_enlarging_white_selected = 2131624285;

  public static final int icon_v_face_black_selected = 2131624286;

  public static final int icon_v_face_white_selected = 2131624287;

  /**
   * Highest value in the class at 2131624303, well above the preceding 2131624287, showing again
   * that ids leave gaps.
   */
  public static final int t_loading_2 = 2131624303;

  /**
   * Private so the class cannot be instantiated, even from elsewhere in the package.
   */
  private R$mipmap() {
  }
}
