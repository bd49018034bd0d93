/*
 * Maps drawable names to fixed int identifiers. It is a single final holder class made only of
 * public static final int fields. Each field has a literal initializer, so each is a compile-time
 * constant that needs no setup, no instance and no call order. The class holds no mutable state.
 * The values rise in declaration order, which follows the lexical order of the names: the lowest
 * is 2131230995 (abc_ab_share_pack_mtrl_alpha) and the highest is 2131233056
 * (upsdk_third_download_bg), with gaps in between.
 */
package com.dalretec.apppublicmodule;

/**
 * Every field is a constant variable in the Java sense, so javac copies its value into each class
 * that reads it rather than reading it from here at run time. After a value here changes, every
 * class that uses it must be recompiled, or it keeps the old number. Because the values rise
 * strictly, no two constants are equal, so any set of them can serve as case labels in one switch
 * without a duplicate-label error.
 */
public final class R$drawable {

    /**
     * This is the first and lowest constant. It opens a run of 79 consecutive values, 2131230995
     * through 2131231073, one for each abc_ name. The ids in this run leave no gaps, but
     * neighbouring runs do, so adding an offset to one id to reach another is only valid inside
     * such a run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230995;

    public static final int abc_action_bar_item_background_material = 2131230996;

    public static final int abc_btn_borderless_material = 2131230997;

    public static final int abc_btn_check_material = 2131230998;

    public static final int abc_btn_check_material_anim = 2131230999;

    /**
     * The name suffixes 000 and 015 differ by 15, but the values 2131231000 and 2131231001 differ
     * by only 1. Digits inside a name say nothing about the distance between ids.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131231000;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131231001;

    public static final int abc_btn_colored_material = 2131231002;

    public static final int abc_btn_default_mtrl_shape = 2131231003;

    public static final int abc_btn_radio_material = 2131231004;

    public static final int abc_btn_radio_material_anim = 2131231005;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231006;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231007;

    /**
     * The suffixes 00001 and 00012 differ by 11, yet the two values are adjacent (2131231008 and
     * 2131231009). Numbering is assigned by lexical name order, not by the digits in the name.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231008;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231009;

    public static final int abc_cab_background_internal_bg = 2131231010;

    public static final int abc_cab_background_top_material = 2131231011;

    public static final int abc_cab_background_top_mtrl_alpha = 2131231012;

    public static final int abc_control_background_material = 2131231013;

    public static final int abc_dialog_material_background = 2131231014;

    public static final int abc_edit_text_material = 2131231015;

    public static final int abc_ic_ab_back_material = 2131231016;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131231017;

    public static final int abc_ic_clear_material = 2131231018;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231019;

    public static final int abc_ic_go_search_api_material = 2131231020;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231021;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131231022;

    public static final int abc_ic_menu_overflow_material = 2131231023;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231024;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231025;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131231026;

    public static final int abc_ic_search_api_material = 2131231027;

    public static final int abc_ic_voice_search_api_material = 2131231028;

    public static final int abc_item_background_holo_dark = 2131231029;

    public static final int abc_item_background_holo_light = 2131231030;

    public static final int abc_list_divider_material = 2131231031;

    public static final int abc_list_divider_mtrl_alpha = 2131231032;

    public static final int abc_list_focused_holo = 2131231033;

    public static final int abc_list_longpressed_holo = 2131231034;

    public static final int abc_list_pressed_holo_dark = 2131231035;

    public static final int abc_list_pressed_holo_light = 2131231036;

    public static final int abc_list_selector_background_transition_holo_dark = 2131231037;

    public static final int abc_list_selector_background_transition_holo_light = 2131231038;

    public static final int abc_list_selector_disabled_holo_dark = 2131231039;

    public static final int abc_list_selector_disabled_holo_light = 2131231040;

    public static final int abc_list_selector_holo_dark = 2131231041;

    public static final int abc_list_selector_holo_light = 2131231042;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231043;

    public static final int abc_popup_background_mtrl_mult = 2131231044;

    public static final int abc_ratingbar_indicator_material = 2131231045;

    public static final int abc_ratingbar_material = 2131231046;

    public static final int abc_ratingbar_small_material = 2131231047;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231048;

    /**
     * The suffixes 000 and 005 sit on adjacent values, 2131231049 and 2131231050. No value is
     * assigned for the suffixes in between.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231049;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231050;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131231051;

    public static final int abc_scrubber_track_mtrl_alpha = 2131231052;

    public static final int abc_seekbar_thumb_material = 2131231053;

    public static final int abc_seekbar_tick_mark_material = 2131231054;

    public static final int abc_seekbar_track_material = 2131231055;

    public static final int abc_spinner_mtrl_am_alpha = 2131231056;

    public static final int abc_spinner_textfield_background_material = 2131231057;

    public static final int abc_star_black_48dp = 2131231058;

    public static final int abc_star_half_black_48dp = 2131231059;

    public static final int abc_switch_thumb_material = 2131231060;

    public static final int abc_switch_track_mtrl_alpha = 2131231061;

    public static final int abc_tab_indicator_material = 2131231062;

    public static final int abc_tab_indicator_mtrl_alpha = 2131231063;

    public static final int abc_text_cursor_material = 2131231064;

    public static final int abc_text_select_handle_left_mtrl = 2131231065;

    public static final int abc_text_select_handle_middle_mtrl = 2131231066;

    public static final int abc_text_select_handle_right_mtrl = 2131231067;

    public static final int abc_textfield_activated_mtrl_alpha = 2131231068;

    public static final int abc_textfield_default_mtrl_alpha = 2131231069;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231070;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131231071;

    public static final int abc_textfield_search_material = 2131231072;

    /**
     * This is the last member of the 79-value abc_ run, at 2131231073. The next constant is 9
     * higher, not 1 higher.
     */
    public static final int abc_vector_test = 2131231073;

    /**
     * The value 2131231082 is 9 above abc_vector_test (2131231073). The eight values 2131231074
     * through 2131231081 belong to no name in this class.
     */
    public static final int anim_rolling = 2131231082;

    /**
     * This jumps from 2131231082 to 2131231410, a distance of 328. The class's values are sparse,
     * so the count of constants (963) is less than half the span from lowest to highest (2062).
     */
    public static final int avd_hide_password = 2131231410;

    public static final int avd_show_password = 2131231411;

    /**
     * bg_btn_combo_selector is 2131231425 and bg_btn_pink_round is 2131231427. The value
     * 2131231426 between them is not used here.
     */
    public static final int bg_btn_combo_selector = 2131231425;

    public static final int bg_btn_pink_round = 2131231427;

    public static final int bg_circle_placeholder_error = 2131231440;

    public static final int bg_circle_round = 2131231441;

    /**
     * The five combo gift backgrounds are consecutive, so bg_combo_gift_k equals 2131231450 + k
     * for k from 1 to 5 (bg_combo_gift_4: 2131231450 + 4 = 2131231454). The formula does not
     * extend past 5: k = 6 gives 2131231456, which is bg_combo_gift_effect_2.
     */
    public static final int bg_combo_gift_1 = 2131231451;

    public static final int bg_combo_gift_2 = 2131231452;

    public static final int bg_combo_gift_3 = 2131231453;

    public static final int bg_combo_gift_4 = 2131231454;

    public static final int bg_combo_gift_5 = 2131231455;

    /**
     * The effect series starts at suffix 2 and runs 2131231456 through 2131231459, so here the
     * value is 2131231454 + k for k from 2 to 5. Its offset differs from the plain combo series
     * just above.
     */
    public static final int bg_combo_gift_effect_2 = 2131231456;

    public static final int bg_combo_gift_effect_3 = 2131231457;

    public static final int bg_combo_gift_effect_4 = 2131231458;

    public static final int bg_combo_gift_effect_5 = 2131231459;

    /**
     * bg_common_gift_layout (2131231460) and bg_common_shell (2131231461) are adjacent. The next
     * value, bg_dialog_av_count, is 2131231463, so 2131231462 is skipped.
     */
    public static final int bg_common_gift_layout = 2131231460;

    public static final int bg_common_shell = 2131231461;

    public static final int bg_dialog_av_count = 2131231463;

    public static final int bg_dialog_reset = 2131231466;

    public static final int bg_dialog_reset_cancel = 2131231467;

    public static final int bg_dialog_reset_confirm = 2131231468;

    /**
     * The checked and unchecked item backgrounds are adjacent, 2131231479 and 2131231480, because
     * "check" sorts directly before "uncheck" in these names.
     */
    public static final int bg_fast_charge_product_item_check = 2131231479;

    public static final int bg_fast_charge_product_item_uncheck = 2131231480;

    /**
     * Five bg_fb_ constants run without a gap from 2131231483 to 2131231487, in lexical name
     * order.
     */
    public static final int bg_fb_bar_progress = 2131231483;

    public static final int bg_fb_greenscreen_indicator_tab = 2131231484;

    public static final int bg_fb_indicator_tab = 2131231485;

    public static final int bg_fb_seekbar = 2131231486;

    public static final int bg_fb_seekbar_thumb = 2131231487;

    /**
     * bg_female_age (2131231488) and bg_male_age (2131231535) are 47 apart, despite their parallel
     * names. Lexical order puts every name between "f" and "m" into that interval.
     */
    public static final int bg_female_age = 2131231488;

    public static final int bg_filter = 2131231493;

    public static final int bg_filter_item = 2131231494;

    public static final int bg_filter_item_selected = 2131231495;

    public static final int bg_gift_checked = 2131231496;

    /**
     * The five shell backgrounds are consecutive, so bg_gift_shell_k equals 2131231497 + k for k
     * from 1 to 5 (shell_3: 2131231500). bg_gift_checked sits at 2131231496, and 2131231497 is not
     * used.
     */
    public static final int bg_gift_shell_1 = 2131231498;

    public static final int bg_gift_shell_2 = 2131231499;

    public static final int bg_gift_shell_3 = 2131231500;

    public static final int bg_gift_shell_4 = 2131231501;

    public static final int bg_gift_shell_5 = 2131231502;

    public static final int bg_male_age = 2131231535;

    public static final int bg_middle = 2131231538;

    public static final int bg_more_taocan = 2131231540;

    public static final int bg_msg_top = 2131231544;

    public static final int bg_msg_top_card = 2131231545;

    public static final int bg_multi_gift_layout = 2131231548;

    public static final int bg_nim_p2p_age = 2131231549;

    public static final int bg_placeholder_error = 2131231557;

    public static final int bg_protocol_tip = 2131231563;

    public static final int bg_report_content = 2131231570;

    public static final int bg_report_reason = 2131231571;

    /**
     * The 14 in this name is part of the name. The value 2131231572 is simply the next id after
     * bg_report_reason (2131231571).
     */
    public static final int bg_round_14 = 2131231572;

    public static final int bg_selector_sticker_item = 2131231574;

    public static final int bg_simple_shell = 2131231576;

    public static final int bg_sticker_download = 2131231577;

    public static final int bg_surface_cover_b = 2131231578;

    public static final int bg_surface_cover_t = 2131231579;

    public static final int bg_to_vip = 2131231582;

    /**
     * The bottom- and top-rounded white backgrounds share a pattern of name but not adjacent ids:
     * 2131231606 and 2131231609, 3 apart.
     */
    public static final int bg_white_bottom_round10_sp = 2131231606;

    public static final int bg_white_top_round10_sp = 2131231609;

    public static final int black_dot = 2131231611;

    public static final int black_white = 2131231612;

    /**
     * Six btn_blush_ constants run from 2131231621 to 2131231626. Their order follows the spelling
     * of the suffixes, not any ordering of the colours.
     */
    public static final int btn_blush_fenwei = 2131231621;

    public static final int btn_blush_jianling = 2131231622;

    public static final int btn_blush_mitao = 2131231623;

    public static final int btn_blush_richang = 2131231624;

    public static final int btn_blush_rixi = 2131231625;

    public static final int btn_blush_yuanqi = 2131231626;

    /**
     * The four checkbox constants interleave static and animation states in lexical order: checked
     * (2131231627), checked_to_unchecked (2131231628), unchecked (2131231629),
     * unchecked_to_checked (2131231630).
     */
    public static final int btn_checkbox_checked_mtrl = 2131231627;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231628;

    public static final int btn_checkbox_unchecked_mtrl = 2131231629;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231630;

    /**
     * The four eyebrow constants occupy 2131231633 to 2131231636. The values 2131231631 and
     * 2131231632 before them are not used here.
     */
    public static final int btn_eyebrow_darkbrown = 2131231633;

    public static final int btn_eyebrow_gentleblack = 2131231634;

    public static final int btn_eyebrow_softbrown = 2131231635;

    public static final int btn_eyebrow_softpinkbrown = 2131231636;

    /**
     * btn_gs_ (2131231640 to 2131231643), btn_lip_ (2131231644 to 2131231649) and btn_radio_
     * (2131231650 to 2131231653) form one unbroken run of 14 values. The boundary between series
     * therefore cannot be found from a gap.
     */
    public static final int btn_gs_blue = 2131231640;

    public static final int btn_gs_green = 2131231641;

    public static final int btn_gs_red = 2131231642;

    public static final int btn_gs_selected = 2131231643;

    public static final int btn_lip_cameobrown = 2131231644;

    public static final int btn_lip_caramel = 2131231645;

    public static final int btn_lip_crimson = 2131231646;

    public static final int btn_lip_red = 2131231647;

    public static final int btn_lip_softpink = 2131231648;

    public static final int btn_lip_yuanqiorange = 2131231649;

    /**
     * The radio button constants follow the same lexical interleave as the checkbox ones: off,
     * off_to_on, on, on_to_off, at 2131231650 through 2131231653.
     */
    public static final int btn_radio_off_mtrl = 2131231650;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231651;

    public static final int btn_radio_on_mtrl = 2131231652;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231653;

    /**
     * The color_ constants start at 2131231663, 10 above btn_radio_on_to_off_mtrl_animation
     * (2131231653), and run for seven values to 2131231669.
     */
    public static final int color_fb_filter_item_cover_selector = 2131231663;

    public static final int color_fb_filter_item_text_selector = 2131231664;

    public static final int color_ht_selector = 2131231665;

    public static final int color_reset_text_black = 2131231666;

    public static final int color_reset_text_white = 2131231667;

    public static final int color_ti_selector_tab_dark = 2131231668;

    public static final int color_ti_selector_tab_white = 2131231669;

    /**
     * The common_ series runs from 2131231670 to 2131231690, except that 2131231674 is unused
     * between common_bg_gray_round_sp (2131231673) and common_bg_pink_num_sp (2131231675).
     */
    public static final int common_bg_ff4674_round70_sp = 2131231670;

    public static final int common_bg_gray_f3f4f6_30r = 2131231671;

    public static final int common_bg_gray_round = 2131231672;

    public static final int common_bg_gray_round_sp = 2131231673;

    public static final int common_bg_pink_num_sp = 2131231675;

    public static final int common_bg_pink_oval_shape = 2131231676;

    public static final int common_bg_pink_round10_sp = 2131231677;

    /**
     * Lexical order puts round30 (2131231678) before round5 (2131231679), because "3" sorts before
     * "5". The radius digits in the names do not follow the order of the values.
     */
    public static final int common_bg_pink_round30_sp = 2131231678;

    public static final int common_bg_pink_round5_sp = 2131231679;

    public static final int common_bg_pink_shade16_sp = 2131231680;

    public static final int common_bg_pink_shade25_sp = 2131231681;

    public static final int common_bg_theme_shade25_sp = 2131231682;

    public static final int common_bg_toast_shape = 2131231683;

    public static final int common_bg_white_cricle30_sp = 2131231684;

    public static final int common_bg_white_round10_sp = 2131231685;

    public static final int common_bg_white_round15_sp = 2131231686;

    public static final int common_bg_white_round16_sp = 2131231687;

    public static final int common_bg_white_round20_sp = 2131231688;

    public static final int common_bg_white_round30_sp = 2131231689;

    public static final int common_round_rect_bg_no_stroke = 2131231690;

    /**
     * Six design_ constants run consecutively from 2131231692 to 2131231697.
     */
    public static final int design_bottom_navigation_item_background = 2131231692;

    public static final int design_fab_background = 2131231693;

    public static final int design_ic_visibility = 2131231694;

    public static final int design_ic_visibility_off = 2131231695;

    public static final int design_password_eye = 2131231696;

    public static final int design_snackbar_background = 2131231697;

    /**
     * These five neighbouring names take 2131231699, 2131231700, 2131231702, 2131231703 and
     * 2131231704, skipping 2131231701.
     */
    public static final int dialog_insert_bg = 2131231699;

    public static final int dialog_origin_shape = 2131231700;

    public static final int divider = 2131231702;

    public static final int edit_code_bg = 2131231703;

    public static final int edit_cursor_style = 2131231704;

    /**
     * hms_core_icon is 2131231746, 42 above edit_cursor_style (2131231704).
     */
    public static final int hms_core_icon = 2131231746;

    /**
     * The ht_ names form a 22-value run from 2131231748 to 2131231769 in lexical order. The
     * hw_cloud_ run continues from 2131231770 with no gap.
     */
    public static final int ht_bkmh_icon = 2131231748;

    public static final int ht_dgfp_icon = 2131231749;

    public static final int ht_fgj_icon = 2131231750;

    public static final int ht_hbdy_icon = 2131231751;

    public static final int ht_hjcy_icon = 2131231752;

    public static final int ht_jgg_icon = 2131231753;

    public static final int ht_lhcq_icon = 2131231754;

    public static final int ht_maoboli_icon = 2131231755;

    public static final int ht_mfjm_icon = 2131231756;

    public static final int ht_mhfp_icon = 2131231757;

    public static final int ht_nhd_icon = 2131231758;

    public static final int ht_qcdd_icon = 2131231759;

    public static final int ht_sanfp_icon = 2131231760;

    public static final int ht_sbl_icon = 2131231761;

    public static final int ht_sfp_icon = 2131231762;

    public static final int ht_sjsh_icon = 2131231763;

    public static final int ht_spjx_icon = 2131231764;

    public static final int ht_tymx_icon = 2131231765;

    public static final int ht_xcdd_icon = 2131231766;

    public static final int ht_xnjx_icon = 2131231767;

    public static final int ht_yjlg_icon = 2131231768;

    public static final int ht_yuantu_icon = 2131231769;

    /**
     * Eleven hw_cloud_ constants fill 2131231770 to 2131231780. Each _blue variant lands directly
     * after its plain name, because the added suffix sorts immediately after the shorter name.
     */
    public static final int hw_cloud_dialog_bg = 2131231770;

    public static final int hw_cloud_dialog_button_bg = 2131231771;

    public static final int hw_cloud_dialog_button_bg_blue = 2131231772;

    public static final int hw_cloud_dialog_button_bg_without_insert = 2131231773;

    public static final int hw_cloud_dialog_button_bg_without_insert_blue = 2131231774;

    public static final int hw_cloud_dialog_button_normal = 2131231775;

    public static final int hw_cloud_dialog_button_normal_blue = 2131231776;

    public static final int hw_cloud_dialog_button_pressed = 2131231777;

    public static final int hw_cloud_dialog_button_pressed_blue = 2131231778;

    public static final int hw_cloud_dialog_divider = 2131231779;

    public static final int hw_cloud_dialog_insert = 2131231780;

    /**
     * The ic_blurriness and ic_blurrness names sort as separate groups: 2131231811 to 2131231817,
     * then 2131231818 to 2131231820.
     */
    public static final int ic_blurriness_black = 2131231811;

    public static final int ic_blurriness_black_normal = 2131231812;

    public static final int ic_blurriness_black_selected = 2131231813;

    public static final int ic_blurriness_vague_black = 2131231814;

    public static final int ic_blurriness_white = 2131231815;

    public static final int ic_blurriness_white_normal = 2131231816;

    public static final int ic_blurriness_white_selected = 2131231817;

    public static final int ic_blurrness_precise_black = 2131231818;

    public static final int ic_blurrness_precise_white = 2131231819;

    public static final int ic_blurrness_vague_white = 2131231820;

    /**
     * ic_brightness_black and ic_brightness_white take 2131231821 and 2131231822. The next
     * constant, ic_cheek_bone_thinning_black, is 2131231833, 11 higher.
     */
    public static final int ic_brightness_black = 2131231821;

    public static final int ic_brightness_white = 2131231822;

    /**
     * In these paired icons the _white member is always the _black member plus 1: for example
     * 2131231833 and 2131231834, or 2131231841 and 2131231842. This holds because nothing sorts
     * between the two names. The pairs are packed end to end until 2131231845, which is skipped
     * before ic_clearness_black.
     */
    public static final int ic_cheek_bone_thinning_black = 2131231833;

    public static final int ic_cheek_bone_thinning_white = 2131231834;

    public static final int ic_cheek_narrowing_black = 2131231835;

    public static final int ic_cheek_narrowing_white = 2131231836;

    public static final int ic_cheek_shortening_black = 2131231837;

    public static final int ic_cheek_shortening_white = 2131231838;

    public static final int ic_cheek_thinning_black = 2131231839;

    public static final int ic_cheek_thinning_white = 2131231840;

    public static final int ic_chin_trimming_black = 2131231841;

    public static final int ic_chin_trimming_white = 2131231842;

    public static final int ic_circle_eyes_black = 2131231843;

    public static final int ic_circle_eyes_white = 2131231844;

    public static final int ic_clearness_black = 2131231846;

    public static final int ic_clearness_white = 2131231847;

    public static final int ic_dark_circle_black = 2131231862;

    public static final int ic_dark_circle_white = 2131231863;

    /**
     * The six plain dice faces are consecutive, so ic_dice_k equals 2131231864 + k for k from 1 to
     * 6 (ic_dice_6: 2131231870). The f1 to f4 series continues straight on at 2131231871, so k = 7
     * would land on ic_dice_f1.
     */
    public static final int ic_dice_1 = 2131231865;

    public static final int ic_dice_2 = 2131231866;

    public static final int ic_dice_3 = 2131231867;

    public static final int ic_dice_4 = 2131231868;

    public static final int ic_dice_5 = 2131231869;

    public static final int ic_dice_6 = 2131231870;

    public static final int ic_dice_f1 = 2131231871;

    public static final int ic_dice_f2 = 2131231872;

    public static final int ic_dice_f3 = 2131231873;

    public static final int ic_dice_f4 = 2131231874;

    /**
     * ic_effect_1 to ic_effect_5 take 2131231875 to 2131231879, and ic_effect_n follows at
     * 2131231880, because "n" sorts after the digits.
     */
    public static final int ic_effect_1 = 2131231875;

    public static final int ic_effect_2 = 2131231876;

    public static final int ic_effect_3 = 2131231877;

    public static final int ic_effect_4 = 2131231878;

    public static final int ic_effect_5 = 2131231879;

    public static final int ic_effect_n = 2131231880;

    public static final int ic_eye_corner_enlarging_black = 2131231881;

    public static final int ic_eye_corner_enlarging_white = 2131231882;

    public static final int ic_eye_corner_trimming_black = 2131231883;

    public static final int ic_eye_corner_trimming_white = 2131231884;

    public static final int ic_eye_enlarging_black = 2131231885;

    public static final int ic_eye_enlarging_white = 2131231886;

    public static final int ic_eye_sapcing_black = 2131231887;

    public static final int ic_eye_spacing_white = 2131231888;

    public static final int ic_eyelight_black = 2131231889;

    public static final int ic_eyelight_white = 2131231890;

    public static final int ic_face_lessening_black = 2131231891;

    public static final int ic_face_lessoning_white = 2131231892;

    /**
     * The ic_fb_ constants run from 2131231900 to 2131231905 in lexical order. In that order
     * "selected" precedes "selector", which precedes "green_alpha".
     */
    public static final int ic_fb_filter_selected = 2131231900;

    public static final int ic_fb_filter_selector = 2131231901;

    public static final int ic_fb_green_alpha = 2131231902;

    public static final int ic_fb_transparent = 2131231903;

    public static final int ic_fb_trigger = 2131231904;

    public static final int ic_fb_white = 2131231905;

    /**
     * ic_filter_ has an empty suffix and therefore sorts first, at 2131231906. It starts an
     * 89-value unbroken run that ends at ic_filter_ziran6 (2131231994).
     */
    public static final int ic_filter_ = 2131231906;

    public static final int ic_filter_bailan = 2131231907;

    public static final int ic_filter_biaozhun = 2131231908;

    public static final int ic_filter_bingcha = 2131231909;

    public static final int ic_filter_chaotuo = 2131231910;

    public static final int ic_filter_chuchun = 2131231911;

    public static final int ic_filter_chulian = 2131231912;

    public static final int ic_filter_chunhui = 2131231913;

    public static final int ic_filter_chunzhen = 2131231914;

    public static final int ic_filter_chuxue = 2131231915;

    public static final int ic_filter_fanchase = 2131231916;

    public static final int ic_filter_feiying = 2131231917;

    public static final int ic_filter_fenci = 2131231918;

    public static final int ic_filter_fugu = 2131231919;

    public static final int ic_filter_guangyun = 2131231920;

    public static final int ic_filter_huaijiu = 2131231921;

    public static final int ic_filter_huanse = 2131231922;

    public static final int ic_filter_huanzi = 2131231923;

    public static final int ic_filter_huiyi = 2131231924;

    public static final int ic_filter_jingmi = 2131231925;

    public static final int ic_filter_jiuzhao = 2131231926;

    public static final int ic_filter_langman = 2131231927;

    public static final int ic_filter_lengdan = 2131231928;

    public static final int ic_filter_lengdong = 2131231929;

    public static final int ic_filter_luoxia = 2131231930;

    public static final int ic_filter_mengjing = 2131231931;

    public static final int ic_filter_miaohui = 2131231932;

    public static final int ic_filter_micha = 2131231933;

    public static final int ic_filter_mihuan = 2131231934;

    public static final int ic_filter_mitaowulong = 2131231935;

    public static final int ic_filter_miwu = 2131231936;

    public static final int ic_filter_naixing = 2131231937;

    public static final int ic_filter_nuanyang = 2131231938;

    public static final int ic_filter_qingbao = 2131231939;

    public static final int ic_filter_qingkong = 2131231940;

    public static final int ic_filter_qingmu = 2131231941;

    public static final int ic_filter_qingsha = 2131231942;

    public static final int ic_filter_qingtou = 2131231943;

    public static final int ic_filter_qingwu = 2131231944;

    public static final int ic_filter_qingxin = 2131231945;

    public static final int ic_filter_qingxu = 2131231946;

    public static final int ic_filter_riguang = 2131231947;

    public static final int ic_filter_rixi = 2131231948;

    public static final int ic_filter_rouguang = 2131231949;

    public static final int ic_filter_rouwu = 2131231950;

    /**
     * Lexical order puts sediao10 and sediao11 between sediao1 and sediao2. As a result, sediao1
     * is 2131231951 and sediao2 is 2131231954, not 2131231952, and sediao1 + (n - 1) only gives
     * sediao_n for n = 1.
     */
    public static final int ic_filter_sediao1 = 2131231951;

    public static final int ic_filter_sediao10 = 2131231952;

    public static final int ic_filter_sediao11 = 2131231953;

    public static final int ic_filter_sediao2 = 2131231954;

    public static final int ic_filter_sediao3 = 2131231955;

    public static final int ic_filter_sediao4 = 2131231956;

    public static final int ic_filter_sediao5 = 2131231957;

    public static final int ic_filter_sediao6 = 2131231958;

    public static final int ic_filter_sediao7 = 2131231959;

    public static final int ic_filter_sediao8 = 2131231960;

    public static final int ic_filter_sediao9 = 2131231961;

    public static final int ic_filter_senwu = 2131231962;

    public static final int ic_filter_senxi = 2131231963;

    /**
     * The four shadow filters are consecutive, so ic_filter_shadowk equals 2131231963 + k for k
     * from 1 to 4 (shadow4: 2131231967).
     */
    public static final int ic_filter_shadow1 = 2131231964;

    public static final int ic_filter_shadow2 = 2131231965;

    public static final int ic_filter_shadow3 = 2131231966;

    public static final int ic_filter_shadow4 = 2131231967;

    public static final int ic_filter_shaman = 2131231968;

    public static final int ic_filter_shanjian = 2131231969;

    public static final int ic_filter_shaonv = 2131231970;

    public static final int ic_filter_shuiguang = 2131231971;

    public static final int ic_filter_shuiwu = 2131231972;

    public static final int ic_filter_wenrou = 2131231973;

    public static final int ic_filter_xiangsong = 2131231974;

    public static final int ic_filter_xiari = 2131231975;

    public static final int ic_filter_xinye = 2131231976;

    public static final int ic_filter_yanse = 2131231977;

    public static final int ic_filter_yicai = 2131231978;

    public static final int ic_filter_yuanqi = 2131231979;

    public static final int ic_filter_yuehui = 2131231980;

    public static final int ic_filter_yuese = 2131231981;

    public static final int ic_filter_yueye = 2131231982;

    /**
     * zhigan1 to zhigan5 take 2131231983 to 2131231987, and ziran1 to ziran6 take 2131231989 to
     * 2131231994. ic_filter_zhishedeng sits at 2131231988 between the two series, so one formula
     * across both would be off by one.
     */
    public static final int ic_filter_zhigan1 = 2131231983;

    public static final int ic_filter_zhigan2 = 2131231984;

    public static final int ic_filter_zhigan3 = 2131231985;

    public static final int ic_filter_zhigan4 = 2131231986;

    public static final int ic_filter_zhigan5 = 2131231987;

    public static final int ic_filter_zhishedeng = 2131231988;

    public static final int ic_filter_ziran1 = 2131231989;

    public static final int ic_filter_ziran2 = 2131231990;

    public static final int ic_filter_ziran3 = 2131231991;

    public static final int ic_filter_ziran4 = 2131231992;

    public static final int ic_filter_ziran5 = 2131231993;

    public static final int ic_filter_ziran6 = 2131231994;

    /**
     * ic_forehead_trim_white (2131231996) sorts before ic_forehead_trimming_black (2131231997),
     * because "_" sorts before "m". Here white comes first, unlike the black-then-white pairs
     * above.
     */
    public static final int ic_forehead_trim_white = 2131231996;

    public static final int ic_forehead_trimming_black = 2131231997;

    /**
     * The game icons take 2131232001 to 2131232003. The gift icons that follow are spread out:
     * 2131232007, 2131232009, 2131232010 and 2131232017.
     */
    public static final int ic_game_big = 2131232001;

    public static final int ic_game_close = 2131232002;

    public static final int ic_game_small = 2131232003;

    public static final int ic_gift_anim_shell = 2131232007;

    public static final int ic_gift_combo = 2131232009;

    public static final int ic_gift_combo_shadow = 2131232010;

    public static final int ic_gift_x = 2131232017;

    public static final int ic_head_lessenin_black = 2131232022;

    public static final int ic_head_lessening_white = 2131232023;

    public static final int ic_jaw_bone_thinning_black = 2131232033;

    public static final int ic_jaw_bone_thinning_white = 2131232034;

    public static final int ic_launcher = 2131232035;

    /**
     * Twenty-two ic_makeup_ constants fill 2131232053 to 2131232074. Black/white pairs and single
     * names share one lexical sequence, so a pair's members sit next to each other but the pairs
     * are not evenly spaced.
     */
    public static final int ic_makeup_blush_black = 2131232053;

    public static final int ic_makeup_blush_white = 2131232054;

    public static final int ic_makeup_chayi = 2131232055;

    public static final int ic_makeup_eyebrow_black = 2131232056;

    public static final int ic_makeup_eyebrow_white = 2131232057;

    public static final int ic_makeup_eyelash_black = 2131232058;

    public static final int ic_makeup_eyelash_white = 2131232059;

    public static final int ic_makeup_eyeline_black = 2131232060;

    public static final int ic_makeup_eyeline_white = 2131232061;

    public static final int ic_makeup_eyeshadow_black = 2131232062;

    public static final int ic_makeup_eyeshadow_white = 2131232063;

    public static final int ic_makeup_haomen = 2131232064;

    public static final int ic_makeup_lipstick_black = 2131232065;

    public static final int ic_makeup_lipstick_white = 2131232066;

    public static final int ic_makeup_none = 2131232067;

    public static final int ic_makeup_pupils_black = 2131232068;

    public static final int ic_makeup_pupils_white = 2131232069;

    public static final int ic_makeup_riza = 2131232070;

    public static final int ic_makeup_weixun = 2131232071;

    public static final int ic_makeup_wu = 2131232072;

    public static final int ic_makeup_xiaohua = 2131232073;

    public static final int ic_makeup_yuanqi = 2131232074;

    public static final int ic_mouth_smiling_black = 2131232077;

    /**
     * "trim_white" sorts before "trimming_black", so ic_mouth_trim_white is 2131232078 and
     * ic_mouth_trimming_black is 2131232079. Stem order, not colour order, decides the values
     * here.
     */
    public static final int ic_mouth_trim_white = 2131232078;

    public static final int ic_mouth_trimming_black = 2131232079;

    public static final int ic_mtrl_checked_circle = 2131232080;

    public static final int ic_mtrl_chip_checked_black = 2131232081;

    public static final int ic_mtrl_chip_checked_circle = 2131232082;

    public static final int ic_mtrl_chip_close_circle = 2131232083;

    /**
     * The nasolabial pair takes 2131232087 and 2131232088. The nose icons then run from 2131232090
     * to 2131232096, leaving 2131232089 unused.
     */
    public static final int ic_nasolabial_black = 2131232087;

    public static final int ic_nasolabial_white = 2131232088;

    public static final int ic_nose_apex_lessening_black = 2131232090;

    public static final int ic_nose_apex_lessening_white = 2131232091;

    public static final int ic_nose_enlarging_black = 2131232092;

    public static final int ic_nose_root_enlarging_black = 2131232093;

    public static final int ic_nose_root_enlarging_white = 2131232094;

    public static final int ic_nose_thin_white = 2131232095;

    public static final int ic_nose_thinning_black = 2131232096;

    public static final int ic_philtrum_trimming_black = 2131232098;

    public static final int ic_philtrum_trimming_white = 2131232099;

    /**
     * ic_reset_black is 2131232134, 35 above ic_philtrum_trimming_white (2131232099). Its white
     * partner follows at 2131232135.
     */
    public static final int ic_reset_black = 2131232134;

    public static final int ic_reset_white = 2131232135;

    public static final int ic_rosiness_black = 2131232139;

    public static final int ic_rosiness_white = 2131232140;

    /**
     * ic_sex_female (2131232151) and ic_sex_male (2131232152) are adjacent, because no name in
     * this class sorts between them.
     */
    public static final int ic_sex_female = 2131232151;

    public static final int ic_sex_male = 2131232152;

    public static final int ic_sharpfeatured_black = 2131232157;

    public static final int ic_sharpfeatured_white = 2131232158;

    public static final int ic_sharpness_black = 2131232159;

    public static final int ic_sharpness_white = 2131232160;

    /**
     * ic_shutter_dark is 2131232161. The nine ic_style_ constants then fill 2131232165 to
     * 2131232173, with ic_style_none at 2131232169 in the middle of the run rather than first.
     */
    public static final int ic_shutter_dark = 2131232161;

    public static final int ic_style_bailu = 2131232165;

    public static final int ic_style_gangfeng = 2131232166;

    public static final int ic_style_huximeiren = 2131232167;

    public static final int ic_style_lengdiao = 2131232168;

    public static final int ic_style_none = 2131232169;

    public static final int ic_style_nvtuan = 2131232170;

    public static final int ic_style_qingchunbaihua = 2131232171;

    public static final int ic_style_qingtianzhuang = 2131232172;

    public static final int ic_style_yuanqishaonv = 2131232173;

    public static final int ic_teethwhite_black = 2131232180;

    public static final int ic_teethwhite_white = 2131232181;

    public static final int ic_temple_enlarging_black = 2131232182;

    public static final int ic_temple_enlarging_white = 2131232183;

    /**
     * Eleven ic_ti_ constants occupy 2131232184 to 2131232194. Each face shape's _selected name
     * comes directly before its _unselected_full name, so the unselected value is the selected
     * value plus 1 (round: 2131232189 and 2131232190).
     */
    public static final int ic_ti_classic = 2131232184;

    public static final int ic_ti_classic_selected = 2131232185;

    public static final int ic_ti_classic_unselected_full = 2131232186;

    public static final int ic_ti_long_face_shape_selected = 2131232187;

    public static final int ic_ti_long_face_shape_unselected_full = 2131232188;

    public static final int ic_ti_round_face_shape_selected = 2131232189;

    public static final int ic_ti_round_face_shape_unselected_full = 2131232190;

    public static final int ic_ti_square_face_shape_selected = 2131232191;

    public static final int ic_ti_square_face_shape_unselected_full = 2131232192;

    public static final int ic_ti_thin_face_shape_selected = 2131232193;

    public static final int ic_ti_thin_face_shape_unselected_full = 2131232194;

    /**
     * The v_face, whitebalance and whiteness pairs each follow the black-then-white rule:
     * 2131232197/2131232198, 2131232210/2131232211 and 2131232212/2131232213.
     */
    public static final int ic_v_face_black = 2131232197;

    public static final int ic_v_face_white = 2131232198;

    public static final int ic_whitebalance_black = 2131232210;

    public static final int ic_whitebalance_white = 2131232211;

    public static final int ic_whiteness_black = 2131232212;

    public static final int ic_whiteness_white = 2131232213;

    /**
     * The icon_ family groups many features into four members ordered black_normal,
     * black_selected, white_normal, white_selected. Adding 0, 1, 2 or 3 to the first member gives
     * the others; for blusher, 2131232218 + 3 = 2131232221 is white_selected.
     */
    public static final int icon_blusher_black_normal = 2131232218;

    public static final int icon_blusher_black_selected = 2131232219;

    public static final int icon_blusher_white_normal = 2131232220;

    public static final int icon_blusher_white_selected = 2131232221;

    /**
     * icon_cancel sorts between the blusher and cheek groups at 2131232222. From 2131232223 the
     * cheek and chin groups follow one another every 4 values.
     */
    public static final int icon_cancel = 2131232222;

    public static final int icon_cheek_bone_thinning_black_normal = 2131232223;

    public static final int icon_cheek_bone_thinning_black_selected = 2131232224;

    public static final int icon_cheek_bone_thinning_white_normal = 2131232225;

    public static final int icon_cheek_bone_thinning_white_selected = 2131232226;

    public static final int icon_cheek_narrowing_black_normal = 2131232227;

    public static final int icon_cheek_narrowing_black_selected = 2131232228;

    public static final int icon_cheek_narrowing_white_normal = 2131232229;

    public static final int icon_cheek_narrowing_white_selected = 2131232230;

    public static final int icon_cheek_shortening_black_normal = 2131232231;

    public static final int icon_cheek_shortening_black_selected = 2131232232;

    public static final int icon_cheek_shortening_white_normal = 2131232233;

    public static final int icon_cheek_shortening_white_selected = 2131232234;

    public static final int icon_cheek_thinning_black_normal = 2131232235;

    public static final int icon_cheek_thinning_black_selected = 2131232236;

    public static final int icon_cheek_thinning_white_normal = 2131232237;

    public static final int icon_cheek_thinning_white_selected = 2131232238;

    public static final int icon_cheek_v_shaping_black_normal = 2131232239;

    public static final int icon_cheek_v_shaping_black_selected = 2131232240;

    public static final int icon_cheek_v_shaping_white_normal = 2131232241;

    public static final int icon_cheek_v_shaping_white_selected = 2131232242;

    public static final int icon_chin_trimming_black_normal = 2131232243;

    public static final int icon_chin_trimming_black_selected = 2131232244;

    public static final int icon_chin_trimming_white_normal = 2131232245;

    public static final int icon_chin_trimming_white_selected = 2131232246;

    /**
     * The four-member groups step by 4 from 2131232223 up to dark_circle_lessening at 2131232247.
     * A stride of 4 then predicts 2131232251 for the next group, but
     * icon_eye_corner_enlarging_black_normal is 2131232253, so the stride does not carry across
     * the whole family.
     */
    public static final int icon_dark_circle_lessening_black_normal = 2131232247;

    public static final int icon_dark_circle_lessening_black_selected = 2131232248;

    public static final int icon_dark_circle_lessening_white_normal = 2131232249;

    public static final int icon_dark_circle_lessening_white_selected = 2131232250;

    public static final int icon_eye_corner_enlarging_black_normal = 2131232253;

    public static final int icon_eye_corner_enlarging_black_selected = 2131232254;

    public static final int icon_eye_corner_enlarging_white_normal = 2131232255;

    public static final int icon_eye_corner_enlarging_white_selected = 2131232256;

    public static final int icon_eye_corner_trimming_black_normal = 2131232257;

    public static final int icon_eye_corner_trimming_black_selected = 2131232258;

    public static final int icon_eye_corner_trimming_white_normal = 2131232259;

    public static final int icon_eye_corner_trimming_white_selected = 2131232260;

    public static final int icon_eye_enlarging_black_normal = 2131232261;

    public static final int icon_eye_enlarging_black_selected = 2131232262;

    public static final int icon_eye_enlarging_white_normal = 2131232263;

    public static final int icon_eye_enlarging_white_selected = 2131232264;

    public static final int icon_eye_round_black_normal = 2131232265;

    public static final int icon_eye_round_black_selected = 2131232266;

    public static final int icon_eye_round_white_normal = 2131232267;

    public static final int icon_eye_round_white_selected = 2131232268;

    public static final int icon_eye_space_trimming_black_normal = 2131232269;

    public static final int icon_eye_space_trimming_black_selected = 2131232270;

    public static final int icon_eye_space_trimming_white_normal = 2131232271;

    public static final int icon_eye_space_trimming_white_selected = 2131232272;

    public static final int icon_eyebrow_black_normal = 2131232273;

    public static final int icon_eyebrow_black_selected = 2131232274;

    public static final int icon_eyebrow_white_normal = 2131232275;

    public static final int icon_eyebrow_white_selected = 2131232276;

    public static final int icon_eyelash_black_normal = 2131232277;

    public static final int icon_eyelash_black_selected = 2131232278;

    public static final int icon_eyelash_white_normal = 2131232279;

    public static final int icon_eyelash_white_selected = 2131232280;

    public static final int icon_eyelight_black_normal = 2131232281;

    public static final int icon_eyelight_black_selected = 2131232282;

    public static final int icon_eyelight_white_normal = 2131232283;

    public static final int icon_eyelight_white_selected = 2131232284;

    public static final int icon_eyeline_black_normal = 2131232285;

    public static final int icon_eyeline_black_selected = 2131232286;

    public static final int icon_eyeline_white_normal = 2131232287;

    public static final int icon_eyeline_white_selected = 2131232288;

    public static final int icon_eyeshadow_black_normal = 2131232289;

    public static final int icon_eyeshadow_black_selected = 2131232290;

    public static final int icon_eyeshadow_white_normal = 2131232291;

    public static final int icon_eyeshadow_white_selected = 2131232292;

    public static final int icon_face_lessening_black_normal = 2131232293;

    public static final int icon_face_lessening_black_selected = 2131232294;

    public static final int icon_face_lessening_white_normal = 2131232295;

    public static final int icon_face_lessening_white_selected = 2131232296;

    /**
     * icon_filter_item_selected is 2131232297. The forehead group starts at 2131232299, and the
     * func icons continue after it at 2131232303.
     */
    public static final int icon_filter_item_selected = 2131232297;

    public static final int icon_forehead_trimming_black_normal = 2131232299;

    public static final int icon_forehead_trimming_black_selected = 2131232300;

    public static final int icon_forehead_trimming_white_normal = 2131232301;

    public static final int icon_forehead_trimming_white_selected = 2131232302;

    /**
     * Eight icon_func_ constants run from 2131232303 to 2131232310. The funny icon run follows
     * without a gap.
     */
    public static final int icon_func_aiportrait = 2131232303;

    public static final int icon_func_arprops = 2131232304;

    public static final int icon_func_beauty = 2131232305;

    public static final int icon_func_beautymakeup = 2131232306;

    public static final int icon_func_body = 2131232307;

    public static final int icon_func_filter = 2131232308;

    public static final int icon_func_gesture = 2131232309;

    public static final int icon_func_hair = 2131232310;

    /**
     * The icon_funny_ constants form a 54-value run from 2131232311 to 2131232364. Alien, bighead,
     * bigmouth and bignose each have six members (plain, normal and selected for black, then for
     * white), so they start at 2131232311, 2131232317, 2131232323 and 2131232329.
     */
    public static final int icon_funny_alien_black = 2131232311;

    public static final int icon_funny_alien_black_normal = 2131232312;

    public static final int icon_funny_alien_black_selected = 2131232313;

    public static final int icon_funny_alien_white = 2131232314;

    public static final int icon_funny_alien_white_normal = 2131232315;

    public static final int icon_funny_alien_white_selected = 2131232316;

    public static final int icon_funny_bighead_black = 2131232317;

    public static final int icon_funny_bighead_black_normal = 2131232318;

    public static final int icon_funny_bighead_black_selected = 2131232319;

    public static final int icon_funny_bighead_white = 2131232320;

    public static final int icon_funny_bighead_white_normal = 2131232321;

    public static final int icon_funny_bighead_white_selected = 2131232322;

    public static final int icon_funny_bigmouth_black = 2131232323;

    public static final int icon_funny_bigmouth_black_normal = 2131232324;

    public static final int icon_funny_bigmouth_black_selected = 2131232325;

    public static final int icon_funny_bigmouth_white = 2131232326;

    public static final int icon_funny_bigmouth_white_normal = 2131232327;

    public static final int icon_funny_bigmouth_white_selected = 2131232328;

    public static final int icon_funny_bignose_black = 2131232329;

    public static final int icon_funny_bignose_black_normal = 2131232330;

    public static final int icon_funny_bignose_black_selected = 2131232331;

    public static final int icon_funny_bignose_white = 2131232332;

    public static final int icon_funny_bignose_white_normal = 2131232333;

    public static final int icon_funny_bignose_white_selected = 2131232334;

    /**
     * This single constant at 2131232335 shifts the six-step pattern. icon_funny_none therefore
     * begins at 2131232336, not at a multiple of six from 2131232311.
     */
    public static final int icon_funny_bpearface_black_normal = 2131232335;

    public static final int icon_funny_none_black = 2131232336;

    public static final int icon_funny_none_black_normal = 2131232337;

    public static final int icon_funny_none_black_selected = 2131232338;

    public static final int icon_funny_none_white = 2131232339;

    public static final int icon_funny_none_white_normal = 2131232340;

    public static final int icon_funny_none_white_selected = 2131232341;

    public static final int icon_funny_pearface_black = 2131232342;

    public static final int icon_funny_pearface_black_selected = 2131232343;

    public static final int icon_funny_pearface_white = 2131232344;

    public static final int icon_funny_pearface_white_normal = 2131232345;

    public static final int icon_funny_pearface_white_selected = 2131232346;

    public static final int icon_funny_smalleye_black = 2131232347;

    public static final int icon_funny_smalleye_black_normal = 2131232348;

    public static final int icon_funny_smalleye_black_selected = 2131232349;

    public static final int icon_funny_smalleye_white = 2131232350;

    public static final int icon_funny_smalleye_white_normal = 2131232351;

    public static final int icon_funny_smalleye_white_selected = 2131232352;

    public static final int icon_funny_squareface_black = 2131232353;

    public static final int icon_funny_squareface_black_normal = 2131232354;

    public static final int icon_funny_squareface_black_selected = 2131232355;

    public static final int icon_funny_squareface_white = 2131232356;

    public static final int icon_funny_squareface_white_normal = 2131232357;

    public static final int icon_funny_squareface_white_selected = 2131232358;

    public static final int icon_funny_thinface_black = 2131232359;

    public static final int icon_funny_thinface_black_normal = 2131232360;

    public static final int icon_funny_thinface_black_selected = 2131232361;

    public static final int icon_funny_thinface_white = 2131232362;

    public static final int icon_funny_thinface_white_normal = 2131232363;

    public static final int icon_funny_thinface_white_selected = 2131232364;

    /**
     * Twenty icon_hair_ constants fill 2131232365 to 2131232384. icon_hair_yuantu sorts last, at
     * 2131232384.
     */
    public static final int icon_hair_fengmizong = 2131232365;

    public static final int icon_hair_fenmeitianzong = 2131232366;

    public static final int icon_hair_fugumeigui = 2131232367;

    public static final int icon_hair_jiaotangzong = 2131232368;

    public static final int icon_hair_kongquelan = 2131232369;

    public static final int icon_hair_luoriju = 2131232370;

    public static final int icon_hair_meiguijin = 2131232371;

    public static final int icon_hair_qianjinzong = 2131232372;

    public static final int icon_hair_qiaokeli = 2131232373;

    public static final int icon_hair_qingmuzong = 2131232374;

    public static final int icon_hair_shenmeigui = 2131232375;

    public static final int icon_hair_shenmizi = 2131232376;

    public static final int icon_hair_wumailanhui = 2131232377;

    public static final int icon_hair_wumaixiangyu = 2131232378;

    public static final int icon_hair_yamabaijin = 2131232379;

    public static final int icon_hair_yamahuizong = 2131232380;

    public static final int icon_hair_yamaqianhui = 2131232381;

    public static final int icon_hair_yamaqianju = 2131232382;

    public static final int icon_hair_yanhuiwuzi = 2131232383;

    public static final int icon_hair_yuantu = 2131232384;

    /**
     * The head lessening group (2131232385 to 2131232388) is followed by the two home shutter
     * icons and icon_ht_none_sticker at 2131232391, before the image groups begin.
     */
    public static final int icon_head_lessening_black_normal = 2131232385;

    public static final int icon_head_lessening_black_selected = 2131232386;

    public static final int icon_head_lessening_white_normal = 2131232387;

    public static final int icon_head_lessening_white_selected = 2131232388;

    public static final int icon_home_shutter_dark = 2131232389;

    public static final int icon_home_shutter_light = 2131232390;

    public static final int icon_ht_none_sticker = 2131232391;

    /**
     * Three image groups of four members each (brightness, clearness, sharpness) fill 2131232392
     * to 2131232403 without a gap.
     */
    public static final int icon_image_brightness_black_normal = 2131232392;

    public static final int icon_image_brightness_black_selected = 2131232393;

    public static final int icon_image_brightness_white_normal = 2131232394;

    public static final int icon_image_brightness_white_selected = 2131232395;

    public static final int icon_image_clearness_black_normal = 2131232396;

    public static final int icon_image_clearness_black_selected = 2131232397;

    public static final int icon_image_clearness_white_normal = 2131232398;

    public static final int icon_image_clearness_white_selected = 2131232399;

    public static final int icon_image_sharpness_black_normal = 2131232400;

    public static final int icon_image_sharpness_black_selected = 2131232401;

    public static final int icon_image_sharpness_white_normal = 2131232402;

    public static final int icon_image_sharpness_white_selected = 2131232403;

    public static final int icon_jaw_bone_thinning_black_normal = 2131232404;

    public static final int icon_jaw_bone_thinning_black_selected = 2131232405;

    public static final int icon_jaw_bone_thinning_white_normal = 2131232406;

    public static final int icon_jaw_bone_thinning_white_selected = 2131232407;

    public static final int icon_lipstick_black_normal = 2131232408;

    public static final int icon_lipstick_black_selected = 2131232409;

    public static final int icon_lipstick_white_normal = 2131232410;

    public static final int icon_lipstick_white_selected = 2131232411;

    /**
     * icon_makeup_back (2131232412) and icon_makeup_none (2131232413) sit just before five
     * icon_mask_ constants at 2131232414 to 2131232418.
     */
    public static final int icon_makeup_back = 2131232412;

    public static final int icon_makeup_none = 2131232413;

    public static final int icon_mask_blue = 2131232414;

    public static final int icon_mask_bluebird = 2131232415;

    public static final int icon_mask_green = 2131232416;

    public static final int icon_mask_tiger_bai = 2131232417;

    public static final int icon_mask_tiger_huang = 2131232418;

    /**
     * This group has five members, because a plain _white name sorts between black_selected and
     * white_normal. The group spans 2131232419 to 2131232423, and icon_mouth_trimming_black_normal
     * starts at 2131232424, not at the 2131232423 a stride of 4 would predict.
     */
    public static final int icon_mouth_smiling_black_normal = 2131232419;

    public static final int icon_mouth_smiling_black_selected = 2131232420;

    public static final int icon_mouth_smiling_white = 2131232421;

    public static final int icon_mouth_smiling_white_normal = 2131232422;

    public static final int icon_mouth_smiling_white_selected = 2131232423;

    public static final int icon_mouth_trimming_black_normal = 2131232424;

    public static final int icon_mouth_trimming_black_selected = 2131232425;

    public static final int icon_mouth_trimming_white_normal = 2131232426;

    public static final int icon_mouth_trimming_white_selected = 2131232427;

    public static final int icon_nasolabial_lessening_black_normal = 2131232428;

    public static final int icon_nasolabial_lessening_black_selected = 2131232429;

    public static final int icon_nasolabial_lessening_white_normal = 2131232430;

    public static final int icon_nasolabial_lessening_white_selected = 2131232431;

    public static final int icon_nose_apex_lessening_black_normal = 2131232432;

    public static final int icon_nose_apex_lessening_black_selected = 2131232433;

    public static final int icon_nose_apex_lessening_white_normal = 2131232434;

    public static final int icon_nose_apex_lessening_white_selected = 2131232435;

    public static final int icon_nose_enlarging_black_normal = 2131232436;

    public static final int icon_nose_enlarging_black_selected = 2131232437;

    /**
     * Like mouth_smiling, nose_enlarging has a plain _white member (2131232438), so its group
     * spans five values, 2131232436 to 2131232440.
     */
    public static final int icon_nose_enlarging_white = 2131232438;

    public static final int icon_nose_enlarging_white_normal = 2131232439;

    public static final int icon_nose_enlarging_white_selected = 2131232440;

    public static final int icon_nose_root_enlarging_black_normal = 2131232441;

    public static final int icon_nose_root_enlarging_black_selected = 2131232442;

    public static final int icon_nose_root_enlarging_white_normal = 2131232443;

    public static final int icon_nose_root_enlarging_white_selected = 2131232444;

    public static final int icon_nose_thinning_black_normal = 2131232445;

    public static final int icon_nose_thinning_black_selected = 2131232446;

    public static final int icon_nose_thinning_white_normal = 2131232447;

    public static final int icon_nose_thinning_white_selected = 2131232448;

    public static final int icon_philtrum_trimming_black_normal = 2131232449;

    public static final int icon_philtrum_trimming_black_selected = 2131232450;

    public static final int icon_philtrum_trimming_white_normal = 2131232451;

    public static final int icon_philtrum_trimming_white_selected = 2131232452;

    /**
     * icon_placeholder is 2131232453 and the pupils group follows at 2131232454.
     * icon_restore_all_black then skips to 2131232459.
     */
    public static final int icon_placeholder = 2131232453;

    public static final int icon_pupils_black_normal = 2131232454;

    public static final int icon_pupils_black_selected = 2131232455;

    public static final int icon_pupils_white_normal = 2131232456;

    public static final int icon_pupils_white_selected = 2131232457;

    public static final int icon_restore_all_black = 2131232459;

    public static final int icon_restore_all_white = 2131232460;

    /**
     * The sharpfeatured group (2131232463 to 2131232466), the two shutter icons (2131232467 and
     * 2131232468) and the two skin groups (2131232469 to 2131232476) form one unbroken run.
     */
    public static final int icon_sharpfeatured_black_normal = 2131232463;

    public static final int icon_sharpfeatured_black_selected = 2131232464;

    public static final int icon_sharpfeatured_white_normal = 2131232465;

    public static final int icon_sharpfeatured_white_selected = 2131232466;

    public static final int icon_shutter = 2131232467;

    public static final int icon_shutter_light = 2131232468;

    public static final int icon_skin_rosiness_black_normal = 2131232469;

    public static final int icon_skin_rosiness_black_selected = 2131232470;

    public static final int icon_skin_rosiness_white_normal = 2131232471;

    public static final int icon_skin_rosiness_white_selected = 2131232472;

    public static final int icon_skin_whitening_black_normal = 2131232473;

    public static final int icon_skin_whitening_black_selected = 2131232474;

    public static final int icon_skin_whitening_white_normal = 2131232475;

    public static final int icon_skin_whitening_white_selected = 2131232476;

    /**
     * Fifty-one icon_sticker_effect_ constants fill 2131232477 to 2131232527. The _none entry
     * sorts by spelling to 2131232505, 28 above the first member, so the lowest value in the run
     * is not the none entry.
     */
    public static final int icon_sticker_effect_apple = 2131232477;

    public static final int icon_sticker_effect_appletree = 2131232478;

    public static final int icon_sticker_effect_buding = 2131232479;

    public static final int icon_sticker_effect_cheer = 2131232480;

    public static final int icon_sticker_effect_chushimao = 2131232481;

    public static final int icon_sticker_effect_daxiang = 2131232482;

    public static final int icon_sticker_effect_dogdog = 2131232483;

    public static final int icon_sticker_effect_erji = 2131232484;

    public static final int icon_sticker_effect_fdj = 2131232485;

    public static final int icon_sticker_effect_huahuan = 2131232486;

    /**
     * An unsuffixed name sorts directly before its "1" variant. huahuan and huahuan1 are
     * 2131232486 and 2131232487, and laoshu/laoshu1 and yeah/yeah1 follow the same pattern.
     */
    public static final int icon_sticker_effect_huahuan1 = 2131232487;

    public static final int icon_sticker_effect_huangguan = 2131232488;

    public static final int icon_sticker_effect_hudie = 2131232489;

    public static final int icon_sticker_effect_hudiejie = 2131232490;

    public static final int icon_sticker_effect_huluobo = 2131232491;

    public static final int icon_sticker_effect_huzi = 2131232492;

    public static final int icon_sticker_effect_jiafei = 2131232493;

    public static final int icon_sticker_effect_jixie = 2131232494;

    public static final int icon_sticker_effect_kaola = 2131232495;

    public static final int icon_sticker_effect_kt = 2131232496;

    public static final int icon_sticker_effect_lan = 2131232497;

    public static final int icon_sticker_effect_laoshu = 2131232498;

    public static final int icon_sticker_effect_laoshu1 = 2131232499;

    public static final int icon_sticker_effect_lu = 2131232500;

    public static final int icon_sticker_effect_maimai = 2131232501;

    public static final int icon_sticker_effect_maliao = 2131232502;

    public static final int icon_sticker_effect_mao = 2131232503;

    public static final int icon_sticker_effect_mifeng = 2131232504;

    public static final int icon_sticker_effect_none = 2131232505;

    public static final int icon_sticker_effect_red = 2131232506;

    public static final int icon_sticker_effect_shengdan = 2131232507;

    public static final int icon_sticker_effect_shengrimao = 2131232508;

    public static final int icon_sticker_effect_star = 2131232509;

    public static final int icon_sticker_effect_tianshi = 2131232510;

    public static final int icon_sticker_effect_tu = 2131232511;

    public static final int icon_sticker_effect_tuzi = 2131232512;

    public static final int icon_sticker_effect_tuzifagu = 2131232513;

    public static final int icon_sticker_effect_xiaogou = 2131232514;

    public static final int icon_sticker_effect_xiaolu = 2131232515;

    public static final int icon_sticker_effect_xiaomao = 2131232516;

    public static final int icon_sticker_effect_xiaoxiong = 2131232517;

    public static final int icon_sticker_effect_xiaoxiongmao = 2131232518;

    public static final int icon_sticker_effect_xiaoyang = 2131232519;

    public static final int icon_sticker_effect_xiaozhu = 2131232520;

    public static final int icon_sticker_effect_xinchun = 2131232521;

    public static final int icon_sticker_effect_xiong = 2131232522;

    public static final int icon_sticker_effect_yaya = 2131232523;

    public static final int icon_sticker_effect_yeah = 2131232524;

    public static final int icon_sticker_effect_yeah1 = 2131232525;

    public static final int icon_sticker_effect_yusan = 2131232526;

    public static final int icon_sticker_effect_zhu = 2131232527;

    /**
     * Eleven icon_sticker_ constants continue straight on from icon_sticker_effect_zhu, at
     * 2131232528 to 2131232538. "effect_" sorts before every one of these suffixes.
     */
    public static final int icon_sticker_kaola = 2131232528;

    public static final int icon_sticker_laoshu = 2131232529;

    public static final int icon_sticker_lu = 2131232530;

    public static final int icon_sticker_mao = 2131232531;

    public static final int icon_sticker_shengdan = 2131232532;

    public static final int icon_sticker_tuzi = 2131232533;

    public static final int icon_sticker_xiaogou = 2131232534;

    public static final int icon_sticker_xiaolu = 2131232535;

    public static final int icon_sticker_xiaomao = 2131232536;

    public static final int icon_sticker_xiaozhu = 2131232537;

    public static final int icon_sticker_xinchun = 2131232538;

    /**
     * Teethwhite (2131232540 to 2131232543) and temple enlarging (2131232544 to 2131232547) are
     * adjacent four-member groups. Watermark starts at 2131232549.
     */
    public static final int icon_teethwhite_black_normal = 2131232540;

    public static final int icon_teethwhite_black_selected = 2131232541;

    public static final int icon_teethwhite_white_normal = 2131232542;

    public static final int icon_teethwhite_white_selected = 2131232543;

    public static final int icon_temple_enlarging_black_normal = 2131232544;

    public static final int icon_temple_enlarging_black_selected = 2131232545;

    public static final int icon_temple_enlarging_white_normal = 2131232546;

    public static final int icon_temple_enlarging_white_selected = 2131232547;

    public static final int icon_watermark_delete = 2131232549;

    public static final int icon_watermark_rotate = 2131232550;

    public static final int icon_watermark_upload = 2131232551;

    public static final int icon_watermark_upload_delete = 2131232552;

    public static final int icon_white_balance_black_normal = 2131232553;

    public static final int icon_white_balance_black_selected = 2131232554;

    public static final int img = 2131232555;

    /**
     * The four face-shape names are far apart: long_face_shape is 2131232564, round 2131232922,
     * square 2131232963 and thin 2131233007. Only the leading letter decides where each lands, so
     * long to thin spans 443.
     */
    public static final int long_face_shape = 2131232564;

    /**
     * Seven material_ic_ constants fill 2131232577 to 2131232583. The mtrl_ constants follow at
     * 2131232610 to 2131232618.
     */
    public static final int material_ic_calendar_black_24dp = 2131232577;

    public static final int material_ic_clear_black_24dp = 2131232578;

    public static final int material_ic_edit_black_24dp = 2131232579;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232580;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232581;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131232582;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131232583;

    public static final int mtrl_dialog_background = 2131232610;

    public static final int mtrl_dropdown_arrow = 2131232611;

    public static final int mtrl_ic_arrow_drop_down = 2131232612;

    public static final int mtrl_ic_arrow_drop_up = 2131232613;

    public static final int mtrl_ic_cancel = 2131232614;

    public static final int mtrl_ic_error = 2131232615;

    public static final int mtrl_popupmenu_background = 2131232616;

    public static final int mtrl_popupmenu_background_dark = 2131232617;

    public static final int mtrl_tabs_default_indicator = 2131232618;

    public static final int navigation_empty_icon = 2131232626;

    /**
     * The notification constants start 188 above navigation_empty_icon (2131232626). They run
     * 2131232814 to 2131232820, skip 2131232821, then continue 2131232822 to 2131232826.
     */
    public static final int notification_action_background = 2131232814;

    public static final int notification_bg = 2131232815;

    public static final int notification_bg_low = 2131232816;

    public static final int notification_bg_low_normal = 2131232817;

    public static final int notification_bg_low_pressed = 2131232818;

    public static final int notification_bg_normal = 2131232819;

    public static final int notification_bg_normal_pressed = 2131232820;

    public static final int notification_icon_background = 2131232822;

    public static final int notification_template_icon_bg = 2131232823;

    public static final int notification_template_icon_low_bg = 2131232824;

    public static final int notification_tile_bg = 2131232825;

    public static final int notify_panel_notification_icon_bg = 2131232826;

    /**
     * The ten digit constants are consecutive, so number_0 + d equals number_d for d from 0 to 9
     * (number_7: 2131232827 + 7 = 2131232834). Because each value is a separate literal, this
     * holds only while they remain consecutive.
     */
    public static final int number_0 = 2131232827;

    public static final int number_1 = 2131232828;

    public static final int number_2 = 2131232829;

    public static final int number_3 = 2131232830;

    public static final int number_4 = 2131232831;

    public static final int number_5 = 2131232832;

    public static final int number_6 = 2131232833;

    public static final int number_7 = 2131232834;

    public static final int number_8 = 2131232835;

    public static final int number_9 = 2131232836;

    /**
     * Sixty-two ps_ constants fill 2131232846 to 2131232907 without a gap, in lexical order of
     * their suffixes.
     */
    public static final int ps_album_bg = 2131232846;

    public static final int ps_anim_progress = 2131232847;

    public static final int ps_audio_placeholder = 2131232848;

    public static final int ps_btn_left_bottom_selector = 2131232849;

    public static final int ps_btn_left_normal = 2131232850;

    public static final int ps_btn_left_select = 2131232851;

    public static final int ps_btn_right_bottom_selector = 2131232852;

    public static final int ps_btn_right_normal = 2131232853;

    public static final int ps_btn_right_select = 2131232854;

    public static final int ps_btn_selector = 2131232855;

    public static final int ps_cancel_default_bg = 2131232856;

    public static final int ps_checkbox_selector = 2131232857;

    /**
     * "normal", "selected" and "selector" sort in that order, so the three ps_default_num_
     * constants take 2131232858, 2131232859 and 2131232860.
     */
    public static final int ps_default_num_oval_normal = 2131232858;

    public static final int ps_default_num_oval_selected = 2131232859;

    public static final int ps_default_num_selector = 2131232860;

    public static final int ps_dialog_loading_bg = 2131232861;

    public static final int ps_dialog_shadow = 2131232862;

    public static final int ps_gif_tag = 2131232863;

    public static final int ps_ic_audio = 2131232864;

    public static final int ps_ic_audio_placeholder = 2131232865;

    public static final int ps_ic_audio_play = 2131232866;

    public static final int ps_ic_audio_play_cover = 2131232867;

    public static final int ps_ic_audio_stop = 2131232868;

    public static final int ps_ic_back = 2131232869;

    public static final int ps_ic_black_back = 2131232870;

    public static final int ps_ic_camera = 2131232871;

    public static final int ps_ic_default_arrow = 2131232872;

    public static final int ps_ic_delete = 2131232873;

    public static final int ps_ic_editor = 2131232874;

    public static final int ps_ic_fast_play = 2131232875;

    public static final int ps_ic_grey_arrow = 2131232876;

    public static final int ps_ic_no_data = 2131232877;

    public static final int ps_ic_normal = 2131232878;

    public static final int ps_ic_normal_back = 2131232879;

    public static final int ps_ic_placeholder = 2131232880;

    public static final int ps_ic_preview_selected = 2131232881;

    public static final int ps_ic_progress = 2131232882;

    public static final int ps_ic_seek_bar_thumb = 2131232883;

    public static final int ps_ic_selected = 2131232884;

    public static final int ps_ic_shadow_bg = 2131232885;

    public static final int ps_ic_slow_audio = 2131232886;

    public static final int ps_ic_trans_1px = 2131232887;

    public static final int ps_ic_video = 2131232888;

    public static final int ps_ic_video_play = 2131232889;

    public static final int ps_image_placeholder = 2131232890;

    public static final int ps_item_select_bg = 2131232891;

    public static final int ps_layer_progress = 2131232892;

    public static final int ps_num_oval = 2131232893;

    public static final int ps_orange_oval = 2131232894;

    public static final int ps_original_checkbox = 2131232895;

    public static final int ps_original_wechat_normal = 2131232896;

    public static final int ps_original_wechat_selected = 2131232897;

    public static final int ps_preview_checkbox_selector = 2131232898;

    public static final int ps_preview_gallery_bg = 2131232899;

    public static final int ps_preview_gallery_frame = 2131232900;

    public static final int ps_seek_bar_thumb_normal = 2131232901;

    public static final int ps_seek_bar_thumb_pressed = 2131232902;

    public static final int ps_select_complete_bg = 2131232903;

    public static final int ps_select_complete_normal_bg = 2131232904;

    public static final int ps_transparent_space = 2131232905;

    public static final int ps_view_normal = 2131232906;

    public static final int ps_view_press = 2131232907;

    /**
     * From push_pure_close (2131232908) to stat_sys_third_app_notify (2131232964), ids are
     * scattered: 2131232913, 2131232922, 2131232923 and upward. Neighbouring names here are not
     * adjacent numbers.
     */
    public static final int push_pure_close = 2131232908;

    public static final int resource_shangchuan = 2131232913;

    public static final int round_face_shape = 2131232922;

    public static final int sample_footer_loading = 2131232923;

    public static final int sample_footer_loading_progress = 2131232924;

    public static final int selector_bg_white = 2131232928;

    public static final int selector_check = 2131232936;

    public static final int shape_bg_white = 2131232955;

    public static final int shape_bg_white_round = 2131232956;

    public static final int shape_white_circle_shadow = 2131232959;

    public static final int splash_bg = 2131232962;

    public static final int square_face_shape = 2131232963;

    public static final int stat_sys_third_app_notify = 2131232964;

    /**
     * t_progressbar is 2131232999, 35 above stat_sys_third_app_notify. The test_, face-shape,
     * toast and tooltip constants follow at 2131233001 to 2131233010.
     */
    public static final int t_progressbar = 2131232999;

    public static final int test_custom_background = 2131233001;

    public static final int test_level_drawable = 2131233002;

    public static final int thin_face_shape = 2131233007;

    public static final int toast_shape = 2131233008;

    public static final int tooltip_frame_dark = 2131233009;

    public static final int tooltip_frame_light = 2131233010;

    /**
     * Twenty-one ucrop_ constants run from 2131233011 to 2131233031, right after
     * tooltip_frame_light (2131233010). With thin_face_shape, toast_shape and the tooltips,
     * 2131233007 to 2131233031 is one unbroken run.
     */
    public static final int ucrop_crop = 2131233011;

    public static final int ucrop_gallery_bg = 2131233012;

    public static final int ucrop_gallery_current = 2131233013;

    public static final int ucrop_ic_angle = 2131233014;

    public static final int ucrop_ic_crop = 2131233015;

    public static final int ucrop_ic_crop_unselected = 2131233016;

    public static final int ucrop_ic_cross = 2131233017;

    public static final int ucrop_ic_done = 2131233018;

    public static final int ucrop_ic_next = 2131233019;

    public static final int ucrop_ic_reset = 2131233020;

    public static final int ucrop_ic_rotate = 2131233021;

    public static final int ucrop_ic_rotate_unselected = 2131233022;

    public static final int ucrop_ic_scale = 2131233023;

    public static final int ucrop_ic_scale_unselected = 2131233024;

    public static final int ucrop_rotate = 2131233025;

    public static final int ucrop_scale = 2131233026;

    public static final int ucrop_shadow_upside = 2131233027;

    public static final int ucrop_vector_ic_crop = 2131233028;

    public static final int ucrop_vector_loader = 2131233029;

    public static final int ucrop_vector_loader_animated = 2131233030;

    public static final int ucrop_wrapper_controls_shape = 2131233031;

    /**
     * The upsdk_ constants are the highest values, 2131233053 to 2131233056. The largest leaves
     * 16250591 below Integer.MAX_VALUE (2147483647), and every value here is positive, so none
     * equals 0 or any negative int.
     */
    public static final int upsdk_cancel_bg = 2131233053;

    public static final int upsdk_cancel_normal = 2131233054;

    public static final int upsdk_cancel_pressed_bg = 2131233055;

    public static final int upsdk_third_download_bg = 2131233056;

    /**
     * The private constructor, together with final on the class, means no code outside this class
     * can create an instance or declare a subclass. Every member is read statically through the
     * class name.
     */
    private R$drawable() {}
}
