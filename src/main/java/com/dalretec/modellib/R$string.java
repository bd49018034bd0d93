/*
 * Maps each name to a fixed int identifier, so the rest of the program can refer to its texts by
 * named handles instead of bare numbers. Every field is public, static and final, and callers read
 * the fields directly. The class has no behaviour and can be neither instantiated nor subclassed.
 * Most fields are compile-time constants, so their values are copied into any class that
 * references them when that class is compiled. The three pay_by_ fields instead get their values
 * in a static initializer, and read in name order every value is larger than the one before it, so
 * no two fields share a value.
 */
package com.dalretec.modellib;

/**
 * Being final with only a private constructor, the class serves purely as a namespace of
 * constants. Nothing in it can change after class initialization finishes, so any thread may read
 * any field at any time without coordination, and the values stay the same for the life of the
 * process.
 */
public final class R$string {
    /**
     * Each initializer from here on is a constant expression, so a class that compiles against
     * abc_action_bar_home_description stores 2131820544 itself rather than a reference to this
     * field. Editing a number here without recompiling its users leaves them holding the old
     * value. Renaming or removing a field breaks compilation of any source that names it, while
     * classes already compiled keep the inlined number.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    /**
     * abc_toolbar_collapse_description is 2131820570 and the next field, about_us, is 2131820572,
     * a step of 2 rather than 1. Steps between neighbouring fields vary throughout the class, so
     * one identifier can never be computed from another by adding an offset; code must always read
     * the named field.
     */
    public static final int abc_toolbar_collapse_description = 2131820570;
    public static final int about_us = 2131820572;
    public static final int ag_sdk_cbg_root = 2131820582;
    public static final int alpha = 2131820606;
    /**
     * app_name jumps to 2131821006 from alpha at 2131820606, a difference of 400, which again
     * shows that the numbers carry no arithmetic relation a caller could rely on. Only equality
     * between two values has meaning: equal values name the same entry.
     */
    public static final int app_name = 2131821006;
    public static final int appbar_scrolling_view_behavior = 2131821007;
    public static final int area_code_86 = 2131821008;
    public static final int arprops = 2131821009;
    public static final int auth_cancel = 2131821015;
    public static final int auth_denied = 2131821016;
    public static final int auth_failed = 2131821017;
    public static final int background = 2131821055;
    /**
     * Every value is distinct, so comparing two identifiers with == is enough to tell whether they
     * name the same entry. For example, banner_adapter_null_error (2131821057) and beauty
     * (2131821058) differ by one yet are unrelated entries.
     */
    public static final int banner_adapter_null_error = 2131821057;
    public static final int beauty = 2131821058;
    public static final int beauty_body = 2131821059;
    public static final int beauty_filter = 2131821060;
    public static final int beauty_hair = 2131821061;
    public static final int beauty_light_makeup = 2131821062;
    public static final int beauty_makeup = 2131821063;
    public static final int beauty_makeup_style = 2131821064;
    public static final int beauty_shape = 2131821065;
    public static final int beauty_skin = 2131821066;
    /**
     * The beauty_ fields run without a break from 2131821059 to 2131821067, so each is its
     * predecessor plus one. That holds only inside this run: beautypupils follows at 2131821068,
     * but birthday then jumps to 2131821071.
     */
    public static final int beauty_style = 2131821067;
    public static final int beautypupils = 2131821068;
    public static final int birthday = 2131821071;
    public static final int blurriness = 2131821075;
    public static final int blurriness_precise = 2131821076;
    public static final int blurriness_vague = 2131821077;
    public static final int blush = 2131821078;
    public static final int blush_fenwei = 2131821079;
    public static final int blush_jianling = 2131821080;
    public static final int blush_mitao = 2131821081;
    public static final int blush_richang = 2131821082;
    public static final int blush_rixi = 2131821083;
    public static final int blush_yuanqi = 2131821084;
    public static final int bodythin = 2131821085;
    public static final int bottom_sheet_behavior = 2131821086;
    public static final int brightness = 2131821087;
    public static final int buy_vip = 2131821088;
    public static final int camera_msg_target = 2131821093;
    public static final int camera_upload_target = 2131821094;
    /**
     * Several fields share the word cancel: cancel, hms_cancel, mtrl_picker_cancel, ps_cancel and
     * upsdk_cancel. They hold different values, 2131821095 here, so picking one selects a
     * different entry from the others, and a caller must choose by full name rather than by a
     * common suffix.
     */
    public static final int cancel = 2131821095;
    public static final int character_counter_content_description = 2131821104;
    public static final int character_counter_overflowed_content_description = 2131821105;
    public static final int character_counter_pattern = 2131821106;
    public static final int charge_coin = 2131821107;
    public static final int check_update = 2131821119;
    public static final int cheek_bone_thinning = 2131821120;
    public static final int cheek_narrowing = 2131821121;
    public static final int cheek_thinning = 2131821122;
    public static final int chestenlarge = 2131821123;
    public static final int chin_trimming = 2131821124;
    public static final int chip_text = 2131821125;
    public static final int circle_eye = 2131821129;
    public static final int clear_text_end_icon_content_description = 2131821134;
    public static final int clearness = 2131821135;
    public static final int click_register = 2131821136;
    public static final int commit = 2131821143;
    /**
     * The common_permission_ fields occupy an unbroken run from 2131821144 to 2131821192, 49
     * values in name order. Because they are constant expressions, another class may use them as
     * case labels in a switch. Duplicate labels would be a compile error there, which the distinct
     * values here rule out.
     */
    public static final int common_permission_access_media_location = 2131821144;
    public static final int common_permission_activity_recognition_api29 = 2131821145;
    public static final int common_permission_activity_recognition_api30 = 2131821146;
    public static final int common_permission_alarms_reminders = 2131821147;
    public static final int common_permission_alert = 2131821148;
    public static final int common_permission_all_file_access = 2131821149;
    public static final int common_permission_allow_notifications = 2131821150;
    public static final int common_permission_allow_notifications_access = 2131821151;
    public static final int common_permission_apps_with_usage_access = 2131821152;
    public static final int common_permission_background_default_option_label = 2131821153;
    public static final int common_permission_background_location_fail_hint = 2131821154;
    public static final int common_permission_background_sensors_fail_hint = 2131821155;
    public static final int common_permission_body_sensors = 2131821156;
    public static final int common_permission_body_sensors_background = 2131821157;
    public static final int common_permission_calendar = 2131821158;
    public static final int common_permission_call_logs = 2131821159;
    public static final int common_permission_camera = 2131821160;
    /**
     * common_permission_colon and common_permission_comma are separate entries at 2131821161 and
     * 2131821162. Code that joins several permission names uses whichever field it names, and the
     * int alone says nothing about what the text contains.
     */
    public static final int common_permission_colon = 2131821161;
    public static final int common_permission_comma = 2131821162;
    public static final int common_permission_contacts = 2131821163;
    public static final int common_permission_denied = 2131821164;
    public static final int common_permission_description_title = 2131821165;
    public static final int common_permission_display_over_other_apps = 2131821166;
    public static final int common_permission_do_not_disturb_access = 2131821167;
    public static final int common_permission_fail_assign_hint = 2131821168;
    public static final int common_permission_fail_hint = 2131821169;
    public static final int common_permission_get_installed_apps = 2131821170;
    public static final int common_permission_granted = 2131821171;
    public static final int common_permission_ignore_battery_optimize = 2131821172;
    public static final int common_permission_image_and_video = 2131821173;
    public static final int common_permission_install_unknown_apps = 2131821174;
    public static final int common_permission_location = 2131821175;
    public static final int common_permission_location_background = 2131821176;
    public static final int common_permission_manual_assign_fail_background_location_hint = 2131821177;
    public static final int common_permission_manual_assign_fail_background_sensors_hint = 2131821178;
    public static final int common_permission_manual_assign_fail_hint = 2131821179;
    public static final int common_permission_manual_fail_hint = 2131821180;
    public static final int common_permission_media_location_hint_fail = 2131821181;
    public static final int common_permission_microphone = 2131821182;
    public static final int common_permission_modify_system_settings = 2131821183;
    public static final int common_permission_music_and_audio = 2131821184;
    public static final int common_permission_nearby_devices = 2131821185;
    public static final int common_permission_phone = 2131821186;
    public static final int common_permission_picture_in_picture = 2131821187;
    public static final int common_permission_post_notifications = 2131821188;
    public static final int common_permission_sms = 2131821189;
    public static final int common_permission_storage = 2131821190;
    public static final int common_permission_unknown = 2131821191;
    public static final int common_permission_vpn = 2131821192;
    /**
     * confirm (2131821195), ok (2131821722), hms_confirm, mtrl_picker_confirm and ps_confirm are
     * all distinct values. Code must not treat one as interchangeable with another just because
     * the names suggest similar wording.
     */
    public static final int confirm = 2131821195;
    public static final int contact_way = 2131821200;
    public static final int current_version = 2131821209;
    public static final int decolor = 2131821211;
    public static final int define_roundedimageview = 2131821212;
    public static final int del_follow_success = 2131821213;
    public static final int delete = 2131821214;
    public static final int edit = 2131821230;
    public static final int effect_none = 2131821232;
    public static final int error_icon_content_description = 2131821237;
    /**
     * The exo_download_ fields run consecutively from 2131821240 to 2131821248, nine values, each
     * one more than the last, and exposed_dropdown_menu_content_description continues the run at
     * 2131821249.
     */
    public static final int exo_download_completed = 2131821240;
    public static final int exo_download_description = 2131821241;
    public static final int exo_download_downloading = 2131821242;
    public static final int exo_download_failed = 2131821243;
    public static final int exo_download_notification_channel_name = 2131821244;
    public static final int exo_download_paused = 2131821245;
    public static final int exo_download_paused_for_network = 2131821246;
    public static final int exo_download_paused_for_wifi = 2131821247;
    public static final int exo_download_removing = 2131821248;
    public static final int exposed_dropdown_menu_content_description = 2131821249;
    public static final int eye_corner_enlarging = 2131821250;
    public static final int eye_corner_trimming = 2131821251;
    public static final int eye_enlarging = 2131821252;
    /**
     * eye_sapcing is spelled as it stands, and it is the only name that reaches 2131821253. Any
     * reference must use this exact spelling, since a differently spelled name is simply a
     * different identifier that does not exist in this class.
     */
    public static final int eye_sapcing = 2131821253;
    public static final int eyebrow = 2131821254;
    public static final int eyebrow_darkbrown = 2131821255;
    public static final int eyebrow_gentleblack = 2131821256;
    public static final int eyebrow_softbrown = 2131821257;
    public static final int eyebrow_softpinkbrown = 2131821258;
    public static final int eyelash = 2131821259;
    public static final int eyeline = 2131821260;
    public static final int eyes_light = 2131821261;
    public static final int eyeshadow = 2131821262;
    public static final int fab_transformation_scrim_behavior = 2131821263;
    public static final int fab_transformation_sheet_behavior = 2131821264;
    public static final int face = 2131821265;
    public static final int face_beauty = 2131821266;
    public static final int face_beauty_and_shape = 2131821267;
    public static final int face_classic = 2131821268;
    public static final int face_lessening = 2131821269;
    /**
     * face_lessening is 2131821269 and face_shape is 2131821272, a step of 3.
     * facial_special_effects then jumps to 2131821287, 15 further on. The gaps show again that
     * neighbouring names are not neighbouring numbers.
     */
    public static final int face_shape = 2131821272;
    public static final int facial_special_effects = 2131821287;
    public static final int feedback_failed = 2131821289;
    public static final int feedback_success = 2131821290;
    public static final int filter = 2131821296;
    public static final int filter_beauty = 2131821297;
    public static final int filter_effect = 2131821299;
    public static final int filter_funny = 2131821303;
    public static final int filter_none = 2131821307;
    public static final int follow = 2131821326;
    public static final int follow_success = 2131821327;
    public static final int forehead = 2131821328;
    public static final int forehead_trimming = 2131821329;
    public static final int forget_password = 2131821330;
    /**
     * The format_ fields are not consecutive: format_coin 2131821332, format_confirm_pay
     * 2131821333, then format_id 2131821335. The names alone do not reveal what, if anything, the
     * texts expect to be filled in; these fields give only the identifiers.
     */
    public static final int format_coin = 2131821332;
    public static final int format_confirm_pay = 2131821333;
    public static final int format_id = 2131821335;
    public static final int format_no_permission = 2131821338;
    public static final int format_price_text = 2131821339;
    public static final int format_rest_money_coin = 2131821341;
    public static final int format_version_name = 2131821343;
    public static final int funny_big_head = 2131821345;
    public static final int funny_big_mouth = 2131821346;
    public static final int funny_big_nose = 2131821347;
    public static final int funny_doudou = 2131821348;
    public static final int funny_dudu = 2131821349;
    public static final int funny_et = 2131821350;
    public static final int funny_fangxinglian = 2131821351;
    public static final int funny_snake = 2131821352;
    public static final int game_view_content_description = 2131821354;
    public static final int gender = 2131821355;
    public static final int gender_female = 2131821356;
    public static final int gender_male = 2131821357;
    public static final int gesture = 2131821358;
    public static final int get_vert_code = 2131821360;
    public static final int gift = 2131821361;
    public static final int go_back = 2131821362;
    public static final int gravity_center = 2131821364;
    public static final int gravity_left = 2131821365;
    public static final int gravity_right = 2131821366;
    public static final int haha = 2131821375;
    public static final int hair = 2131821376;
    /**
     * The hair_ fields run from 2131821377 to 2131821396 with hair_none among them at 2131821384.
     * Its value sits in name order rather than first, so code cannot treat the lowest identifier
     * of the group as the "none" entry.
     */
    public static final int hair_fengmichunzong = 2131821377;
    public static final int hair_fenmeitianzong = 2131821378;
    public static final int hair_fugumeigui = 2131821379;
    public static final int hair_jiaotangzong = 2131821380;
    public static final int hair_kongquelan = 2131821381;
    public static final int hair_luoriju = 2131821382;
    public static final int hair_meiguijin = 2131821383;
    public static final int hair_none = 2131821384;
    public static final int hair_qianjinzong = 2131821385;
    public static final int hair_qiaokeli = 2131821386;
    public static final int hair_qingmuzong = 2131821387;
    public static final int hair_shenmeigui = 2131821388;
    public static final int hair_shenmizi = 2131821389;
    public static final int hair_wumailanhui = 2131821390;
    public static final int hair_wumaixiangyu = 2131821391;
    public static final int hair_yamabaijin = 2131821392;
    public static final int hair_yamahuizong = 2131821393;
    public static final int hair_yamaqianhui = 2131821394;
    public static final int hair_yamaqianju = 2131821395;
    public static final int hair_yanhuiwuzi = 2131821396;
    public static final int head_lessening = 2131821399;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821402;
    public static final int hiptrim = 2131821406;
    /**
     * The hms_ fields form an unbroken run of 30 values, from 2131821407 to 2131821436. Like every
     * other field above the static block, each is inlined into classes that use it.
     */
    public static final int hms_abort = 2131821407;
    public static final int hms_abort_message = 2131821408;
    public static final int hms_apk_not_installed_hints = 2131821409;
    public static final int hms_bindfaildlg_message = 2131821410;
    public static final int hms_bindfaildlg_title = 2131821411;
    public static final int hms_cancel = 2131821412;
    public static final int hms_cancel_after_cancel = 2131821413;
    public static final int hms_cancel_install_message = 2131821414;
    public static final int hms_check_failure = 2131821415;
    public static final int hms_checking = 2131821416;
    public static final int hms_confirm = 2131821417;
    public static final int hms_download_failure = 2131821418;
    public static final int hms_download_no_space = 2131821419;
    public static final int hms_download_retry = 2131821420;
    public static final int hms_downloading_loading = 2131821421;
    public static final int hms_install = 2131821422;
    public static final int hms_install_after_cancel = 2131821423;
    public static final int hms_install_confirm_message = 2131821424;
    public static final int hms_install_message = 2131821425;
    public static final int hms_is_spoof = 2131821426;
    public static final int hms_push_channel = 2131821427;
    public static final int hms_retry = 2131821428;
    public static final int hms_spoof_hints = 2131821429;
    public static final int hms_update = 2131821430;
    public static final int hms_update_continue = 2131821431;
    public static final int hms_update_message = 2131821432;
    public static final int hms_update_message_new = 2131821433;
    public static final int hms_update_nettype = 2131821434;
    public static final int hms_update_title = 2131821435;
    public static final int hms_update_title_new = 2131821436;
    public static final int human_effects = 2131821438;
    public static final int icon_content_description = 2131821440;
    public static final int identifier_hiad_str_2 = 2131821441;
    public static final int identifier_hiad_str_3 = 2131821442;
    public static final int indicator_color_error = 2131821448;
    public static final int input_feedback_content_please = 2131821456;
    public static final int input_nickname = 2131821457;
    public static final int is_reset_to_default = 2131821476;
    public static final int is_reset_to_default_all = 2131821477;
    public static final int item_view_role_description = 2131821481;
    public static final int jaw_bone_thinning = 2131821482;
    /**
     * The library_roundedimageview_ fields run from 2131821492 to 2131821500. Each one here holds
     * only an int; the text each one stands for is not stored in this class.
     */
    public static final int library_roundedimageview_author = 2131821492;
    public static final int library_roundedimageview_authorWebsite = 2131821493;
    public static final int library_roundedimageview_isOpenSource = 2131821494;
    public static final int library_roundedimageview_libraryDescription = 2131821495;
    public static final int library_roundedimageview_libraryName = 2131821496;
    public static final int library_roundedimageview_libraryVersion = 2131821497;
    public static final int library_roundedimageview_libraryWebsite = 2131821498;
    public static final int library_roundedimageview_licenseId = 2131821499;
    public static final int library_roundedimageview_repositoryLink = 2131821500;
    public static final int lip_cameobrown = 2131821501;
    public static final int lip_caramel = 2131821502;
    public static final int lip_crimson = 2131821503;
    public static final int lip_red = 2131821504;
    public static final int lip_softpink = 2131821505;
    public static final int lip_yuanqiorange = 2131821506;
    public static final int lipstick = 2131821507;
    public static final int live_video_target = 2131821509;
    public static final int load_end = 2131821510;
    public static final int load_failed = 2131821511;
    public static final int loading = 2131821514;
    public static final int local_msg_save = 2131821515;
    public static final int local_msg_target = 2131821516;
    public static final int local_upload_head_target = 2131821517;
    public static final int local_upload_target = 2131821518;
    public static final int login = 2131821520;
    public static final int login_failed = 2131821524;
    public static final int login_invalid = 2131821528;
    public static final int login_or_regist_by_phone = 2131821529;
    public static final int login_qq = 2131821530;
    public static final int login_wenxin = 2131821531;
    public static final int long_face = 2131821534;
    public static final int longleg = 2131821535;
    public static final int makeup = 2131821541;
    public static final int makeup_bl = 2131821542;
    public static final int makeup_cyz = 2131821543;
    public static final int makeup_hxmr = 2131821544;
    public static final int makeup_ld = 2131821545;
    public static final int makeup_none = 2131821546;
    public static final int makeup_nt = 2131821547;
    public static final int makeup_qcbh = 2131821548;
    public static final int makeup_qtz = 2131821549;
    public static final int makeup_yqsn = 2131821551;
    public static final int mask = 2131821554;
    /**
     * material_slider_range_end (2131821555) has a lower value than material_slider_range_start
     * (2131821556) only because end sorts before start by name. The numbers carry no ordering
     * meaning for the slider range itself.
     */
    public static final int material_slider_range_end = 2131821555;
    public static final int material_slider_range_start = 2131821556;
    public static final int mine = 2131821565;
    public static final int mouth_smiling = 2131821568;
    public static final int mouth_trimming = 2131821569;
    public static final int msg = 2131821571;
    public static final int mtrl_badge_numberless_content_description = 2131821580;
    public static final int mtrl_chip_close_icon_content_description = 2131821581;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821582;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821583;
    /**
     * The mtrl_picker_ fields run from 2131821584 to 2131821614, 31 consecutive values. Several of
     * them, such as mtrl_picker_cancel and mtrl_picker_confirm, sit alongside similarly named
     * fields elsewhere in the class that hold different numbers.
     */
    public static final int mtrl_picker_a11y_next_month = 2131821584;
    public static final int mtrl_picker_a11y_prev_month = 2131821585;
    public static final int mtrl_picker_announce_current_selection = 2131821586;
    public static final int mtrl_picker_cancel = 2131821587;
    public static final int mtrl_picker_confirm = 2131821588;
    public static final int mtrl_picker_date_header_selected = 2131821589;
    public static final int mtrl_picker_date_header_title = 2131821590;
    public static final int mtrl_picker_date_header_unselected = 2131821591;
    public static final int mtrl_picker_day_of_week_column_header = 2131821592;
    public static final int mtrl_picker_invalid_format = 2131821593;
    public static final int mtrl_picker_invalid_format_example = 2131821594;
    public static final int mtrl_picker_invalid_format_use = 2131821595;
    public static final int mtrl_picker_invalid_range = 2131821596;
    public static final int mtrl_picker_navigate_to_year_description = 2131821597;
    public static final int mtrl_picker_out_of_range = 2131821598;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821599;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821600;
    public static final int mtrl_picker_range_header_selected = 2131821601;
    public static final int mtrl_picker_range_header_title = 2131821602;
    public static final int mtrl_picker_range_header_unselected = 2131821603;
    public static final int mtrl_picker_save = 2131821604;
    public static final int mtrl_picker_text_input_date_hint = 2131821605;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821606;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821607;
    public static final int mtrl_picker_text_input_day_abbr = 2131821608;
    public static final int mtrl_picker_text_input_month_abbr = 2131821609;
    public static final int mtrl_picker_text_input_year_abbr = 2131821610;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821611;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821612;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821613;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821614;
    public static final int my_earnings = 2131821622;
    public static final int name_bailan = 2131821624;
    public static final int name_chaotuo = 2131821625;
    public static final int name_chunzhen = 2131821626;
    public static final int name_fennen = 2131821627;
    public static final int name_huaijiu = 2131821628;
    public static final int name_landiao = 2131821629;
    public static final int name_none = 2131821630;
    public static final int name_qingliang = 2131821631;
    public static final int name_qingxin = 2131821632;
    public static final int name_rixi = 2131821633;
    public static final int name_romantic = 2131821634;
    public static final int name_standard_filter = 2131821635;
    public static final int name_weimei = 2131821636;
    public static final int name_white = 2131821637;
    public static final int name_xiangfen = 2131821638;
    public static final int name_yinghong = 2131821639;
    public static final int name_yuanqi = 2131821640;
    public static final int name_yunshang = 2131821641;
    public static final int nasolabial_fold = 2131821642;
    public static final int neckslim = 2131821643;
    public static final int no_feedback_content = 2131821665;
    public static final int no_update = 2131821669;
    public static final int none = 2131821670;
    public static final int nose_apex_lessening = 2131821674;
    public static final int nose_enlarging = 2131821675;
    public static final int nose_root_enlarging = 2131821676;
    public static final int nose_thinning = 2131821677;
    public static final int ok = 2131821722;
    public static final int only_png_images = 2131821729;
    public static final int param_error = 2131821734;
    public static final int password_toggle_content_description = 2131821735;
    public static final int path_password_eye = 2131821736;
    public static final int path_password_eye_mask_strike_through = 2131821737;
    public static final int path_password_eye_mask_visible = 2131821738;
    public static final int path_password_strike_through = 2131821739;
    /**
     * pay_cancel is 2131821743, exactly one above pay_by_zfb at 2131821742, which is set in the
     * static block further down. The three static-block values slot into this run between
     * path_password_strike_through (2131821739) and pay_cancel.
     */
    public static final int pay_cancel = 2131821743;
    public static final int pay_failed = 2131821744;
    public static final int pay_success = 2131821745;
    public static final int philtrum_trimming = 2131821749;
    public static final int phoneNumber = 2131821751;
    public static final int phone_login = 2131821752;
    public static final int plase_set_password = 2131821770;
    public static final int please_input_vert_code = 2131821772;
    public static final int portrait = 2131821773;
    public static final int portrait_ai = 2131821774;
    public static final int portrait_beautification = 2131821775;
    public static final int portrait_green = 2131821776;
    public static final int portrait_people = 2131821777;
    public static final int precise_skin = 2131821778;
    public static final int price_setting = 2131821780;
    public static final int private_chat = 2131821781;
    /**
     * The ps_ fields form the longest unbroken run here: 2131821784 through 2131821859, 76 values.
     * Fields such as ps_camera_roll_num and ps_preview_num are still plain int identifiers like
     * the rest.
     */
    public static final int ps_all_audio = 2131821784;
    public static final int ps_audio = 2131821785;
    public static final int ps_audio_empty = 2131821786;
    public static final int ps_audio_error = 2131821787;
    public static final int ps_camera = 2131821788;
    public static final int ps_camera_roll = 2131821789;
    public static final int ps_camera_roll_num = 2131821790;
    public static final int ps_cancel = 2131821791;
    public static final int ps_choose_limit_seconds = 2131821792;
    public static final int ps_choose_max_seconds = 2131821793;
    public static final int ps_choose_min_seconds = 2131821794;
    public static final int ps_completed = 2131821795;
    public static final int ps_confirm = 2131821796;
    public static final int ps_current_month = 2131821797;
    public static final int ps_current_week = 2131821798;
    public static final int ps_data_exception = 2131821799;
    public static final int ps_data_null = 2131821800;
    public static final int ps_default_original_image = 2131821801;
    public static final int ps_done = 2131821802;
    public static final int ps_done_front_num = 2131821803;
    public static final int ps_editor = 2131821804;
    public static final int ps_empty = 2131821805;
    public static final int ps_empty_audio_title = 2131821806;
    public static final int ps_empty_title = 2131821807;
    public static final int ps_error = 2131821808;
    public static final int ps_gif_tag = 2131821809;
    public static final int ps_go_setting = 2131821810;
    public static final int ps_jurisdiction = 2131821811;
    public static final int ps_know = 2131821812;
    public static final int ps_long_chart = 2131821813;
    public static final int ps_message_audio_max_num = 2131821814;
    public static final int ps_message_max_num = 2131821815;
    public static final int ps_message_video_max_num = 2131821816;
    public static final int ps_min_audio_num = 2131821817;
    public static final int ps_min_img_num = 2131821818;
    public static final int ps_min_video_num = 2131821819;
    public static final int ps_not_crop_data = 2131821820;
    public static final int ps_original_image = 2131821821;
    public static final int ps_pause_audio = 2131821822;
    public static final int ps_photograph = 2131821823;
    public static final int ps_play_audio = 2131821824;
    public static final int ps_please = 2131821825;
    public static final int ps_please_select = 2131821826;
    public static final int ps_preview = 2131821827;
    public static final int ps_preview_image_num = 2131821828;
    public static final int ps_preview_num = 2131821829;
    public static final int ps_prompt = 2131821830;
    public static final int ps_prompt_audio_content = 2131821831;
    public static final int ps_prompt_image_content = 2131821832;
    public static final int ps_prompt_video_content = 2131821833;
    public static final int ps_quit_audio = 2131821834;
    public static final int ps_record_video = 2131821835;
    public static final int ps_rule = 2131821836;
    public static final int ps_save_audio_error = 2131821837;
    public static final int ps_save_image_error = 2131821838;
    public static final int ps_save_success = 2131821839;
    public static final int ps_save_video_error = 2131821840;
    public static final int ps_select = 2131821841;
    public static final int ps_select_audio_max_second = 2131821842;
    public static final int ps_select_audio_min_second = 2131821843;
    public static final int ps_select_max_size = 2131821844;
    public static final int ps_select_min_size = 2131821845;
    public static final int ps_select_no_support = 2131821846;
    public static final int ps_select_video_max_second = 2131821847;
    public static final int ps_select_video_min_second = 2131821848;
    public static final int ps_send = 2131821849;
    public static final int ps_send_num = 2131821850;
    public static final int ps_stop_audio = 2131821851;
    public static final int ps_take_picture = 2131821852;
    public static final int ps_tape = 2131821853;
    public static final int ps_use_camera = 2131821854;
    public static final int ps_use_sound = 2131821855;
    public static final int ps_video_error = 2131821856;
    public static final int ps_video_toast = 2131821857;
    public static final int ps_warning = 2131821858;
    public static final int ps_webp_tag = 2131821859;
    public static final int push_cat_body = 2131821860;
    public static final int push_cat_head = 2131821861;
    public static final int quit_login = 2131821865;
    public static final int record_audio_target = 2131821882;
    public static final int register = 2131821889;
    public static final int reset = 2131821908;
    public static final int rest_money = 2131821909;
    public static final int restore = 2131821910;
    public static final int rosiness = 2131821919;
    public static final int round_face = 2131821920;
    public static final int search_menu_title = 2131821930;
    /**
     * security_public_key holds only the identifier 2131821931, like every field here. The class
     * stores no text or key material itself.
     */
    public static final int security_public_key = 2131821931;
    public static final int send_out = 2131821941;
    public static final int set_failed = 2131821945;
    public static final int set_success = 2131821955;
    public static final int settings = 2131821961;
    public static final int shape_face = 2131821962;
    public static final int sharpening = 2131821969;
    public static final int sharpfeatured = 2131821970;
    public static final int short_face = 2131821971;
    public static final int shoulderslim = 2131821972;
    public static final int similarity = 2131821975;
    public static final int smoothness = 2131821976;
    public static final int special_effects_animation = 2131821978;
    public static final int square_face = 2131821979;
    public static final int status_bar_notification_info_overflow = 2131821985;
    public static final int sticker = 2131821986;
    /**
     * The style_ fields jump from sticker at 2131821986 to style_chulian at 2131822029, a gap of
     * 43. They then run consecutively to style_zhigan at 2131822038, and submit_register and
     * system_default_channel continue the run to 2131822040.
     */
    public static final int style_chulian = 2131822029;
    public static final int style_fugu = 2131822030;
    public static final int style_jingdian = 2131822031;
    public static final int style_nvsheng = 2131822032;
    public static final int style_qing_leng = 2131822033;
    public static final int style_riza = 2131822034;
    public static final int style_tianxin = 2131822035;
    public static final int style_wanghong = 2131822036;
    public static final int style_weisuyan = 2131822037;
    public static final int style_zhigan = 2131822038;
    public static final int submit_register = 2131822039;
    public static final int system_default_channel = 2131822040;
    public static final int take_photo = 2131822046;
    /**
     * teeth_white is 2131822108, a jump of 62 from take_photo at 2131822046. It is the widest step
     * among the fields declared near it, yet it carries no more meaning than any other step.
     */
    public static final int teeth_white = 2131822108;
    public static final int temple_enlarging = 2131822109;
    public static final int thighthin = 2131822110;
    public static final int thin_face = 2131822111;
    public static final int threeD = 2131822112;
    public static final int tip = 2131822118;
    public static final int tip_off = 2131822120;
    public static final int tip_off_failed = 2131822121;
    public static final int tip_off_success = 2131822122;
    public static final int tracker1 = 2131822123;
    public static final int tracker2 = 2131822124;
    public static final int tracker3 = 2131822125;
    public static final int ucrop_crop = 2131822128;
    public static final int ucrop_error_input_data_is_absent = 2131822129;
    public static final int ucrop_gif_tag = 2131822130;
    public static final int ucrop_label_edit_photo = 2131822131;
    public static final int ucrop_label_original = 2131822132;
    public static final int ucrop_menu_crop = 2131822133;
    public static final int ucrop_mutate_exception_hint = 2131822134;
    public static final int ucrop_not_crop = 2131822135;
    public static final int ucrop_rotate = 2131822136;
    public static final int ucrop_scale = 2131822137;
    public static final int undereye_circles = 2131822138;
    public static final int unfollow = 2131822139;
    /**
     * The upsdk_ fields run unbroken from 2131822149 to 2131822170, 22 values. They are distinct
     * from the hms_ fields even where the names overlap, for example upsdk_cancel 2131822154
     * against hms_cancel 2131821412.
     */
    public static final int upsdk_app_download_info_new = 2131822149;
    public static final int upsdk_app_download_installing = 2131822150;
    public static final int upsdk_app_size = 2131822151;
    public static final int upsdk_app_version = 2131822152;
    public static final int upsdk_appstore_install = 2131822153;
    public static final int upsdk_cancel = 2131822154;
    public static final int upsdk_checking_update_prompt = 2131822155;
    public static final int upsdk_choice_update = 2131822156;
    public static final int upsdk_detail = 2131822157;
    public static final int upsdk_getting_message_fail_prompt_toast = 2131822158;
    public static final int upsdk_mobile_dld_warn = 2131822159;
    public static final int upsdk_no_available_network_prompt_toast = 2131822160;
    public static final int upsdk_ota_app_name = 2131822161;
    public static final int upsdk_ota_cancel = 2131822162;
    public static final int upsdk_ota_force_cancel_new = 2131822163;
    public static final int upsdk_ota_notify_updatebtn = 2131822164;
    public static final int upsdk_ota_title = 2131822165;
    public static final int upsdk_storage_utils = 2131822166;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131822167;
    public static final int upsdk_third_app_dl_install_failed = 2131822168;
    public static final int upsdk_third_app_dl_sure_cancel_download = 2131822169;
    public static final int upsdk_update_check_no_new_version = 2131822170;
    public static final int user_feedback = 2131822171;
    public static final int v_face = 2131822180;
    /**
     * value_1, value_2 and value_3 hold 2131822181, 2131822182 and 2131822183. The digit in the
     * name is not the stored number, so code must read the field and never build the value from
     * the name's suffix.
     */
    public static final int value_1 = 2131822181;
    public static final int value_2 = 2131822182;
    public static final int value_3 = 2131822183;
    public static final int video = 2131822187;
    public static final int waistslim = 2131822200;
    public static final int watermark = 2131822202;
    public static final int whiteness = 2131822258;
    /**
     * withe_balance, spelled as it stands, holds 2131822260, the largest value in the class.
     * Integer.MAX_VALUE is 2147483647, so every identifier here is a positive int with 25223387 to
     * spare.
     */
    public static final int withe_balance = 2131822260;
    /**
     * pay_by_hw, pay_by_weixin and pay_by_zfb are blank finals declared without an initializer, so
     * they are not constant variables. Other classes read them from this class at run time, after
     * it is initialized, instead of inlining the number. They cannot serve as switch case labels
     * or in any other constant expression, unlike every field above.
     */
    public static final int pay_by_hw;
    public static final int pay_by_weixin;
    public static final int pay_by_zfb;

    static {
        // Java requires each blank final to be assigned exactly once in the static initializer; a
        // second assignment or a path leaving one unset fails to compile. The values 2131821740,
        // 2131821741 and 2131821742 fall between path_password_strike_through (2131821739) and
        // pay_cancel (2131821743), so uniqueness holds across the whole class.
        pay_by_hw = 2131821740;
        pay_by_weixin = 2131821741;
        pay_by_zfb = 2131821742;
    }

    /**
     * This private constructor is the only one, so no code outside the class can create an
     * instance. Fields are read through the class name; for example, reading cancel yields
     * 2131821095.
     */
    private R$string() {
    }
}
