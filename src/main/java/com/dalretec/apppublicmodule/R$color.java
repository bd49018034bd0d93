/*
 * Holds integer IDs for color resources so Java code can name a color by a constant instead of a
 * raw number. Each field is a compile-time int in Android's packed resource ID layout. A caller
 * hands one to Resources or ContextCompat at run time to get the actual ARGB value or color state
 * list. The class holds no mutable state and no behavior, and its private constructor keeps it
 * from being instantiated, so no call order applies.
 */
package com.dalretec.apppublicmodule;

/**
 * Every field is a resource ID, not a color. Passing one straight to setBackgroundColor or
 * Paint.setColor paints whatever that integer encodes as ARGB. For example, 0x7f060028 would be
 * read with an alpha byte of 0x7f, about half opacity, instead of the color the name refers to.
 * Resolve the ID first, for example with ContextCompat.getColor(context, R$color.black).
 */
public final class R$color {
    /**
     * Values use the 0xPPTTEEEE layout: package byte 0x7f, type byte 0x06 shared by every field
     * here, and a 16-bit entry index. Here that gives entry 0x0001. Because these are static final
     * ints with constant initializers, javac copies the number into each class that reads them. A
     * caller compiled against an older value keeps that old number until it is recompiled.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060003;
    public static final int abc_btn_colored_text_material = 0x7f060004;
    public static final int abc_color_highlight_material = 0x7f060005;
    public static final int abc_decor_view_status_guard = 0x7f060006;
    public static final int abc_decor_view_status_guard_light = 0x7f060007;
    public static final int abc_hint_foreground_material_dark = 0x7f060008;
    public static final int abc_hint_foreground_material_light = 0x7f060009;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000a;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000b;
    public static final int abc_primary_text_material_dark = 0x7f06000c;
    public static final int abc_primary_text_material_light = 0x7f06000d;
    public static final int abc_search_url_text = 0x7f06000e;
    public static final int abc_search_url_text_normal = 0x7f06000f;
    public static final int abc_search_url_text_pressed = 0x7f060010;
    public static final int abc_search_url_text_selected = 0x7f060011;
    public static final int abc_secondary_text_material_dark = 0x7f060012;
    public static final int abc_secondary_text_material_light = 0x7f060013;
    public static final int abc_tint_btn_checkable = 0x7f060014;
    public static final int abc_tint_default = 0x7f060015;
    public static final int abc_tint_edittext = 0x7f060016;
    public static final int abc_tint_seek_thumb = 0x7f060017;
    public static final int abc_tint_spinner = 0x7f060018;
    public static final int abc_tint_switch_track = 0x7f060019;
    public static final int accent_material_dark = 0x7f06001a;
    public static final int accent_material_light = 0x7f06001b;
    /**
     * The numbers jump from 0x7f06001b to 0x7f06001f, so IDs are not contiguous across the file.
     * Never compute one constant by adding an offset to another. Always refer to the field by
     * name.
     */
    public static final int androidx_core_ripple_material_light = 0x7f06001f;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f060020;
    public static final int background_floating_material_dark = 0x7f060021;
    public static final int background_floating_material_light = 0x7f060022;
    public static final int background_material_dark = 0x7f060023;
    public static final int background_material_light = 0x7f060024;
    public static final int bg_filter_item_cover_80 = 0x7f060025;
    public static final int bg_guard_layout = 0x7f060026;
    public static final int bg_sticker_download = 0x7f060027;
    /**
     * The hex-looking suffix in names such as black_1A1A1A is only part of the identifier. Nothing
     * in this class checks that the resolved color matches it, so read the actual value from the
     * resource, not from the name.
     */
    public static final int black = 0x7f060028;
    public static final int black_1A1A1A = 0x7f060029;
    public static final int black_1c1d20 = 0x7f06002a;
    /**
     * Entry 0x002b is skipped between black_1c1d20 and black_30151b. The ordering follows the
     * names loosely, ignoring case, rather than forming a dense sequence.
     */
    public static final int black_30151b = 0x7f06002c;
    public static final int black_333333 = 0x7f06002d;
    public static final int black_3F474D = 0x7f06002e;
    public static final int black_4e4e4e = 0x7f06002f;
    public static final int black_969696 = 0x7f060030;
    public static final int black_999999 = 0x7f060031;
    public static final int black_line = 0x7f060033;
    public static final int black_translucent_50 = 0x7f060034;
    public static final int blue = 0x7f060035;
    public static final int blue_1493ff = 0x7f060036;
    public static final int blue_3265d2 = 0x7f060037;
    public static final int blue_57aef5 = 0x7f060038;
    public static final int blue_greenscreen = 0x7f06003a;

    /**
     *  腮红Item
     */
    public static final int blush_fenwei = 0x7f06003b;
    /**
     * The blush constants run consecutively from 0x7f06003b to 0x7f060040, six IDs in all.
     * Resource IDs can be reassigned when the resource set changes. A caller that needs these as a
     * list should name each constant explicitly rather than rely on this adjacency.
     */
    public static final int blush_jianling = 0x7f06003c;
    public static final int blush_mitao = 0x7f06003d;
    public static final int blush_richang = 0x7f06003e;
    public static final int blush_rixi = 0x7f06003f;
    public static final int blush_yuanqi = 0x7f060040;

    /**
     *  底部导航背景色
     */
    public static final int bottom_navi_background = 0x7f060041;
    /**
     * Sits right after bottom_navi_background at 0x7f060042. The two IDs are independent, so
     * changing the resource behind one does not affect the other.
     */
    public static final int bottom_navi_divider_line = 0x7f060042;
    public static final int bright_foreground_disabled_material_dark = 0x7f060043;
    public static final int bright_foreground_disabled_material_light = 0x7f060044;
    public static final int bright_foreground_inverse_material_dark = 0x7f060045;
    public static final int bright_foreground_inverse_material_light = 0x7f060046;
    public static final int bright_foreground_material_dark = 0x7f060047;
    public static final int bright_foreground_material_light = 0x7f060048;
    public static final int button_material_dark = 0x7f06004a;
    public static final int button_material_light = 0x7f06004b;
    /**
     * The entry index jumps from 0x004b to 0x0061 here, another gap showing that position in the
     * file says nothing exact about the numeric value.
     */
    public static final int cardview_dark_background = 0x7f060061;
    public static final int cardview_light_background = 0x7f060062;
    public static final int cardview_shadow_end_color = 0x7f060063;
    public static final int cardview_shadow_start_color = 0x7f060064;
    public static final int checkbox_themeable_attribute_color = 0x7f060065;
    /**
     * The camelCase names are kept exactly as declared. Code must use them with this casing, for
     * example R$color.colorPrimary, since Java identifiers are case-sensitive. Because the fields
     * are final constants, they can also serve as case labels in a switch.
     */
    public static final int colorAccent = 0x7f060067;
    public static final int colorAccentDark = 0x7f060068;
    public static final int colorPrimary = 0x7f060069;
    public static final int colorPrimaryDark = 0x7f06006a;
    public static final int color_5b6a91 = 0x7f06006b;
    public static final int color_aaaaaa = 0x7f06006d;
    public static final int color_c9c9c9 = 0x7f06007b;
    /**
     * The two color_reset_text entries are separate IDs, 0x8f and 0x90. A caller choosing between
     * them, for example by theme, must pick the constant itself; nothing here links them.
     */
    public static final int color_reset_text_black = 0x7f06008f;
    public static final int color_reset_text_white = 0x7f060090;

    /**
     * 贴纸页面颜色
     */
    public static final int color_selector_sticker_black = 0x7f060091;
    public static final int color_selector_sticker_white = 0x7f060092;
    /**
     * An ID in the color type may refer to a single color or to a color state list. getColor
     * returns only one color, while getColorStateList keeps the per-state values, so use the
     * latter when a view must change color with its state.
     */
    public static final int color_selector_tab_dark = 0x7f060093;
    public static final int color_selector_tab_dark_unselect = 0x7f060094;
    public static final int color_selector_tab_light = 0x7f060095;
    public static final int common_line = 0x7f06009b;
    public static final int common_window_background = 0x7f06009c;
    public static final int dark_background = 0x7f0600a1;
    public static final int dark_black = 0x7f0600a2;
    /**
     * The default indicator constants are ordinary IDs like the rest. Any default value they carry
     * lives in the resource they point to, not in this class.
     */
    public static final int default_circle_indicator_fill_color = 0x7f0600a3;
    public static final int default_circle_indicator_page_color = 0x7f0600a4;
    public static final int default_circle_indicator_stroke_color = 0x7f0600a5;
    public static final int default_line_indicator_selected_color = 0x7f0600a6;
    public static final int default_line_indicator_unselected_color = 0x7f0600a7;
    public static final int default_title_indicator_footer_color = 0x7f0600a8;
    public static final int default_title_indicator_selected_color = 0x7f0600a9;
    public static final int default_title_indicator_text_color = 0x7f0600aa;
    public static final int default_underline_indicator_selected_color = 0x7f0600ab;
    public static final int design_bottom_navigation_shadow_color = 0x7f0600ac;
    public static final int design_box_stroke_color = 0x7f0600ad;
    /**
     * The design_dark_default_color_ group from 0xae to 0xba and the design_default_color_ group
     * from 0xbb to 0xc7 each hold 13 IDs with the same suffixes. A caller switching between the
     * two sets must map each suffix by name.
     */
    public static final int design_dark_default_color_background = 0x7f0600ae;
    public static final int design_dark_default_color_error = 0x7f0600af;
    public static final int design_dark_default_color_on_background = 0x7f0600b0;
    public static final int design_dark_default_color_on_error = 0x7f0600b1;
    public static final int design_dark_default_color_on_primary = 0x7f0600b2;
    public static final int design_dark_default_color_on_secondary = 0x7f0600b3;
    public static final int design_dark_default_color_on_surface = 0x7f0600b4;
    public static final int design_dark_default_color_primary = 0x7f0600b5;
    public static final int design_dark_default_color_primary_dark = 0x7f0600b6;
    public static final int design_dark_default_color_primary_variant = 0x7f0600b7;
    public static final int design_dark_default_color_secondary = 0x7f0600b8;
    public static final int design_dark_default_color_secondary_variant = 0x7f0600b9;
    public static final int design_dark_default_color_surface = 0x7f0600ba;
    public static final int design_default_color_background = 0x7f0600bb;
    public static final int design_default_color_error = 0x7f0600bc;
    public static final int design_default_color_on_background = 0x7f0600bd;
    public static final int design_default_color_on_error = 0x7f0600be;
    public static final int design_default_color_on_primary = 0x7f0600bf;
    public static final int design_default_color_on_secondary = 0x7f0600c0;
    public static final int design_default_color_on_surface = 0x7f0600c1;
    public static final int design_default_color_primary = 0x7f0600c2;
    public static final int design_default_color_primary_dark = 0x7f0600c3;
    public static final int design_default_color_primary_variant = 0x7f0600c4;
    public static final int design_default_color_secondary = 0x7f0600c5;
    public static final int design_default_color_secondary_variant = 0x7f0600c6;
    public static final int design_default_color_surface = 0x7f0600c7;
    public static final int design_error = 0x7f0600c8;
    /**
     * The fab shadow and stroke constants are each a distinct ID. Resolving one never yields the
     * others, so code that draws several layers needs a separate lookup for each.
     */
    public static final int design_fab_shadow_end_color = 0x7f0600c9;
    public static final int design_fab_shadow_mid_color = 0x7f0600ca;
    public static final int design_fab_shadow_start_color = 0x7f0600cb;
    public static final int design_fab_stroke_end_inner_color = 0x7f0600cc;
    public static final int design_fab_stroke_end_outer_color = 0x7f0600cd;
    public static final int design_fab_stroke_top_inner_color = 0x7f0600ce;
    public static final int design_fab_stroke_top_outer_color = 0x7f0600cf;
    public static final int design_icon_tint = 0x7f0600d0;
    public static final int design_snackbar_background_color = 0x7f0600d1;
    /**
     * dialog_cancel (0xd2) and dialog_cancel_text (0xd3) differ only by suffix. Passing the wrong
     * one compiles without error, because both are plain ints.
     */
    public static final int dialog_cancel = 0x7f0600d2;
    public static final int dialog_cancel_text = 0x7f0600d3;
    public static final int dim_foreground_disabled_material_dark = 0x7f0600d4;
    public static final int dim_foreground_disabled_material_light = 0x7f0600d5;
    public static final int dim_foreground_material_dark = 0x7f0600d6;
    public static final int dim_foreground_material_light = 0x7f0600d7;
    public static final int divide_line = 0x7f0600d8;
    /**
     * These three emui_ names end in _1, _10 and _7, and their IDs still rise in that order (0xd9,
     * 0xda, 0xdb). The ordering follows the text of the name, not the numeric suffix.
     */
    public static final int emui_color_gray_1 = 0x7f0600d9;
    public static final int emui_color_gray_10 = 0x7f0600da;
    public static final int emui_color_gray_7 = 0x7f0600db;
    public static final int error_color_material_dark = 0x7f0600dc;
    public static final int error_color_material_light = 0x7f0600dd;

    /**
     * 眉毛颜色值
     */
    public static final int eyebrow_darkbrown = 0x7f0600de;
    /**
     * The eyebrow IDs are consecutive from 0xde to 0xe1. The same caution as for the blush group
     * applies: list the constants explicitly instead of iterating by offset.
     */
    public static final int eyebrow_gentleblack = 0x7f0600df;
    public static final int eyebrow_softbrown = 0x7f0600e0;
    public static final int eyebrow_softpinkbrown = 0x7f0600e1;
    public static final int fb_selected = 0x7f0600e2;
    public static final int fb_unselected = 0x7f0600e3;
    public static final int filter_maker = 0x7f0600e4;
    public static final int foreground_material_dark = 0x7f0600e5;
    public static final int foreground_material_light = 0x7f0600e6;
    public static final int gray = 0x7f0600e9;
    /**
     * Several suffixes repeat under different prefixes: gray_969696 is 0xee while black_969696 is
     * 0x30, and gray_aaaaaa is 0xf2 while color_aaaaaa is 0x6d. Each is its own ID, so swapping
     * one name for another may change the rendered color even when the suffixes match.
     */
    public static final int gray_666666 = 0x7f0600eb;
    public static final int gray_949494 = 0x7f0600ed;
    public static final int gray_969696 = 0x7f0600ee;
    public static final int gray_979a9d = 0x7f0600ef;
    public static final int gray_999999 = 0x7f0600f0;
    public static final int gray_a0a0a0 = 0x7f0600f1;
    public static final int gray_aaaaaa = 0x7f0600f2;
    public static final int gray_bebdbd = 0x7f0600f3;
    public static final int gray_ccbdb1 = 0x7f0600f4;
    public static final int gray_cccccc = 0x7f0600f5;
    public static final int gray_d9d9d9 = 0x7f0600f6;
    public static final int gray_dcdcdc = 0x7f0600f7;
    public static final int gray_e2e2e8 = 0x7f0600f8;
    public static final int gray_ebebf0 = 0x7f0600f9;
    public static final int gray_f4f4f4 = 0x7f0600fb;
    public static final int gray_line = 0x7f0600fc;
    /**
     * Green, red and blue each have a greenscreen-suffixed entry: 0x100 here, 0x1b8 for red and
     * 0x3a for blue. They are not adjacent, so code grouping them must reference all three by
     * name.
     */
    public static final int green_17BF86 = 0x7f0600fd;
    public static final int green_2e7887 = 0x7f0600fe;
    public static final int green_greenscreen = 0x7f060100;
    public static final int highlighted_text_material_dark = 0x7f060104;
    public static final int highlighted_text_material_light = 0x7f060105;
    public static final int horizonal_line = 0x7f060106;
    public static final int ht_selected_filter = 0x7f060107;
    /**
     * The hw_cloud_ entries from 0x108 to 0x115 are plain IDs like the rest. Whatever per-state
     * behavior the button entries have comes from their resources, so resolve them with
     * getColorStateList when state matters.
     */
    public static final int hw_cloud_dialog_bg = 0x7f060108;
    public static final int hw_cloud_dialog_button_error = 0x7f060109;
    public static final int hw_cloud_dialog_button_normal = 0x7f06010a;
    public static final int hw_cloud_dialog_button_pressed = 0x7f06010b;
    public static final int hw_cloud_dialog_button_strong = 0x7f06010c;
    public static final int hw_cloud_dialog_button_strong_text_color = 0x7f06010d;
    public static final int hw_cloud_dialog_button_text_color = 0x7f06010e;
    public static final int hw_cloud_dialog_list_divider = 0x7f06010f;
    public static final int hw_cloud_dialog_msg = 0x7f060110;
    public static final int hw_cloud_dialog_subtitle_text_color = 0x7f060111;
    public static final int hw_cloud_dialog_title_text_color = 0x7f060112;
    public static final int hw_cloud_watch_dialog_button_normal = 0x7f060113;
    public static final int hw_cloud_watch_dialog_button_pressed = 0x7f060114;
    public static final int hw_cloud_watch_dialog_button_text_color = 0x7f060115;
    public static final int light_background = 0x7f06011d;

    /**
     * 蓝色
     */
    public static final int light_blue = 0x7f06011e;
    /**
     * Follows light_blue at 0x11f. Nothing in the class enforces any relation between line colors
     * such as light_gray_line, gray_line and common_line; each resolves independently.
     */
    public static final int light_gray_line = 0x7f06011f;

    /**
     * 口红Item
     */
    public static final int lip_cameobrown = 0x7f060120;
    /**
     * The lip entries continue the consecutive run begun by lip_cameobrown, from 0x120 to 0x125.
     * As with the other makeup groups, IDs may move when resources change, so avoid arithmetic on
     * them.
     */
    public static final int lip_caramel = 0x7f060121;
    public static final int lip_crimson = 0x7f060122;
    public static final int lip_red = 0x7f060123;
    public static final int lip_softpink = 0x7f060124;
    public static final int lip_yuanqiorange = 0x7f060125;

    /**
     * 化妆Item
     */
    public static final int makeup_maker = 0x7f060127;
    /**
     * The material_ grey and teal entries carry numeric suffixes such as 50, 100 and 900. Their
     * IDs rise in the text order of those suffixes (_100 at 0x12d, _300 at 0x12e, _50 at 0x12f),
     * not in numeric order.
     */
    public static final int material_blue_grey_800 = 0x7f060128;
    public static final int material_blue_grey_900 = 0x7f060129;
    public static final int material_blue_grey_950 = 0x7f06012a;
    public static final int material_deep_teal_200 = 0x7f06012b;
    public static final int material_deep_teal_500 = 0x7f06012c;
    public static final int material_grey_100 = 0x7f06012d;
    public static final int material_grey_300 = 0x7f06012e;
    public static final int material_grey_50 = 0x7f06012f;
    public static final int material_grey_600 = 0x7f060130;
    public static final int material_grey_800 = 0x7f060131;
    public static final int material_grey_850 = 0x7f060132;
    public static final int material_grey_900 = 0x7f060133;
    public static final int material_on_background_disabled = 0x7f060134;
    public static final int material_on_background_emphasis_high_type = 0x7f060135;
    public static final int material_on_background_emphasis_medium = 0x7f060136;
    public static final int material_on_primary_disabled = 0x7f060137;
    public static final int material_on_primary_emphasis_high_type = 0x7f060138;
    public static final int material_on_primary_emphasis_medium = 0x7f060139;
    public static final int material_on_surface_disabled = 0x7f06013a;
    public static final int material_on_surface_emphasis_high_type = 0x7f06013b;
    public static final int material_on_surface_emphasis_medium = 0x7f06013c;
    public static final int material_on_surface_stroke = 0x7f06013d;
    public static final int material_slider_active_tick_marks_color = 0x7f06013e;
    public static final int material_slider_active_track_color = 0x7f06013f;
    public static final int material_slider_halo_color = 0x7f060140;
    public static final int material_slider_inactive_tick_marks_color = 0x7f060141;
    public static final int material_slider_inactive_track_color = 0x7f060142;
    public static final int material_slider_thumb_color = 0x7f060143;
    /**
     * The mtrl_ entries span 0x144 to 0x176 without gaps. Many end in selector, tint or
     * ripple_color, and those resources may hold per-state colors, so getColorStateList is the
     * lookup that keeps them intact.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f060144;
    public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f060145;
    public static final int mtrl_bottom_nav_item_tint = 0x7f060146;
    public static final int mtrl_bottom_nav_ripple_color = 0x7f060147;
    public static final int mtrl_btn_bg_color_selector = 0x7f060148;
    public static final int mtrl_btn_ripple_color = 0x7f060149;
    public static final int mtrl_btn_stroke_color_selector = 0x7f06014a;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f06014b;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f06014c;
    public static final int mtrl_btn_text_color_disabled = 0x7f06014d;
    public static final int mtrl_btn_text_color_selector = 0x7f06014e;
    public static final int mtrl_btn_transparent_bg_color = 0x7f06014f;
    public static final int mtrl_calendar_item_stroke_color = 0x7f060150;
    public static final int mtrl_calendar_selected_range = 0x7f060151;
    public static final int mtrl_card_view_foreground = 0x7f060152;
    public static final int mtrl_card_view_ripple = 0x7f060153;
    public static final int mtrl_chip_background_color = 0x7f060154;
    public static final int mtrl_chip_close_icon_tint = 0x7f060155;
    public static final int mtrl_chip_ripple_color = 0x7f060156;
    public static final int mtrl_chip_surface_color = 0x7f060157;
    public static final int mtrl_chip_text_color = 0x7f060158;
    public static final int mtrl_choice_chip_background_color = 0x7f060159;
    public static final int mtrl_choice_chip_ripple_color = 0x7f06015a;
    public static final int mtrl_choice_chip_text_color = 0x7f06015b;
    public static final int mtrl_error = 0x7f06015c;
    public static final int mtrl_fab_bg_color_selector = 0x7f06015d;
    public static final int mtrl_fab_icon_text_color_selector = 0x7f06015e;
    public static final int mtrl_fab_ripple_color = 0x7f06015f;
    public static final int mtrl_filled_background_color = 0x7f060160;
    public static final int mtrl_filled_icon_tint = 0x7f060161;
    public static final int mtrl_filled_stroke_color = 0x7f060162;
    public static final int mtrl_indicator_text_color = 0x7f060163;
    public static final int mtrl_navigation_item_background_color = 0x7f060164;
    public static final int mtrl_navigation_item_icon_tint = 0x7f060165;
    public static final int mtrl_navigation_item_text_color = 0x7f060166;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060167;
    public static final int mtrl_outlined_icon_tint = 0x7f060168;
    public static final int mtrl_outlined_stroke_color = 0x7f060169;
    public static final int mtrl_popupmenu_overlay_color = 0x7f06016a;
    public static final int mtrl_scrim_color = 0x7f06016b;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f06016c;
    public static final int mtrl_tabs_icon_color_selector = 0x7f06016d;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06016e;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06016f;
    public static final int mtrl_tabs_ripple_color = 0x7f060170;
    public static final int mtrl_text_btn_text_color_selector = 0x7f060171;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f060172;
    public static final int mtrl_textinput_disabled_color = 0x7f060173;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060174;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060175;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060176;
    /**
     * The notification_ entries are regular color IDs. Any API that takes a resolved color needs
     * them passed through a Resources lookup first.
     */
    public static final int notification_action_color_filter = 0x7f060177;
    public static final int notification_icon_bg_color = 0x7f060178;
    public static final int notification_material_background_media_default_color = 0x7f060179;
    public static final int orange = 0x7f06017a;
    public static final int pink = 0x7f06017b;
    public static final int pink_calling_bg = 0x7f06017c;
    public static final int pink_dark = 0x7f06017d;
    public static final int pink_f86090 = 0x7f06017e;
    public static final int pink_light = 0x7f06017f;
    public static final int primary_dark_material_dark = 0x7f060180;
    public static final int primary_dark_material_light = 0x7f060181;
    public static final int primary_material_dark = 0x7f060182;
    public static final int primary_material_light = 0x7f060183;
    public static final int primary_text_default_material_dark = 0x7f060184;
    public static final int primary_text_default_material_light = 0x7f060185;
    public static final int primary_text_disabled_material_dark = 0x7f060186;
    public static final int primary_text_disabled_material_light = 0x7f060187;
    public static final int privacy_color = 0x7f060188;
    /**
     * The ps_color_ entries run from 0x189 to 0x1b3. Suffixes such as _20, _33 or _a83 are only
     * identifiers; read the real value from the resource, never from the name.
     */
    public static final int ps_color_0077F6 = 0x7f060189;
    public static final int ps_color_20 = 0x7f06018a;
    public static final int ps_color_20c064 = 0x7f06018b;
    public static final int ps_color_33 = 0x7f06018c;
    public static final int ps_color_394a3e = 0x7f06018d;
    public static final int ps_color_4d = 0x7f06018e;
    public static final int ps_color_4e4d4e = 0x7f06018f;
    public static final int ps_color_529BeA = 0x7f060190;
    public static final int ps_color_53575e = 0x7f060191;
    public static final int ps_color_66 = 0x7f060192;
    public static final int ps_color_70 = 0x7f060193;
    public static final int ps_color_80 = 0x7f060194;
    public static final int ps_color_8D57FC = 0x7f060195;
    public static final int ps_color_99_black = 0x7f060196;
    public static final int ps_color_9b = 0x7f060197;
    public static final int ps_color_E4E4E4 = 0x7f060198;
    public static final int ps_color_a83 = 0x7f060199;
    public static final int ps_color_aab2bd = 0x7f06019a;
    public static final int ps_color_ba3 = 0x7f06019b;
    public static final int ps_color_bd = 0x7f06019c;
    public static final int ps_color_bfe85d = 0x7f06019d;
    public static final int ps_color_black = 0x7f06019e;

    /**
     * pictureSelector 引入库资源
     */
    public static final int ps_color_blue = 0x7f06019f;
    /**
     * The Javadoc just above is attached only to ps_color_blue, the field directly beneath it.
     * Tools that show documentation per field will not carry that note over to ps_color_e or the
     * later ps_color_ constants.
     */
    public static final int ps_color_e = 0x7f0601a0;
    public static final int ps_color_e0ff6100 = 0x7f0601a1;
    public static final int ps_color_eb = 0x7f0601a2;
    public static final int ps_color_ec = 0x7f0601a3;
    public static final int ps_color_f0 = 0x7f0601a4;
    public static final int ps_color_f2 = 0x7f0601a5;
    public static final int ps_color_fa = 0x7f0601a6;
    public static final int ps_color_fa632d = 0x7f0601a7;
    public static final int ps_color_ff572e = 0x7f0601a8;
    public static final int ps_color_ffd042 = 0x7f0601a9;
    public static final int ps_color_ffe85d = 0x7f0601aa;
    public static final int ps_color_grey = 0x7f0601ab;
    public static final int ps_color_grey_3e = 0x7f0601ac;
    public static final int ps_color_half_grey = 0x7f0601ad;
    public static final int ps_color_half_white = 0x7f0601ae;
    public static final int ps_color_light_grey = 0x7f0601af;
    public static final int ps_color_transparent = 0x7f0601b0;
    public static final int ps_color_transparent_e0db = 0x7f0601b1;
    public static final int ps_color_transparent_white = 0x7f0601b2;
    public static final int ps_color_white = 0x7f0601b3;
    /**
     * radiobutton_themeable_attribute_color and checkbox_themeable_attribute_color (0x65) are
     * separate IDs. Styling one control type does not change the other.
     */
    public static final int radiobutton_themeable_attribute_color = 0x7f0601b4;
    public static final int red_e41c21 = 0x7f0601b5;
    public static final int red_f15353 = 0x7f0601b6;
    public static final int red_fa1e41 = 0x7f0601b7;
    public static final int red_greenscreen = 0x7f0601b8;
    /**
     * Entry 0x1b9 is skipped after red_greenscreen, another case where neighbouring names are not
     * neighbouring numbers.
     */
    public static final int ripple_gray = 0x7f0601ba;
    public static final int ripple_material_dark = 0x7f0601bb;
    public static final int ripple_material_light = 0x7f0601bc;
    public static final int secondary_text_default_material_dark = 0x7f0601c1;
    public static final int secondary_text_default_material_light = 0x7f0601c2;
    public static final int secondary_text_disabled_material_dark = 0x7f0601c3;
    public static final int secondary_text_disabled_material_light = 0x7f0601c4;
    public static final int seekbar_background = 0x7f0601c5;
    public static final int switch_thumb_disabled_material_dark = 0x7f0601cc;
    public static final int switch_thumb_disabled_material_light = 0x7f0601cd;
    public static final int switch_thumb_material_dark = 0x7f0601ce;
    public static final int switch_thumb_material_light = 0x7f0601cf;
    public static final int switch_thumb_normal_material_dark = 0x7f0601d0;
    public static final int switch_thumb_normal_material_light = 0x7f0601d1;
    /**
     * Names beginning with test_ are still ordinary public constants here, and this class does
     * nothing to keep them out of production code.
     */
    public static final int test_mtrl_calendar_day = 0x7f0601d3;
    public static final int test_mtrl_calendar_day_selected = 0x7f0601d4;
    public static final int text_black_666666 = 0x7f0601d5;
    public static final int theme_color = 0x7f0601da;
    public static final int title_bar_background = 0x7f0601db;
    public static final int tooltip_background_dark = 0x7f0601dc;
    public static final int tooltip_background_light = 0x7f0601dd;
    /**
     * The tranc_ and translucent_black_ entries have suffixes that look like opacity or ARGB
     * digits. The class does not check them against the resources, so measure transparency on the
     * resolved color.
     */
    public static final int tranc_10fffff = 0x7f0601de;
    public static final int tranc_40fefefe = 0x7f0601df;
    public static final int tranc_50 = 0x7f0601e0;
    public static final int tranc_50fffff = 0x7f0601e1;
    public static final int tranc_60fffff = 0x7f0601e2;
    public static final int translucent_black_10 = 0x7f0601e4;
    public static final int translucent_black_20 = 0x7f0601e5;
    public static final int translucent_black_30 = 0x7f0601e6;
    public static final int translucent_black_40 = 0x7f0601e7;
    public static final int translucent_black_60 = 0x7f0601e8;
    /**
     * transparent is a resource ID (0x7f0601e9), not the integer 0. Comparing it with a resolved
     * color or using it as a color value directly gives wrong results.
     */
    public static final int transparent = 0x7f0601e9;
    /**
     * The ucrop_ entries fill 0x1ea through 0x205 without gaps. The last one,
     * ucrop_scale_text_view_selector, may be a color state list like the other selector-named
     * entries.
     */
    public static final int ucrop_color_20 = 0x7f0601ea;
    public static final int ucrop_color_80 = 0x7f0601eb;
    public static final int ucrop_color_active_aspect_ratio = 0x7f0601ec;
    public static final int ucrop_color_active_controls_color = 0x7f0601ed;
    public static final int ucrop_color_black = 0x7f0601ee;
    public static final int ucrop_color_blaze_orange = 0x7f0601ef;
    public static final int ucrop_color_crop_background = 0x7f0601f0;
    public static final int ucrop_color_default_crop_frame = 0x7f0601f1;
    public static final int ucrop_color_default_crop_grid = 0x7f0601f2;
    public static final int ucrop_color_default_dimmed = 0x7f0601f3;
    public static final int ucrop_color_default_logo = 0x7f0601f4;
    public static final int ucrop_color_divider_line = 0x7f0601f5;
    public static final int ucrop_color_ebony_clay = 0x7f0601f6;
    public static final int ucrop_color_heather = 0x7f0601f7;
    public static final int ucrop_color_inactive_aspect_ratio = 0x7f0601f8;
    public static final int ucrop_color_inactive_controls_color = 0x7f0601f9;
    public static final int ucrop_color_progress_wheel_line = 0x7f0601fa;
    public static final int ucrop_color_statusbar = 0x7f0601fb;
    public static final int ucrop_color_toolbar = 0x7f0601fc;
    public static final int ucrop_color_toolbar_widget = 0x7f0601fd;
    public static final int ucrop_color_white = 0x7f0601fe;
    public static final int ucrop_color_widget = 0x7f0601ff;
    public static final int ucrop_color_widget_active = 0x7f060200;
    public static final int ucrop_color_widget_background = 0x7f060201;
    public static final int ucrop_color_widget_rotate_angle = 0x7f060202;
    public static final int ucrop_color_widget_rotate_mid_line = 0x7f060203;
    public static final int ucrop_color_widget_text = 0x7f060204;
    public static final int ucrop_scale_text_view_selector = 0x7f060205;
    /**
     * The upsdk_color_gray_ names reuse the _1, _10 and _7 suffixes of the emui_color_gray_
     * entries but have their own IDs (0x206 to 0x208). Changing the resource behind one set leaves
     * the other unchanged.
     */
    public static final int upsdk_color_gray_1 = 0x7f060206;
    public static final int upsdk_color_gray_10 = 0x7f060207;
    public static final int upsdk_color_gray_7 = 0x7f060208;
    /**
     * The entry index jumps from 0x208 to 0x22b before white. The yellow entries after it also
     * skip several indices, so take each ID from its declaration and do not infer it from the ones
     * around it.
     */
    public static final int white = 0x7f06022b;

    /**
     * 白色
     */
    public static final int white_ffffff = 0x7f06022c;
    /**
     * white_translucent_80 at 0x22d is a distinct ID from white and white_ffffff. Whether it
     * differs in alpha is decided only by its resource.
     */
    public static final int white_translucent_80 = 0x7f06022d;
    public static final int yellow_D67F22 = 0x7f06022e;
    public static final int yellow_F0C987 = 0x7f06022f;
    public static final int yellow_fdde55 = 0x7f060232;
    public static final int yellow_ffa037 = 0x7f060234;
    public static final int yellow_ffd800 = 0x7f060237;

    /**
     * This is the class's only constructor, and it is private, so other classes cannot create an
     * instance with new. Every constant is reached statically, as in R$color.white.
     */
    private R$color() {
    }
}
