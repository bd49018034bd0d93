/*
 * Holds the integer ids of the program's string resources, one public static final int per string,
 * so other code can name a string by field instead of by a raw number and pass that id to Android
 * resource lookups such as Context.getString or Resources.getString. There are 606 fields. 593 of
 * them get a hex literal in their declaration, and the other 13 are blank finals that the static
 * block at the end fills in. Because of that split, only the 593 are compile-time constants. Every
 * value lies between 0x7f110000 and 0x7f1106b4, each one is larger than the one declared above it,
 * and so no two fields share an id.
 */
package com.dalretec.apppublicmodule;

/**
 * Final, with only static members and a private constructor, so the class is neither subclassed
 * nor instantiated. Every value keeps the same high 16 bits, 0x7f11. In Android's packed resource
 * id layout those bits are the package byte 0x7f and the type byte 0x11, so only the low 16 bits
 * tell one string from another. Ids are plain ints and are compared with ==.
 */
public final class R$string {
  /**
   * The 27 abc_ fields from here through abc_toolbar_collapse_description fill the unbroken run
   * 0x7f110000 to 0x7f11001a. This first value is 2131820544 in decimal (127 × 16777216 + 17 ×
   * 65536), which is the form an id takes when printed as an int in a log or exception message.
   * Every value in the file stays below Integer.MAX_VALUE, so none is negative.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  /**
   * Fields with a literal initializer are constant variables, so javac copies their values into
   * each class that reads them. If a number here changes and those readers are not recompiled,
   * they keep using the old id.
   */
  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  public static final int abc_prepend_shortcut_label = 0x7f110011;

  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * about_us jumps from 0x7f11001a to 0x7f11001c. The ids are not dense, so code cannot reach one
   * string's id by adding an offset to another's: 0x7f11001a + 1 matches no field in this class.
   */
  public static final int about_us = 0x7f11001c;

  public static final int ag_sdk_cbg_root = 0x7f110026;

  public static final int alpha = 0x7f11003e;

  /**
   * app_name is 0x7f1101ce, which is 0x190 (400) above alpha at 0x7f11003e. That is the widest
   * step between neighbouring fields in the file, yet the ascending order still holds across it.
   */
  public static final int app_name = 0x7f1101ce;

  public static final int appbar_scrolling_view_behavior = 0x7f1101cf;

  public static final int area_code_86 = 0x7f1101d0;

  public static final int arprops = 0x7f1101d1;

  public static final int auth_cancel = 0x7f1101d7;

  public static final int auth_denied = 0x7f1101d8;

  public static final int auth_failed = 0x7f1101d9;

  public static final int background = 0x7f1101ff;

  public static final int banner_adapter_null_error = 0x7f110201;

  /**
   * beauty through beautypupils are 11 consecutive ids, 0x7f110202 to 0x7f11020c. birthday then
   * skips to 0x7f11020f.
   */
  public static final int beauty = 0x7f110202;

  public static final int beauty_body = 0x7f110203;

  public static final int beauty_filter = 0x7f110204;

  public static final int beauty_hair = 0x7f110205;

  public static final int beauty_light_makeup = 0x7f110206;

  public static final int beauty_makeup = 0x7f110207;

  public static final int beauty_makeup_style = 0x7f110208;

  public static final int beauty_shape = 0x7f110209;

  public static final int beauty_skin = 0x7f11020a;

  public static final int beauty_style = 0x7f11020b;

  public static final int beautypupils = 0x7f11020c;

  public static final int birthday = 0x7f11020f;

  public static final int blurriness = 0x7f110213;

  public static final int blurriness_precise = 0x7f110214;

  public static final int blurriness_vague = 0x7f110215;

  /**
   * The seven blush fields form the unbroken run 0x7f110216 to 0x7f11021c.
   */
  public static final int blush = 0x7f110216;

  public static final int blush_fenwei = 0x7f110217;

  public static final int blush_jianling = 0x7f110218;

  public static final int blush_mitao = 0x7f110219;

  public static final int blush_richang = 0x7f11021a;

  public static final int blush_rixi = 0x7f11021b;

  public static final int blush_yuanqi = 0x7f11021c;

  public static final int bodythin = 0x7f11021d;

  public static final int bottom_sheet_behavior = 0x7f11021e;

  public static final int brightness = 0x7f11021f;

  public static final int buy_vip = 0x7f110220;

  public static final int camera_msg_target = 0x7f110225;

  public static final int camera_upload_target = 0x7f110226;

  public static final int cancel = 0x7f110227;

  public static final int character_counter_content_description = 0x7f110230;

  public static final int character_counter_overflowed_content_description = 0x7f110231;

  public static final int character_counter_pattern = 0x7f110232;

  /**
   * Declared without an initializer and assigned 0x7f110233 in the static block, which places it
   * just after character_counter_pattern at 0x7f110232. Because it is not a constant variable, it
   * cannot be a switch case label or an annotation element value, and javac does not inline it.
   * Each read goes to this field. An outside read first triggers initialization of the class, so
   * the reader sees 0x7f110233 and never the default 0.
   */
  public static final int charge_coin;

  public static final int check_update = 0x7f11023f;

  public static final int cheek_bone_thinning = 0x7f110240;

  public static final int cheek_narrowing = 0x7f110241;

  public static final int cheek_thinning = 0x7f110242;

  public static final int chestenlarge = 0x7f110243;

  public static final int chin_trimming = 0x7f110244;

  public static final int chip_text = 0x7f110245;

  public static final int circle_eye = 0x7f110249;

  public static final int clear_text_end_icon_content_description = 0x7f11024e;

  public static final int clearness = 0x7f11024f;

  public static final int click_register = 0x7f110250;

  public static final int close = 0x7f110255;

  public static final int combo_str = 0x7f110256;

  public static final int commit = 0x7f110257;

  /**
   * The 49 common_permission_ fields down to common_permission_vpn fill the unbroken run
   * 0x7f110258 to 0x7f110288, since 0x288 − 0x258 + 1 = 49.
   */
  public static final int common_permission_access_media_location = 0x7f110258;

  public static final int common_permission_activity_recognition_api29 = 0x7f110259;

  public static final int common_permission_activity_recognition_api30 = 0x7f11025a;

  public static final int common_permission_alarms_reminders = 0x7f11025b;

  public static final int common_permission_alert = 0x7f11025c;

  public static final int common_permission_all_file_access = 0x7f11025d;

  public static final int common_permission_allow_notifications = 0x7f11025e;

  public static final int common_permission_allow_notifications_access = 0x7f11025f;

  public static final int common_permission_apps_with_usage_access = 0x7f110260;

  public static final int common_permission_background_default_option_label = 0x7f110261;

  public static final int common_permission_background_location_fail_hint = 0x7f110262;

  public static final int common_permission_background_sensors_fail_hint = 0x7f110263;

  public static final int common_permission_body_sensors = 0x7f110264;

  public static final int common_permission_body_sensors_background = 0x7f110265;

  public static final int common_permission_calendar = 0x7f110266;

  public static final int common_permission_call_logs = 0x7f110267;

  public static final int common_permission_camera = 0x7f110268;

  public static final int common_permission_colon = 0x7f110269;

  public static final int common_permission_comma = 0x7f11026a;

  public static final int common_permission_contacts = 0x7f11026b;

  public static final int common_permission_denied = 0x7f11026c;

  public static final int common_permission_description_title = 0x7f11026d;

  public static final int common_permission_display_over_other_apps = 0x7f11026e;

  public static final int common_permission_do_not_disturb_access = 0x7f11026f;

  public static final int common_permission_fail_assign_hint = 0x7f110270;

  public static final int common_permission_fail_hint = 0x7f110271;

  public static final int common_permission_get_installed_apps = 0x7f110272;

  public static final int common_permission_granted = 0x7f110273;

  public static final int common_permission_ignore_battery_optimize = 0x7f110274;

  public static final int common_permission_image_and_video = 0x7f110275;

  public static final int common_permission_install_unknown_apps = 0x7f110276;

  public static final int common_permission_location = 0x7f110277;

  public static final int common_permission_location_background = 0x7f110278;

  public static final int common_permission_manual_assign_fail_background_location_hint = 0x7f110279;

  public static final int common_permission_manual_assign_fail_background_sensors_hint = 0x7f11027a;

  public static final int common_permission_manual_assign_fail_hint = 0x7f11027b;

  public static final int common_permission_manual_fail_hint = 0x7f11027c;

  public static final int common_permission_media_location_hint_fail = 0x7f11027d;

  public static final int common_permission_microphone = 0x7f11027e;

  public static final int common_permission_modify_system_settings = 0x7f11027f;

  public static final int common_permission_music_and_audio = 0x7f110280;

  public static final int common_permission_nearby_devices = 0x7f110281;

  public static final int common_permission_phone = 0x7f110282;

  public static final int common_permission_picture_in_picture = 0x7f110283;

  public static final int common_permission_post_notifications = 0x7f110284;

  public static final int common_permission_sms = 0x7f110285;

  public static final int common_permission_storage = 0x7f110286;

  public static final int common_permission_unknown = 0x7f110287;

  public static final int common_permission_vpn = 0x7f110288;

  public static final int confirm = 0x7f11028b;

  public static final int confirm_pay = 0x7f11028c;

  public static final int contact_way = 0x7f110290;

  public static final int current_version = 0x7f110299;

  public static final int decolor = 0x7f11029b;

  public static final int define_roundedimageview = 0x7f11029c;

  public static final int del_follow_success = 0x7f11029d;

  public static final int delete = 0x7f11029e;

  public static final int edit = 0x7f1102ae;

  public static final int effect_none = 0x7f1102b0;

  public static final int error_icon_content_description = 0x7f1102b5;

  /**
   * The nine exo_download_ fields fill 0x7f1102b8 to 0x7f1102c0 with no gaps.
   */
  public static final int exo_download_completed = 0x7f1102b8;

  public static final int exo_download_description = 0x7f1102b9;

  public static final int exo_download_downloading = 0x7f1102ba;

  public static final int exo_download_failed = 0x7f1102bb;

  public static final int exo_download_notification_channel_name = 0x7f1102bc;

  public static final int exo_download_paused = 0x7f1102bd;

  public static final int exo_download_paused_for_network = 0x7f1102be;

  public static final int exo_download_paused_for_wifi = 0x7f1102bf;

  public static final int exo_download_removing = 0x7f1102c0;

  public static final int exposed_dropdown_menu_content_description = 0x7f1102c1;

  public static final int eye_corner_enlarging = 0x7f1102c2;

  public static final int eye_corner_trimming = 0x7f1102c3;

  public static final int eye_enlarging = 0x7f1102c4;

  public static final int eye_sapcing = 0x7f1102c5;

  /**
   * eyebrow and its four colour variants take 0x7f1102c6 to 0x7f1102ca in a row.
   */
  public static final int eyebrow = 0x7f1102c6;

  public static final int eyebrow_darkbrown = 0x7f1102c7;

  public static final int eyebrow_gentleblack = 0x7f1102c8;

  public static final int eyebrow_softbrown = 0x7f1102c9;

  public static final int eyebrow_softpinkbrown = 0x7f1102ca;

  public static final int eyelash = 0x7f1102cb;

  public static final int eyeline = 0x7f1102cc;

  public static final int eyes_light = 0x7f1102cd;

  public static final int eyeshadow = 0x7f1102ce;

  public static final int fab_transformation_scrim_behavior = 0x7f1102cf;

  public static final int fab_transformation_sheet_behavior = 0x7f1102d0;

  public static final int face = 0x7f1102d1;

  public static final int face_beauty = 0x7f1102d2;

  public static final int face_beauty_and_shape = 0x7f1102d3;

  public static final int face_classic = 0x7f1102d4;

  public static final int face_lessening = 0x7f1102d5;

  /**
   * face_shape is 0x7f1102d8, three above face_lessening at 0x7f1102d5. Even within one name
   * prefix the ids can skip.
   */
  public static final int face_shape = 0x7f1102d8;

  public static final int facial_special_effects = 0x7f1102e7;

  public static final int feedback_failed = 0x7f1102e9;

  public static final int feedback_success = 0x7f1102ea;

  /**
   * The filter fields step unevenly: 0x7f1102f0, 0x7f1102f1, 0x7f1102f3, 0x7f1102f7, 0x7f1102fb. A
   * name prefix does not give a fixed stride.
   */
  public static final int filter = 0x7f1102f0;

  public static final int filter_beauty = 0x7f1102f1;

  public static final int filter_effect = 0x7f1102f3;

  public static final int filter_funny = 0x7f1102f7;

  public static final int filter_none = 0x7f1102fb;

  public static final int follow = 0x7f11030e;

  public static final int follow_success = 0x7f11030f;

  public static final int forehead = 0x7f110310;

  public static final int forehead_trimming = 0x7f110311;

  public static final int forget_password = 0x7f110312;

  /**
   * The format_ ids here run 0x314, 0x315, 0x317, 0x31a, 0x31b, 0x31d, 0x31f in their low bits.
   * Two of them, format_confirm_pay and format_price_text, come from the static block rather than
   * from a literal on their own line.
   */
  public static final int format_coin = 0x7f110314;

  /**
   * Blank final, set to 0x7f110315 in the static block. Unlike format_coin above it, it is not a
   * constant expression, so it is unusable as a case label.
   */
  public static final int format_confirm_pay;

  public static final int format_id = 0x7f110317;

  public static final int format_no_permission = 0x7f11031a;

  /**
   * Blank final, set to 0x7f11031b in the static block. The same limits as charge_coin apply: no
   * switch case or annotation use, and it is read at run time rather than inlined.
   */
  public static final int format_price_text;

  public static final int format_rest_money_coin = 0x7f11031d;

  public static final int format_version_name = 0x7f11031f;

  /**
   * The eight funny_ fields fill 0x7f110321 to 0x7f110328 without a gap.
   */
  public static final int funny_big_head = 0x7f110321;

  public static final int funny_big_mouth = 0x7f110322;

  public static final int funny_big_nose = 0x7f110323;

  public static final int funny_doudou = 0x7f110324;

  public static final int funny_dudu = 0x7f110325;

  public static final int funny_et = 0x7f110326;

  public static final int funny_fangxinglian = 0x7f110327;

  public static final int funny_snake = 0x7f110328;

  public static final int game_view_content_description = 0x7f11032a;

  public static final int gender = 0x7f11032b;

  public static final int gender_female = 0x7f11032c;

  public static final int gender_male = 0x7f11032d;

  public static final int gesture = 0x7f11032e;

  public static final int get_vert_code = 0x7f110330;

  public static final int gift = 0x7f110331;

  public static final int go_back = 0x7f110332;

  /**
   * Blank final, set to 0x7f110333 in the static block. That value falls between go_back at
   * 0x7f110332 and gravity_center at 0x7f110334, so go_back through gravity_right make one
   * unbroken run, 0x332 to 0x336.
   */
  public static final int gold_not_enough;

  public static final int gravity_center = 0x7f110334;

  public static final int gravity_left = 0x7f110335;

  public static final int gravity_right = 0x7f110336;

  public static final int haha = 0x7f11033f;

  /**
   * The 21 hair fields, hair itself included, take 0x7f110340 to 0x7f110354 with no gap.
   */
  public static final int hair = 0x7f110340;

  public static final int hair_fengmichunzong = 0x7f110341;

  public static final int hair_fenmeitianzong = 0x7f110342;

  public static final int hair_fugumeigui = 0x7f110343;

  public static final int hair_jiaotangzong = 0x7f110344;

  public static final int hair_kongquelan = 0x7f110345;

  public static final int hair_luoriju = 0x7f110346;

  public static final int hair_meiguijin = 0x7f110347;

  public static final int hair_none = 0x7f110348;

  public static final int hair_qianjinzong = 0x7f110349;

  public static final int hair_qiaokeli = 0x7f11034a;

  public static final int hair_qingmuzong = 0x7f11034b;

  public static final int hair_shenmeigui = 0x7f11034c;

  public static final int hair_shenmizi = 0x7f11034d;

  public static final int hair_wumailanhui = 0x7f11034e;

  public static final int hair_wumaixiangyu = 0x7f11034f;

  public static final int hair_yamabaijin = 0x7f110350;

  public static final int hair_yamahuizong = 0x7f110351;

  public static final int hair_yamaqianhui = 0x7f110352;

  public static final int hair_yamaqianju = 0x7f110353;

  public static final int hair_yanhuiwuzi = 0x7f110354;

  public static final int head_lessening = 0x7f110357;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f11035a;

  public static final int hiptrim = 0x7f11035e;

  /**
   * The 30 hms_ fields fill 0x7f11035f to 0x7f11037c in order, since 0x37c − 0x35f + 1 = 30.
   */
  public static final int hms_abort = 0x7f11035f;

  public static final int hms_abort_message = 0x7f110360;

  public static final int hms_apk_not_installed_hints = 0x7f110361;

  public static final int hms_bindfaildlg_message = 0x7f110362;

  public static final int hms_bindfaildlg_title = 0x7f110363;

  public static final int hms_cancel = 0x7f110364;

  public static final int hms_cancel_after_cancel = 0x7f110365;

  public static final int hms_cancel_install_message = 0x7f110366;

  public static final int hms_check_failure = 0x7f110367;

  public static final int hms_checking = 0x7f110368;

  public static final int hms_confirm = 0x7f110369;

  public static final int hms_download_failure = 0x7f11036a;

  public static final int hms_download_no_space = 0x7f11036b;

  public static final int hms_download_retry = 0x7f11036c;

  public static final int hms_downloading_loading = 0x7f11036d;

  public static final int hms_install = 0x7f11036e;

  public static final int hms_install_after_cancel = 0x7f11036f;

  public static final int hms_install_confirm_message = 0x7f110370;

  public static final int hms_install_message = 0x7f110371;

  public static final int hms_is_spoof = 0x7f110372;

  public static final int hms_push_channel = 0x7f110373;

  public static final int hms_retry = 0x7f110374;

  public static final int hms_spoof_hints = 0x7f110375;

  public static final int hms_update = 0x7f110376;

  public static final int hms_update_continue = 0x7f110377;

  public static final int hms_update_message = 0x7f110378;

  public static final int hms_update_message_new = 0x7f110379;

  public static final int hms_update_nettype = 0x7f11037a;

  public static final int hms_update_title = 0x7f11037b;

  public static final int hms_update_title_new = 0x7f11037c;

  public static final int human_effects = 0x7f11037e;

  public static final int icon_content_description = 0x7f110380;

  public static final int identifier_hiad_str_2 = 0x7f110381;

  public static final int identifier_hiad_str_3 = 0x7f110382;

  public static final int indicator_color_error = 0x7f110388;

  public static final int input_correct_userid_please = 0x7f11038e;

  public static final int input_feedback_content_please = 0x7f110390;

  public static final int input_nickname = 0x7f110391;

  public static final int is_reset_to_default = 0x7f1103a4;

  public static final int is_reset_to_default_all = 0x7f1103a5;

  public static final int item_view_role_description = 0x7f1103a9;

  public static final int jaw_bone_thinning = 0x7f1103aa;

  public static final int left_coin_not_enough = 0x7f1103b3;

  /**
   * The nine library_roundedimageview_ fields take the unbroken run 0x7f1103b4 to 0x7f1103bc. Each
   * is only an id, and its text is reached by resolving that id.
   */
  public static final int library_roundedimageview_author = 0x7f1103b4;

  public static final int library_roundedimageview_authorWebsite = 0x7f1103b5;

  public static final int library_roundedimageview_isOpenSource = 0x7f1103b6;

  public static final int library_roundedimageview_libraryDescription = 0x7f1103b7;

  public static final int library_roundedimageview_libraryName = 0x7f1103b8;

  public static final int library_roundedimageview_libraryVersion = 0x7f1103b9;

  public static final int library_roundedimageview_libraryWebsite = 0x7f1103ba;

  public static final int library_roundedimageview_licenseId = 0x7f1103bb;

  public static final int library_roundedimageview_repositoryLink = 0x7f1103bc;

  /**
   * The six lip_ colour fields and lipstick fill 0x7f1103bd to 0x7f1103c3.
   */
  public static final int lip_cameobrown = 0x7f1103bd;

  public static final int lip_caramel = 0x7f1103be;

  public static final int lip_crimson = 0x7f1103bf;

  public static final int lip_red = 0x7f1103c0;

  public static final int lip_softpink = 0x7f1103c1;

  public static final int lip_yuanqiorange = 0x7f1103c2;

  public static final int lipstick = 0x7f1103c3;

  public static final int live_video_target = 0x7f1103c5;

  public static final int load_end = 0x7f1103c6;

  public static final int load_failed = 0x7f1103c7;

  public static final int load_friend_end = 0x7f1103c8;

  public static final int loading = 0x7f1103ca;

  public static final int local_msg_save = 0x7f1103cb;

  public static final int local_msg_target = 0x7f1103cc;

  public static final int local_upload_head_target = 0x7f1103cd;

  public static final int local_upload_target = 0x7f1103ce;

  public static final int login = 0x7f1103d0;

  public static final int login_failed = 0x7f1103d4;

  public static final int login_invalid = 0x7f1103d8;

  public static final int login_or_regist_by_phone = 0x7f1103d9;

  public static final int login_qq = 0x7f1103da;

  public static final int login_wenxin = 0x7f1103db;

  public static final int long_face = 0x7f1103de;

  public static final int longleg = 0x7f1103df;

  /**
   * makeup through makeup_qtz run 0x7f1103e5 to 0x7f1103ed. makeup_yqsn then skips 0x7f1103ee and
   * sits at 0x7f1103ef.
   */
  public static final int makeup = 0x7f1103e5;

  public static final int makeup_bl = 0x7f1103e6;

  public static final int makeup_cyz = 0x7f1103e7;

  public static final int makeup_hxmr = 0x7f1103e8;

  public static final int makeup_ld = 0x7f1103e9;

  public static final int makeup_none = 0x7f1103ea;

  public static final int makeup_nt = 0x7f1103eb;

  public static final int makeup_qcbh = 0x7f1103ec;

  public static final int makeup_qtz = 0x7f1103ed;

  public static final int makeup_yqsn = 0x7f1103ef;

  public static final int mask = 0x7f1103f2;

  public static final int material_slider_range_end = 0x7f1103f3;

  public static final int material_slider_range_start = 0x7f1103f4;

  public static final int mine = 0x7f1103fd;

  public static final int more_taocan = 0x7f1103ff;

  public static final int mouth_smiling = 0x7f110400;

  public static final int mouth_trimming = 0x7f110401;

  public static final int msg = 0x7f110403;

  /**
   * The 35 mtrl_ fields from here to mtrl_picker_toggle_to_year_selection fill 0x7f11040c to
   * 0x7f11042e with no gap.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f11040c;

  public static final int mtrl_chip_close_icon_content_description = 0x7f11040d;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f11040e;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f11040f;

  public static final int mtrl_picker_a11y_next_month = 0x7f110410;

  public static final int mtrl_picker_a11y_prev_month = 0x7f110411;

  public static final int mtrl_picker_announce_current_selection = 0x7f110412;

  public static final int mtrl_picker_cancel = 0x7f110413;

  public static final int mtrl_picker_confirm = 0x7f110414;

  public static final int mtrl_picker_date_header_selected = 0x7f110415;

  public static final int mtrl_picker_date_header_title = 0x7f110416;

  public static final int mtrl_picker_date_header_unselected = 0x7f110417;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f110418;

  public static final int mtrl_picker_invalid_format = 0x7f110419;

  public static final int mtrl_picker_invalid_format_example = 0x7f11041a;

  public static final int mtrl_picker_invalid_format_use = 0x7f11041b;

  public static final int mtrl_picker_invalid_range = 0x7f11041c;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f11041d;

  public static final int mtrl_picker_out_of_range = 0x7f11041e;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f11041f;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f110420;

  public static final int mtrl_picker_range_header_selected = 0x7f110421;

  public static final int mtrl_picker_range_header_title = 0x7f110422;

  public static final int mtrl_picker_range_header_unselected = 0x7f110423;

  public static final int mtrl_picker_save = 0x7f110424;

  public static final int mtrl_picker_text_input_date_hint = 0x7f110425;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110426;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110427;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f110428;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f110429;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f11042a;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f11042b;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f11042c;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f11042d;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f11042e;

  public static final int my_earnings = 0x7f110436;

  /**
   * The 18 name_ fields take 0x7f110438 to 0x7f110449 one step apart.
   */
  public static final int name_bailan = 0x7f110438;

  public static final int name_chaotuo = 0x7f110439;

  public static final int name_chunzhen = 0x7f11043a;

  public static final int name_fennen = 0x7f11043b;

  public static final int name_huaijiu = 0x7f11043c;

  public static final int name_landiao = 0x7f11043d;

  public static final int name_none = 0x7f11043e;

  public static final int name_qingliang = 0x7f11043f;

  public static final int name_qingxin = 0x7f110440;

  public static final int name_rixi = 0x7f110441;

  public static final int name_romantic = 0x7f110442;

  public static final int name_standard_filter = 0x7f110443;

  public static final int name_weimei = 0x7f110444;

  public static final int name_white = 0x7f110445;

  public static final int name_xiangfen = 0x7f110446;

  public static final int name_yinghong = 0x7f110447;

  public static final int name_yuanqi = 0x7f110448;

  public static final int name_yunshang = 0x7f110449;

  public static final int nasolabial_fold = 0x7f11044a;

  public static final int neckslim = 0x7f11044b;

  public static final int network_is_not_available = 0x7f11044d;

  public static final int no_feedback_content = 0x7f110461;

  public static final int no_update = 0x7f110465;

  public static final int none = 0x7f110466;

  public static final int nose_apex_lessening = 0x7f11046a;

  public static final int nose_enlarging = 0x7f11046b;

  public static final int nose_root_enlarging = 0x7f11046c;

  public static final int nose_thinning = 0x7f11046d;

  /**
   * ok is 0x7f11049a, a step of 0x2d (45) above nose_thinning at 0x7f11046d.
   */
  public static final int ok = 0x7f11049a;

  public static final int only_png_images = 0x7f1104a1;

  public static final int param_error = 0x7f1104a6;

  public static final int password_toggle_content_description = 0x7f1104a7;

  public static final int path_password_eye = 0x7f1104a8;

  public static final int path_password_eye_mask_strike_through = 0x7f1104a9;

  public static final int path_password_eye_mask_visible = 0x7f1104aa;

  public static final int path_password_strike_through = 0x7f1104ab;

  /**
   * pay_by_hw, pay_by_weixin and pay_by_zfb hold literals 0x7f1104ac to 0x7f1104ae. The four pay_
   * blank finals below continue the run at 0x7f1104af.
   */
  public static final int pay_by_hw = 0x7f1104ac;

  public static final int pay_by_weixin = 0x7f1104ad;

  public static final int pay_by_zfb = 0x7f1104ae;

  /**
   * Blank final, set to 0x7f1104af in the static block. Together with pay_failed, pay_success and
   * pay_waiting it occupies 0x4af to 0x4b2, so all seven pay_ ids form one unbroken run from
   * 0x4ac.
   */
  public static final int pay_cancel;

  public static final int pay_failed;

  public static final int pay_success;

  public static final int pay_waiting;

  public static final int philtrum_trimming = 0x7f1104b5;

  public static final int phoneNumber = 0x7f1104b7;

  public static final int phone_login = 0x7f1104b8;

  public static final int plase_set_password = 0x7f1104ca;

  public static final int please_input_vert_code = 0x7f1104cc;

  public static final int portrait = 0x7f1104cd;

  public static final int portrait_ai = 0x7f1104ce;

  public static final int portrait_beautification = 0x7f1104cf;

  public static final int portrait_green = 0x7f1104d0;

  public static final int portrait_people = 0x7f1104d1;

  public static final int precise_skin = 0x7f1104d2;

  public static final int price_setting = 0x7f1104d4;

  public static final int private_chat = 0x7f1104d5;

  /**
   * The 76 ps_ fields down to ps_webp_tag fill 0x7f1104d8 to 0x7f110523, since 0x523 − 0x4d8 + 1 =
   * 76. push_cat_body and push_cat_head follow straight on at 0x524 and 0x525.
   */
  public static final int ps_all_audio = 0x7f1104d8;

  public static final int ps_audio = 0x7f1104d9;

  public static final int ps_audio_empty = 0x7f1104da;

  public static final int ps_audio_error = 0x7f1104db;

  public static final int ps_camera = 0x7f1104dc;

  public static final int ps_camera_roll = 0x7f1104dd;

  public static final int ps_camera_roll_num = 0x7f1104de;

  public static final int ps_cancel = 0x7f1104df;

  public static final int ps_choose_limit_seconds = 0x7f1104e0;

  public static final int ps_choose_max_seconds = 0x7f1104e1;

  public static final int ps_choose_min_seconds = 0x7f1104e2;

  public static final int ps_completed = 0x7f1104e3;

  public static final int ps_confirm = 0x7f1104e4;

  public static final int ps_current_month = 0x7f1104e5;

  public static final int ps_current_week = 0x7f1104e6;

  public static final int ps_data_exception = 0x7f1104e7;

  public static final int ps_data_null = 0x7f1104e8;

  public static final int ps_default_original_image = 0x7f1104e9;

  public static final int ps_done = 0x7f1104ea;

  public static final int ps_done_front_num = 0x7f1104eb;

  public static final int ps_editor = 0x7f1104ec;

  public static final int ps_empty = 0x7f1104ed;

  public static final int ps_empty_audio_title = 0x7f1104ee;

  public static final int ps_empty_title = 0x7f1104ef;

  public static final int ps_error = 0x7f1104f0;

  public static final int ps_gif_tag = 0x7f1104f1;

  public static final int ps_go_setting = 0x7f1104f2;

  public static final int ps_jurisdiction = 0x7f1104f3;

  public static final int ps_know = 0x7f1104f4;

  public static final int ps_long_chart = 0x7f1104f5;

  public static final int ps_message_audio_max_num = 0x7f1104f6;

  public static final int ps_message_max_num = 0x7f1104f7;

  public static final int ps_message_video_max_num = 0x7f1104f8;

  public static final int ps_min_audio_num = 0x7f1104f9;

  public static final int ps_min_img_num = 0x7f1104fa;

  public static final int ps_min_video_num = 0x7f1104fb;

  public static final int ps_not_crop_data = 0x7f1104fc;

  public static final int ps_original_image = 0x7f1104fd;

  public static final int ps_pause_audio = 0x7f1104fe;

  public static final int ps_photograph = 0x7f1104ff;

  public static final int ps_play_audio = 0x7f110500;

  public static final int ps_please = 0x7f110501;

  public static final int ps_please_select = 0x7f110502;

  public static final int ps_preview = 0x7f110503;

  public static final int ps_preview_image_num = 0x7f110504;

  public static final int ps_preview_num = 0x7f110505;

  public static final int ps_prompt = 0x7f110506;

  public static final int ps_prompt_audio_content = 0x7f110507;

  public static final int ps_prompt_image_content = 0x7f110508;

  public static final int ps_prompt_video_content = 0x7f110509;

  public static final int ps_quit_audio = 0x7f11050a;

  public static final int ps_record_video = 0x7f11050b;

  public static final int ps_rule = 0x7f11050c;

  public static final int ps_save_audio_error = 0x7f11050d;

  public static final int ps_save_image_error = 0x7f11050e;

  public static final int ps_save_success = 0x7f11050f;

  public static final int ps_save_video_error = 0x7f110510;

  public static final int ps_select = 0x7f110511;

  public static final int ps_select_audio_max_second = 0x7f110512;

  public static final int ps_select_audio_min_second = 0x7f110513;

  public static final int ps_select_max_size = 0x7f110514;

  public static final int ps_select_min_size = 0x7f110515;

  public static final int ps_select_no_support = 0x7f110516;

  public static final int ps_select_video_max_second = 0x7f110517;

  public static final int ps_select_video_min_second = 0x7f110518;

  public static final int ps_send = 0x7f110519;

  public static final int ps_send_num = 0x7f11051a;

  public static final int ps_stop_audio = 0x7f11051b;

  public static final int ps_take_picture = 0x7f11051c;

  public static final int ps_tape = 0x7f11051d;

  public static final int ps_use_camera = 0x7f11051e;

  public static final int ps_use_sound = 0x7f11051f;

  public static final int ps_video_error = 0x7f110520;

  public static final int ps_video_toast = 0x7f110521;

  public static final int ps_warning = 0x7f110522;

  public static final int ps_webp_tag = 0x7f110523;

  public static final int push_cat_body = 0x7f110524;

  public static final int push_cat_head = 0x7f110525;

  public static final int quit_login = 0x7f110529;

  public static final int record_audio_target = 0x7f11053a;

  public static final int register = 0x7f110541;

  public static final int reset = 0x7f110554;

  public static final int rest_money = 0x7f110555;

  public static final int restore = 0x7f110556;

  public static final int rosiness = 0x7f11055f;

  public static final int round_face = 0x7f110560;

  public static final int search_hint = 0x7f110568;

  public static final int search_menu_title = 0x7f11056a;

  public static final int security_public_key = 0x7f11056b;

  /**
   * Blank final, set to 0x7f110574 in the static block, one below send_out at 0x7f110575. As a
   * non-constant field it is read at run time and cannot label a switch case.
   */
  public static final int send_gift_desc;

  public static final int send_out = 0x7f110575;

  public static final int set_failed = 0x7f110579;

  public static final int set_success = 0x7f110583;

  public static final int settings = 0x7f110589;

  public static final int shape_face = 0x7f11058a;

  public static final int sharpening = 0x7f110591;

  public static final int sharpfeatured = 0x7f110592;

  public static final int short_face = 0x7f110593;

  public static final int shoulderslim = 0x7f110594;

  public static final int similarity = 0x7f110597;

  public static final int smoothness = 0x7f110598;

  public static final int special_effects_animation = 0x7f11059a;

  public static final int square_face = 0x7f11059b;

  public static final int status_bar_notification_info_overflow = 0x7f1105a1;

  public static final int sticker = 0x7f1105a2;

  public static final int str_coin_detail = 0x7f1105a8;

  /**
   * Blank final, set to 0x7f1105a9, directly after str_coin_detail at 0x7f1105a8.
   */
  public static final int str_coupon_can_use;

  /**
   * Blank final, set to 0x7f1105ae. It is followed by str_load_fail at 0x7f1105c7, a step of 0x19
   * (25).
   */
  public static final int str_gift_combo_desc;

  public static final int str_load_fail = 0x7f1105c7;

  /**
   * The ten style_ fields fill 0x7f1105cd to 0x7f1105d6 with no gap.
   */
  public static final int style_chulian = 0x7f1105cd;

  public static final int style_fugu = 0x7f1105ce;

  public static final int style_jingdian = 0x7f1105cf;

  public static final int style_nvsheng = 0x7f1105d0;

  public static final int style_qing_leng = 0x7f1105d1;

  public static final int style_riza = 0x7f1105d2;

  public static final int style_tianxin = 0x7f1105d3;

  public static final int style_wanghong = 0x7f1105d4;

  public static final int style_weisuyan = 0x7f1105d5;

  public static final int style_zhigan = 0x7f1105d6;

  public static final int submit_register = 0x7f1105d7;

  public static final int system_default_channel = 0x7f1105d8;

  public static final int take_photo = 0x7f1105de;

  public static final int teeth_white = 0x7f11061c;

  public static final int temple_enlarging = 0x7f11061d;

  public static final int thighthin = 0x7f11061e;

  public static final int thin_face = 0x7f11061f;

  public static final int threeD = 0x7f110620;

  public static final int tip = 0x7f110626;

  public static final int tip_off = 0x7f110628;

  /**
   * Blank final, set to 0x7f110629. With tip_off at 0x628, tip_off_success at 0x62a and tracker1
   * to tracker3 at 0x62b to 0x62d, this gives six consecutive ids.
   */
  public static final int tip_off_failed;

  public static final int tip_off_success;

  public static final int tracker1 = 0x7f11062b;

  public static final int tracker2 = 0x7f11062c;

  public static final int tracker3 = 0x7f11062d;

  /**
   * The ten ucrop_ fields take 0x7f110630 to 0x7f110639.
   */
  public static final int ucrop_crop = 0x7f110630;

  public static final int ucrop_error_input_data_is_absent = 0x7f110631;

  public static final int ucrop_gif_tag = 0x7f110632;

  public static final int ucrop_label_edit_photo = 0x7f110633;

  public static final int ucrop_label_original = 0x7f110634;

  public static final int ucrop_menu_crop = 0x7f110635;

  public static final int ucrop_mutate_exception_hint = 0x7f110636;

  public static final int ucrop_not_crop = 0x7f110637;

  public static final int ucrop_rotate = 0x7f110638;

  public static final int ucrop_scale = 0x7f110639;

  public static final int undereye_circles = 0x7f11063a;

  public static final int unfollow = 0x7f11063b;

  /**
   * The 22 upsdk_ fields fill 0x7f110645 to 0x7f11065a one step apart. user_feedback follows at
   * 0x7f11065b.
   */
  public static final int upsdk_app_download_info_new = 0x7f110645;

  public static final int upsdk_app_download_installing = 0x7f110646;

  public static final int upsdk_app_size = 0x7f110647;

  public static final int upsdk_app_version = 0x7f110648;

  public static final int upsdk_appstore_install = 0x7f110649;

  public static final int upsdk_cancel = 0x7f11064a;

  public static final int upsdk_checking_update_prompt = 0x7f11064b;

  public static final int upsdk_choice_update = 0x7f11064c;

  public static final int upsdk_detail = 0x7f11064d;

  public static final int upsdk_getting_message_fail_prompt_toast = 0x7f11064e;

  public static final int upsdk_mobile_dld_warn = 0x7f11064f;

  public static final int upsdk_no_available_network_prompt_toast = 0x7f110650;

  public static final int upsdk_ota_app_name = 0x7f110651;

  public static final int upsdk_ota_cancel = 0x7f110652;

  public static final int upsdk_ota_force_cancel_new = 0x7f110653;

  public static final int upsdk_ota_notify_updatebtn = 0x7f110654;

  public static final int upsdk_ota_title = 0x7f110655;

  public static final int upsdk_storage_utils = 0x7f110656;

  public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f110657;

  public static final int upsdk_third_app_dl_install_failed = 0x7f110658;

  public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f110659;

  public static final int upsdk_update_check_no_new_version = 0x7f11065a;

  public static final int user_feedback = 0x7f11065b;

  public static final int v_face = 0x7f110664;

  /**
   * value_1 to value_3 are 0x7f110665 to 0x7f110667. The digit in the name is not the id, so a
   * lookup must be given the field and never the number 1, 2 or 3. A number that small matches no
   * id in this class, since every id here is above 0x7f110000.
   */
  public static final int value_1 = 0x7f110665;

  public static final int value_2 = 0x7f110666;

  public static final int value_3 = 0x7f110667;

  public static final int video = 0x7f11066b;

  public static final int waistslim = 0x7f110678;

  public static final int watermark = 0x7f11067a;

  /**
   * whiteness is 0x7f1106b2, a step of 0x38 (56) above watermark at 0x7f11067a.
   */
  public static final int whiteness = 0x7f1106b2;

  /**
   * Holds the largest value in the class, 0x7f1106b4, which is 2131822260 in decimal (2131820544 +
   * 1716).
   */
  public static final int withe_balance = 0x7f1106b4;

  static {
    // Assigns the 13 blank finals declared above without initializers. Java requires each one to
    // be assigned exactly once here, so dropping a line or repeating one stops compilation. The
    // block runs once, when the class is first initialized and before any outside read of these
    // fields. No assignment reads another field, so the order of these lines does not matter.
    charge_coin = 0x7f110233;
    format_confirm_pay = 0x7f110315;
    format_price_text = 0x7f11031b;
    gold_not_enough = 0x7f110333;
    // These four values are consecutive, 0x7f1104af to 0x7f1104b2, in the same order as the
    // declarations pay_cancel, pay_failed, pay_success and pay_waiting.
    pay_cancel = 0x7f1104af;
    pay_failed = 0x7f1104b0;
    pay_success = 0x7f1104b1;
    pay_waiting = 0x7f1104b2;
    send_gift_desc = 0x7f110574;
    str_coupon_can_use = 0x7f1105a9;
    str_gift_combo_desc = 0x7f1105ae;
    // 0x7f110629 and 0x7f11062a sit between tip_off at 0x7f110628 and tracker1 at 0x7f11062b,
    // keeping that stretch free of gaps.
    tip_off_failed = 0x7f110629;
    tip_off_success = 0x7f11062a;
  }

  /**
   * Private and empty, so no instance can be created from outside. Nothing in the class calls it,
   * and all use goes through the static fields.
   */
  private R$string() {
  }
}
