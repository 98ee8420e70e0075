/*
 * Maps dimension resource names to the integer IDs that Android resource lookups take, so code can
 * ask for a size by constant rather than by string. Each value packs three parts in the usual
 * resource-ID layout. The top byte 0x7f marks the app's own package. The next byte, 0x06, is
 * shared by every entry here and marks this resource type. The low sixteen bits are the entry
 * number inside that type. A constant is only the key for calls such as
 * Resources.getDimensionPixelSize, which resolve it against the compiled resource table. Nothing
 * changes at run time and no call order applies.
 */
package com.ixnero.foundhygienecity.merchants;

/**
 * The class is final and holds only static fields, so it is used through its name alone. Every
 * field is a compile-time constant, so javac copies the numeric value into each class that refers
 * to it instead of reading the field at run time. A value changed here reaches other classes only
 * after they are recompiled. Until then they keep asking the resource table for the old number.
 * The same constant property lets these fields serve as case labels in a switch.
 */
public final class R$dimen {
	/**
	 * Names are ordered by character code, and uppercase 'N' (78) sorts before lowercase 'a' (97),
	 * so this entry takes entry number 0x0000 ahead of every abc_ name. Android reserves 0 as the
	 * null resource ID. The full value 0x7f060000 is nonzero because the package and type bytes
	 * are set, so a check for "no resource" will not mistake it for an absent ID.
	 */
	public static final int NullSize = 0x7f060000;
	/**
	 * Entry numbers climb by one in the same order as the sorted names, so this second name gets
	 * 0x0001. The constants and the compiled table must stay in step. A stale number either
	 * resolves to whatever entry now occupies that slot, or makes the lookup throw
	 * Resources.NotFoundException if the slot is empty.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f060001;
	public static final int abc_action_bar_content_inset_with_nav = 0x7f060002;
	public static final int abc_action_bar_default_height_material = 0x7f060003;
	public static final int abc_action_bar_default_padding_end_material = 0x7f060004;
	public static final int abc_action_bar_default_padding_start_material = 0x7f060005;
	public static final int abc_action_bar_elevation_material = 0x7f060006;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f060007;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f060008;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f060009;
	/**
	 * Hex digits carry past 9. Entry 0x000a is decimal 10, ten places after NullSize, and the next
	 * two fields continue with 0x000b and 0x000c. The full key is 0x7f060000 + 10 = 0x7f06000a.
	 */
	public static final int abc_action_bar_stacked_max_height = 0x7f06000a;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f06000b;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06000c;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f06000d;
	public static final int abc_action_button_min_height_material = 0x7f06000e;
	public static final int abc_action_button_min_width_material = 0x7f06000f;
	public static final int abc_action_button_min_width_overflow_material = 0x7f060010;
	public static final int abc_alert_dialog_button_bar_height = 0x7f060011;
	/**
	 * Two abc_alert_dialog names sit side by side because their first 20 characters match. They
	 * part at "button_bar" versus "button_dimen", where 'b' precedes 'd', giving 0x0011 and then
	 * 0x0012.
	 */
	public static final int abc_alert_dialog_button_dimen = 0x7f060012;
	public static final int abc_button_inset_horizontal_material = 0x7f060013;
	public static final int abc_button_inset_vertical_material = 0x7f060014;
	public static final int abc_button_padding_horizontal_material = 0x7f060015;
	public static final int abc_button_padding_vertical_material = 0x7f060016;
	public static final int abc_cascading_menus_min_smallest_width = 0x7f060017;
	public static final int abc_config_prefDialogWidth = 0x7f060018;
	public static final int abc_control_corner_material = 0x7f060019;
	public static final int abc_control_inset_material = 0x7f06001a;
	public static final int abc_control_padding_material = 0x7f06001b;
	public static final int abc_dialog_corner_radius_material = 0x7f06001c;
	public static final int abc_dialog_fixed_height_major = 0x7f06001d;
	public static final int abc_dialog_fixed_height_minor = 0x7f06001e;
	public static final int abc_dialog_fixed_width_major = 0x7f06001f;
	public static final int abc_dialog_fixed_width_minor = 0x7f060020;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f060021;
	public static final int abc_dialog_list_padding_top_no_title = 0x7f060022;
	public static final int abc_dialog_min_width_major = 0x7f060023;
	public static final int abc_dialog_min_width_minor = 0x7f060024;
	public static final int abc_dialog_padding_material = 0x7f060025;
	public static final int abc_dialog_padding_top_material = 0x7f060026;
	public static final int abc_dialog_title_divider_material = 0x7f060027;
	/**
	 * Names that mention alpha sit in the same dimension table as pixel sizes, under the same 0x06
	 * type byte. The constant carries only the lookup key. Whether the stored value is read as a
	 * size or as a plain number depends on the lookup call the consumer makes, not on anything in
	 * this class.
	 */
	public static final int abc_disabled_alpha_material_dark = 0x7f060028;
	public static final int abc_disabled_alpha_material_light = 0x7f060029;
	public static final int abc_dropdownitem_icon_width = 0x7f06002a;
	public static final int abc_dropdownitem_text_padding_left = 0x7f06002b;
	public static final int abc_dropdownitem_text_padding_right = 0x7f06002c;
	public static final int abc_edit_text_inset_bottom_material = 0x7f06002d;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f06002e;
	public static final int abc_edit_text_inset_top_material = 0x7f06002f;
	/**
	 * The abc_floating_window_z key, 0x0030 or decimal 48, is an ordinary entry like its
	 * neighbours. The integer says nothing about the unit of the stored value; that unit lives in
	 * the resource definition and is applied when the value is looked up.
	 */
	public static final int abc_floating_window_z = 0x7f060030;
	public static final int abc_list_item_height_large_material = 0x7f060031;
	public static final int abc_list_item_height_material = 0x7f060032;
	public static final int abc_list_item_height_small_material = 0x7f060033;
	public static final int abc_list_item_padding_horizontal_material = 0x7f060034;
	public static final int abc_panel_menu_list_width = 0x7f060035;
	public static final int abc_progress_bar_height_material = 0x7f060036;
	public static final int abc_search_view_preferred_height = 0x7f060037;
	public static final int abc_search_view_preferred_width = 0x7f060038;
	public static final int abc_seekbar_track_background_height_material = 0x7f060039;
	public static final int abc_seekbar_track_progress_height_material = 0x7f06003a;
	public static final int abc_select_dialog_padding_start_material = 0x7f06003b;
	public static final int abc_switch_padding = 0x7f06003c;
	/**
	 * The abc_text_size_ run goes from 0x003d to 0x004e. Within it, "display_1" through
	 * "display_4" follow one another because the digits compare in order. "menu_header" precedes
	 * "menu_material" because 'h' sorts before 'm'.
	 */
	public static final int abc_text_size_body_1_material = 0x7f06003d;
	public static final int abc_text_size_body_2_material = 0x7f06003e;
	public static final int abc_text_size_button_material = 0x7f06003f;
	public static final int abc_text_size_caption_material = 0x7f060040;
	public static final int abc_text_size_display_1_material = 0x7f060041;
	public static final int abc_text_size_display_2_material = 0x7f060042;
	public static final int abc_text_size_display_3_material = 0x7f060043;
	public static final int abc_text_size_display_4_material = 0x7f060044;
	public static final int abc_text_size_headline_material = 0x7f060045;
	public static final int abc_text_size_large_material = 0x7f060046;
	public static final int abc_text_size_medium_material = 0x7f060047;
	public static final int abc_text_size_menu_header_material = 0x7f060048;
	public static final int abc_text_size_menu_material = 0x7f060049;
	public static final int abc_text_size_small_material = 0x7f06004a;
	public static final int abc_text_size_subhead_material = 0x7f06004b;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f06004c;
	public static final int abc_text_size_title_material = 0x7f06004d;
	public static final int abc_text_size_title_material_toolbar = 0x7f06004e;
	/**
	 * Entry 0x004f is decimal 79. It follows abc_text_size_title_material_toolbar (0x004e) because
	 * the second characters differ, and 'b' in "abc" sorts before 'c' in "action". So every abc_
	 * name lands ahead of this first unprefixed one.
	 */
	public static final int action_bar_size = 0x7f06004f;
	public static final int activity_horizontal_margin = 0x7f060050;
	public static final int activity_vertical_margin = 0x7f060051;
	public static final int appcompat_dialog_background_inset = 0x7f060052;
	public static final int brightness_icon = 0x7f060053;
	/**
	 * The number is fixed at build time, but the size it names is chosen at lookup. The platform
	 * picks the best-matching resource qualifier, such as screen density, size or orientation, and
	 * converts units to pixels then. One constant can therefore yield different pixel counts on
	 * different devices.
	 */
	public static final int cardview_compat_inset_shadow = 0x7f060054;
	public static final int cardview_default_elevation = 0x7f060055;
	public static final int cardview_default_radius = 0x7f060056;
	public static final int compat_button_inset_horizontal_material = 0x7f060057;
	public static final int compat_button_inset_vertical_material = 0x7f060058;
	public static final int compat_button_padding_horizontal_material = 0x7f060059;
	public static final int compat_button_padding_vertical_material = 0x7f06005a;
	public static final int compat_control_corner_material = 0x7f06005b;
	public static final int compat_notification_large_icon_max_height = 0x7f06005c;
	public static final int compat_notification_large_icon_max_width = 0x7f06005d;
	/**
	 * Names are ordered character by character, not by any digits they contain. d10, d104, d12 and
	 * d120 follow each other because '0' sorts before '2' at the third position, giving entries
	 * 0x005e, 0x005f, 0x0060 and 0x0061.
	 */
	public static final int d10 = 0x7f06005e;
	public static final int d104 = 0x7f06005f;
	public static final int d12 = 0x7f060060;
	public static final int d120 = 0x7f060061;
	public static final int d16 = 0x7f060062;
	public static final int d2 = 0x7f060063;
	public static final int d24 = 0x7f060064;
	public static final int d28 = 0x7f060065;
	public static final int d32 = 0x7f060066;
	public static final int d36 = 0x7f060067;
	public static final int d4 = 0x7f060068;
	public static final int d40 = 0x7f060069;
	public static final int d48 = 0x7f06006a;
	public static final int d56 = 0x7f06006b;
	public static final int d64 = 0x7f06006c;
	public static final int d72 = 0x7f06006d;
	public static final int d8 = 0x7f06006e;
	public static final int d80 = 0x7f06006f;
	public static final int d84 = 0x7f060070;
	public static final int d96 = 0x7f060071;
	/**
	 * The def_, default_ and design_ names are ordered by their fourth character: 'e' of "def_"
	 * precedes the later letters. def_height takes 0x0072, and default_corner_radius follows at
	 * 0x0073 because '_' (95) sorts before 'a' (97).
	 */
	public static final int def_height = 0x7f060072;
	public static final int default_corner_radius = 0x7f060073;
	public static final int default_dimension = 0x7f060074;
	public static final int default_shadow_radius = 0x7f060075;
	/**
	 * The design_ block fills entries 0x0076 through 0x00a3 without gaps, so any entry in it can
	 * be reckoned from the first. For example, design_bottom_navigation_height is sixth in the
	 * block, so its entry is 0x0076 + 5 = 0x007b.
	 */
	public static final int design_appbar_elevation = 0x7f060076;
	public static final int design_bottom_navigation_active_item_max_width = 0x7f060077;
	public static final int design_bottom_navigation_active_item_min_width = 0x7f060078;
	public static final int design_bottom_navigation_active_text_size = 0x7f060079;
	public static final int design_bottom_navigation_elevation = 0x7f06007a;
	public static final int design_bottom_navigation_height = 0x7f06007b;
	public static final int design_bottom_navigation_icon_size = 0x7f06007c;
	public static final int design_bottom_navigation_item_max_width = 0x7f06007d;
	public static final int design_bottom_navigation_item_min_width = 0x7f06007e;
	public static final int design_bottom_navigation_margin = 0x7f06007f;
	public static final int design_bottom_navigation_shadow_height = 0x7f060080;
	public static final int design_bottom_navigation_text_size = 0x7f060081;
	public static final int design_bottom_sheet_elevation = 0x7f060082;
	public static final int design_bottom_sheet_modal_elevation = 0x7f060083;
	public static final int design_bottom_sheet_peek_height_min = 0x7f060084;
	public static final int design_fab_border_width = 0x7f060085;
	public static final int design_fab_elevation = 0x7f060086;
	public static final int design_fab_image_size = 0x7f060087;
	public static final int design_fab_size_mini = 0x7f060088;
	public static final int design_fab_size_normal = 0x7f060089;
	public static final int design_fab_translation_z_hovered_focused = 0x7f06008a;
	public static final int design_fab_translation_z_pressed = 0x7f06008b;
	public static final int design_navigation_elevation = 0x7f06008c;
	public static final int design_navigation_icon_padding = 0x7f06008d;
	public static final int design_navigation_icon_size = 0x7f06008e;
	public static final int design_navigation_item_horizontal_padding = 0x7f06008f;
	public static final int design_navigation_item_icon_padding = 0x7f060090;
	public static final int design_navigation_max_width = 0x7f060091;
	public static final int design_navigation_padding_bottom = 0x7f060092;
	public static final int design_navigation_separator_vertical_padding = 0x7f060093;
	public static final int design_snackbar_action_inline_max_width = 0x7f060094;
	public static final int design_snackbar_action_text_color_alpha = 0x7f060095;
	public static final int design_snackbar_background_corner_radius = 0x7f060096;
	public static final int design_snackbar_elevation = 0x7f060097;
	public static final int design_snackbar_extra_spacing_horizontal = 0x7f060098;
	public static final int design_snackbar_max_width = 0x7f060099;
	public static final int design_snackbar_min_width = 0x7f06009a;
	public static final int design_snackbar_padding_horizontal = 0x7f06009b;
	public static final int design_snackbar_padding_vertical = 0x7f06009c;
	public static final int design_snackbar_padding_vertical_2lines = 0x7f06009d;
	public static final int design_snackbar_text_size = 0x7f06009e;
	public static final int design_tab_max_width = 0x7f06009f;
	public static final int design_tab_scrollable_min_width = 0x7f0600a0;
	public static final int design_tab_text_size = 0x7f0600a1;
	public static final int design_tab_text_size_2line = 0x7f0600a2;
	public static final int design_textinput_caption_translate_y = 0x7f0600a3;
	public static final int disabled_alpha_material_dark = 0x7f0600a4;
	public static final int disabled_alpha_material_light = 0x7f0600a5;
	/**
	 * Mixed-case names fall among the lowercase ones by plain code order. dividerBig precedes
	 * dividerSmall because 'B' (66) is below 'S' (83). Both precede dp_10 because 'i' is below
	 * 'p'.
	 */
	public static final int dividerBig= 0x7f0600a6;
	public static final int dividerSmall = 0x7f0600a7;
	/**
	 * dp_10 sorts ahead of dp_4 and dp_40 because '1' precedes '4' at the first differing
	 * character. Digits in a name are only text to this ordering, and nothing in this class ties
	 * them to the stored size.
	 */
	public static final int dp_10 = 0x7f0600a8;
	public static final int dp_4 = 0x7f0600a9;
	public static final int dp_40 = 0x7f0600aa;
	public static final int dp_72= 0x7f0600ab;
	/**
	 * The fastscroll_ names take 0x00ac to 0x00ae. They follow dp_72 because 'f' sorts after 'd'.
	 * For example, fastscroll_minimum_range is 0x00ae, which is decimal 174.
	 */
	public static final int fastscroll_default_thickness = 0x7f0600ac;
	public static final int fastscroll_margin = 0x7f0600ad;
	public static final int fastscroll_minimum_range = 0x7f0600ae;
	/**
	 * highlight_ precedes hint_ because the second letters 'i' and 'i' match, and then 'g' sorts
	 * before 'n'. hint_alpha precedes hint_pressed because 'a' sorts before 'p'. Together they
	 * fill 0x00af to 0x00b5.
	 */
	public static final int highlight_alpha_material_colored = 0x7f0600af;
	public static final int highlight_alpha_material_dark = 0x7f0600b0;
	public static final int highlight_alpha_material_light = 0x7f0600b1;
	public static final int hint_alpha_material_dark = 0x7f0600b2;
	public static final int hint_alpha_material_light = 0x7f0600b3;
	public static final int hint_pressed_alpha_material_dark = 0x7f0600b4;
	public static final int hint_pressed_alpha_material_light = 0x7f0600b5;
	/**
	 * These three keys share the same type byte as every layout size. That byte marks only the
	 * resource type in the table, not the unit or purpose a consumer applies to the value it reads
	 * back.
	 */
	public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0600b6;
	public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0600b7;
	public static final int item_touch_helper_swipe_escape_velocity = 0x7f0600b8;
	/**
	 * marginContent (0x00b9) precedes marginContentBig and marginContentSmall because a string
	 * that is a prefix of another sorts first. After it, 'B' sorts ahead of 'S'.
	 */
	public static final int marginContent= 0x7f0600b9;
	public static final int marginContentBig = 0x7f0600ba;
	public static final int marginContentSmall = 0x7f0600bb;
	/**
	 * The material_ names precede every mtrl_ name because the second letters are 'a' and 't'.
	 * material_emphasis_high_type sits between "disabled" and "medium" through plain letter order:
	 * d, h, m.
	 */
	public static final int material_emphasis_disabled = 0x7f0600bc;
	public static final int material_emphasis_high_type = 0x7f0600bd;
	public static final int material_emphasis_medium = 0x7f0600be;
	public static final int material_text_view_test_line_height = 0x7f0600bf;
	public static final int material_text_view_test_line_height_override = 0x7f0600c0;
	/**
	 * The mtrl_ block is the largest contiguous run, from 0x00c1 to 0x0166. Its internal order
	 * follows the same character rules, so entries can be located by sorting rather than by
	 * grouping of meaning.
	 */
	public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f0600c1;
	public static final int mtrl_alert_dialog_background_inset_end = 0x7f0600c2;
	public static final int mtrl_alert_dialog_background_inset_start = 0x7f0600c3;
	public static final int mtrl_alert_dialog_background_inset_top = 0x7f0600c4;
	public static final int mtrl_alert_dialog_picker_background_inset = 0x7f0600c5;
	public static final int mtrl_badge_horizontal_edge_offset = 0x7f0600c6;
	public static final int mtrl_badge_long_text_horizontal_padding = 0x7f0600c7;
	public static final int mtrl_badge_radius = 0x7f0600c8;
	public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f0600c9;
	public static final int mtrl_badge_text_size = 0x7f0600ca;
	public static final int mtrl_badge_with_text_radius = 0x7f0600cb;
	/**
	 * mtrl_bottomappbar_fabOffsetEndMode takes 0x00cc ahead of mtrl_bottomappbar_fab_bottom_margin
	 * (0x00cd). Where the names part, 'O' (79) sorts below '_' (95).
	 */
	public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f0600cc;
	public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f0600cd;
	public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f0600ce;
	public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0600cf;
	public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f0600d0;
	public static final int mtrl_bottomappbar_height = 0x7f0600d1;
	/**
	 * In the mtrl_btn_ run, short suffixes sort before longer ones that extend them. mtrl_btn_z
	 * comes last at 0x00e7 because 'z' is the highest lowercase letter. mtrl_btn_corner_radius
	 * opens the run at 0x00d2.
	 */
	public static final int mtrl_btn_corner_radius = 0x7f0600d2;
	public static final int mtrl_btn_dialog_btn_min_width = 0x7f0600d3;
	public static final int mtrl_btn_disabled_elevation = 0x7f0600d4;
	public static final int mtrl_btn_disabled_z = 0x7f0600d5;
	public static final int mtrl_btn_elevation = 0x7f0600d6;
	public static final int mtrl_btn_focused_z = 0x7f0600d7;
	public static final int mtrl_btn_hovered_z = 0x7f0600d8;
	public static final int mtrl_btn_icon_btn_padding_left = 0x7f0600d9;
	public static final int mtrl_btn_icon_padding = 0x7f0600da;
	public static final int mtrl_btn_inset = 0x7f0600db;
	public static final int mtrl_btn_letter_spacing = 0x7f0600dc;
	public static final int mtrl_btn_padding_bottom = 0x7f0600dd;
	public static final int mtrl_btn_padding_left = 0x7f0600de;
	public static final int mtrl_btn_padding_right = 0x7f0600df;
	public static final int mtrl_btn_padding_top = 0x7f0600e0;
	public static final int mtrl_btn_pressed_z = 0x7f0600e1;
	public static final int mtrl_btn_stroke_size = 0x7f0600e2;
	public static final int mtrl_btn_text_btn_icon_padding = 0x7f0600e3;
	public static final int mtrl_btn_text_btn_padding_left = 0x7f0600e4;
	public static final int mtrl_btn_text_btn_padding_right = 0x7f0600e5;
	public static final int mtrl_btn_text_size = 0x7f0600e6;
	public static final int mtrl_btn_z = 0x7f0600e7;
	/**
	 * The mtrl_calendar_ run, 0x00e8 to 0x0110, shows how "_fullscreen" variants sit right after
	 * their base names. For example, header_height is 0x00f7 and header_height_fullscreen is
	 * 0x00f8, because the shorter name is a prefix of the longer.
	 */
	public static final int mtrl_calendar_action_height = 0x7f0600e8;
	public static final int mtrl_calendar_action_padding = 0x7f0600e9;
	public static final int mtrl_calendar_bottom_padding = 0x7f0600ea;
	public static final int mtrl_calendar_content_padding = 0x7f0600eb;
	public static final int mtrl_calendar_day_corner = 0x7f0600ec;
	public static final int mtrl_calendar_day_height = 0x7f0600ed;
	public static final int mtrl_calendar_day_horizontal_padding = 0x7f0600ee;
	public static final int mtrl_calendar_day_today_stroke = 0x7f0600ef;
	public static final int mtrl_calendar_day_vertical_padding = 0x7f0600f0;
	public static final int mtrl_calendar_day_width = 0x7f0600f1;
	public static final int mtrl_calendar_days_of_week_height = 0x7f0600f2;
	public static final int mtrl_calendar_dialog_background_inset = 0x7f0600f3;
	public static final int mtrl_calendar_header_content_padding = 0x7f0600f4;
	public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f0600f5;
	public static final int mtrl_calendar_header_divider_thickness = 0x7f0600f6;
	public static final int mtrl_calendar_header_height = 0x7f0600f7;
	public static final int mtrl_calendar_header_height_fullscreen = 0x7f0600f8;
	public static final int mtrl_calendar_header_selection_line_height = 0x7f0600f9;
	public static final int mtrl_calendar_header_text_padding = 0x7f0600fa;
	public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f0600fb;
	public static final int mtrl_calendar_header_toggle_margin_top = 0x7f0600fc;
	public static final int mtrl_calendar_landscape_header_width = 0x7f0600fd;
	public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f0600fe;
	public static final int mtrl_calendar_month_horizontal_padding = 0x7f0600ff;
	public static final int mtrl_calendar_month_vertical_padding = 0x7f060100;
	public static final int mtrl_calendar_navigation_bottom_padding = 0x7f060101;
	public static final int mtrl_calendar_navigation_height = 0x7f060102;
	public static final int mtrl_calendar_navigation_top_padding = 0x7f060103;
	public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f060104;
	public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f060105;
	public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f060106;
	public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f060107;
	public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f060108;
	public static final int mtrl_calendar_text_input_padding_top = 0x7f060109;
	public static final int mtrl_calendar_title_baseline_to_top = 0x7f06010a;
	public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f06010b;
	public static final int mtrl_calendar_year_corner = 0x7f06010c;
	public static final int mtrl_calendar_year_height = 0x7f06010d;
	public static final int mtrl_calendar_year_horizontal_padding = 0x7f06010e;
	public static final int mtrl_calendar_year_vertical_padding = 0x7f06010f;
	public static final int mtrl_calendar_year_width = 0x7f060110;
	/**
	 * Card entries start at 0x0111, which is decimal 273. mtrl_card_ follows mtrl_calendar_
	 * because at the tenth character 'r' sorts after 'l'.
	 */
	public static final int mtrl_card_checked_icon_margin = 0x7f060111;
	public static final int mtrl_card_checked_icon_size = 0x7f060112;
	public static final int mtrl_card_corner_radius = 0x7f060113;
	public static final int mtrl_card_dragged_z = 0x7f060114;
	public static final int mtrl_card_elevation = 0x7f060115;
	public static final int mtrl_card_spacing = 0x7f060116;
	public static final int mtrl_chip_pressed_translation_z = 0x7f060117;
	public static final int mtrl_chip_text_size = 0x7f060118;
	public static final int mtrl_edittext_rectangle_top_offset = 0x7f060119;
	public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f06011a;
	public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f06011b;
	public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f06011c;
	public static final int mtrl_extended_fab_bottom_padding = 0x7f06011d;
	public static final int mtrl_extended_fab_corner_radius = 0x7f06011e;
	public static final int mtrl_extended_fab_disabled_elevation = 0x7f06011f;
	public static final int mtrl_extended_fab_disabled_translation_z = 0x7f060120;
	public static final int mtrl_extended_fab_elevation = 0x7f060121;
	public static final int mtrl_extended_fab_end_padding = 0x7f060122;
	public static final int mtrl_extended_fab_end_padding_icon = 0x7f060123;
	public static final int mtrl_extended_fab_icon_size = 0x7f060124;
	public static final int mtrl_extended_fab_icon_text_spacing = 0x7f060125;
	public static final int mtrl_extended_fab_min_height = 0x7f060126;
	public static final int mtrl_extended_fab_min_width = 0x7f060127;
	public static final int mtrl_extended_fab_start_padding = 0x7f060128;
	public static final int mtrl_extended_fab_start_padding_icon = 0x7f060129;
	public static final int mtrl_extended_fab_top_padding = 0x7f06012a;
	public static final int mtrl_extended_fab_translation_z_base = 0x7f06012b;
	public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f06012c;
	public static final int mtrl_extended_fab_translation_z_pressed = 0x7f06012d;
	public static final int mtrl_fab_elevation = 0x7f06012e;
	public static final int mtrl_fab_min_touch_target = 0x7f06012f;
	public static final int mtrl_fab_translation_z_hovered_focused = 0x7f060130;
	public static final int mtrl_fab_translation_z_pressed = 0x7f060131;
	/**
	 * Ripple alpha keys come in high and low groups of four, 0x0132–0x0135 and 0x0137–0x013a.
	 * mtrl_large_touch_target sits between the groups at 0x0136 because "la" sorts after "hi" and
	 * before "lo".
	 */
	public static final int mtrl_high_ripple_default_alpha = 0x7f060132;
	public static final int mtrl_high_ripple_focused_alpha = 0x7f060133;
	public static final int mtrl_high_ripple_hovered_alpha = 0x7f060134;
	public static final int mtrl_high_ripple_pressed_alpha = 0x7f060135;
	public static final int mtrl_large_touch_target = 0x7f060136;
	public static final int mtrl_low_ripple_default_alpha = 0x7f060137;
	public static final int mtrl_low_ripple_focused_alpha = 0x7f060138;
	public static final int mtrl_low_ripple_hovered_alpha = 0x7f060139;
	public static final int mtrl_low_ripple_pressed_alpha = 0x7f06013a;
	public static final int mtrl_min_touch_target_size = 0x7f06013b;
	public static final int mtrl_navigation_elevation = 0x7f06013c;
	public static final int mtrl_navigation_item_horizontal_padding = 0x7f06013d;
	public static final int mtrl_navigation_item_icon_padding = 0x7f06013e;
	public static final int mtrl_navigation_item_icon_size = 0x7f06013f;
	public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f060140;
	public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f060141;
	public static final int mtrl_progress_circular_inset = 0x7f060142;
	public static final int mtrl_progress_circular_radius = 0x7f060143;
	public static final int mtrl_progress_indicator_width = 0x7f060144;
	/**
	 * The three shape corner keys order as large, medium, small by their first letters. That
	 * places them at 0x0145, 0x0146 and 0x0147.
	 */
	public static final int mtrl_shape_corner_size_large_component = 0x7f060145;
	public static final int mtrl_shape_corner_size_medium_component = 0x7f060146;
	public static final int mtrl_shape_corner_size_small_component = 0x7f060147;
	/**
	 * The slider keys run 0x0148 to 0x0151. mtrl_slider_widget_height is last because 'w' follows
	 * 't' of "thumb" and "track".
	 */
	public static final int mtrl_slider_halo_radius = 0x7f060148;
	public static final int mtrl_slider_label_padding = 0x7f060149;
	public static final int mtrl_slider_label_radius = 0x7f06014a;
	public static final int mtrl_slider_label_square_side = 0x7f06014b;
	public static final int mtrl_slider_thumb_elevation = 0x7f06014c;
	public static final int mtrl_slider_thumb_radius = 0x7f06014d;
	public static final int mtrl_slider_track_height = 0x7f06014e;
	public static final int mtrl_slider_track_side_padding = 0x7f06014f;
	public static final int mtrl_slider_track_top = 0x7f060150;
	public static final int mtrl_slider_widget_height = 0x7f060151;
	public static final int mtrl_snackbar_action_text_color_alpha = 0x7f060152;
	public static final int mtrl_snackbar_background_corner_radius = 0x7f060153;
	public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f060154;
	public static final int mtrl_snackbar_margin = 0x7f060155;
	public static final int mtrl_switch_thumb_elevation = 0x7f060156;
	/**
	 * In the textinput keys, "box_corner_radius_medium" comes before "box_corner_radius_small",
	 * and "stroke_width_default" before "stroke_width_focused", in each case by their first
	 * differing letter.
	 */
	public static final int mtrl_textinput_box_corner_radius_medium = 0x7f060157;
	public static final int mtrl_textinput_box_corner_radius_small = 0x7f060158;
	public static final int mtrl_textinput_box_label_cutout_padding = 0x7f060159;
	public static final int mtrl_textinput_box_stroke_width_default = 0x7f06015a;
	public static final int mtrl_textinput_box_stroke_width_focused = 0x7f06015b;
	public static final int mtrl_textinput_counter_margin_start = 0x7f06015c;
	public static final int mtrl_textinput_end_icon_margin_start = 0x7f06015d;
	public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f06015e;
	public static final int mtrl_textinput_start_icon_margin_end = 0x7f06015f;
	public static final int mtrl_toolbar_default_height = 0x7f060160;
	/**
	 * Camel-case suffixes again sort by code: mtrl_tooltip_arrowSize (0x0161) leads and
	 * mtrl_tooltip_padding (0x0165) trails, because 'a' < 'c' < 'm' < 'p'.
	 */
	public static final int mtrl_tooltip_arrowSize = 0x7f060161;
	public static final int mtrl_tooltip_cornerSize = 0x7f060162;
	public static final int mtrl_tooltip_minHeight = 0x7f060163;
	public static final int mtrl_tooltip_minWidth = 0x7f060164;
	public static final int mtrl_tooltip_padding = 0x7f060165;
	public static final int mtrl_transition_shared_axis_slide_distance = 0x7f060166;
	/**
	 * The notification_ keys fill 0x0167 to 0x0175. notification_top_pad (0x0174) precedes
	 * notification_top_pad_large_text (0x0175) because a prefix sorts first.
	 */
	public static final int notification_action_icon_size = 0x7f060167;
	public static final int notification_action_text_size = 0x7f060168;
	public static final int notification_big_circle_margin = 0x7f060169;
	public static final int notification_content_margin_start = 0x7f06016a;
	public static final int notification_large_icon_height = 0x7f06016b;
	public static final int notification_large_icon_width = 0x7f06016c;
	public static final int notification_main_column_padding_top = 0x7f06016d;
	public static final int notification_media_narrow_margin = 0x7f06016e;
	public static final int notification_right_icon_size = 0x7f06016f;
	public static final int notification_right_side_padding_top = 0x7f060170;
	public static final int notification_small_icon_background_padding = 0x7f060171;
	public static final int notification_small_icon_size_as_large = 0x7f060172;
	public static final int notification_subtext_size = 0x7f060173;
	public static final int notification_top_pad = 0x7f060174;
	public static final int notification_top_pad_large_text = 0x7f060175;
	/**
	 * permission_dp_10 and permission_dp_15 come before permission_dp_3 because comparison stops
	 * at the first differing character, and '1' and '2' precede '3'. permission_dp_5 lands after
	 * permission_dp_40 for the same reason.
	 */
	public static final int permission_dp_10 = 0x7f060176;
	public static final int permission_dp_15 = 0x7f060177;
	public static final int permission_dp_20 = 0x7f060178;
	public static final int permission_dp_25 = 0x7f060179;
	public static final int permission_dp_3 = 0x7f06017a;
	public static final int permission_dp_30 = 0x7f06017b;
	public static final int permission_dp_35 = 0x7f06017c;
	public static final int permission_dp_40 = 0x7f06017d;
	public static final int permission_dp_5 = 0x7f06017e;
	/**
	 * Every permission_dp_ name sorts ahead of permission_sp_12 (0x017f) because 'd' precedes 's'.
	 * The sp run then takes 0x017f through 0x0183.
	 */
	public static final int permission_sp_12 = 0x7f06017f;
	public static final int permission_sp_14 = 0x7f060180;
	public static final int permission_sp_16 = 0x7f060181;
	public static final int permission_sp_18 = 0x7f060182;
	public static final int permission_sp_20 = 0x7f060183;
	/**
	 * The pickerview_ keys occupy 0x0184 to 0x0188. pickerview_textsize sorts before the
	 * pickerview_topbar_ ones because "te" sorts before "to".
	 */
	public static final int pickerview_textsize = 0x7f060184;
	public static final int pickerview_topbar_btn_textsize = 0x7f060185;
	public static final int pickerview_topbar_height = 0x7f060186;
	public static final int pickerview_topbar_padding = 0x7f060187;
	public static final int pickerview_topbar_title_textsize = 0x7f060188;
	/**
	 * seek_bar_image takes 0x0189, which is decimal 393. It follows pickerview_ because 's' sorts
	 * after 'p', and precedes sp_12 because 'e' sorts before 'p'.
	 */
	public static final int seek_bar_image = 0x7f060189;
	public static final int sp_12 = 0x7f06018a;
	public static final int sp_14 = 0x7f06018b;
	public static final int sp_16 = 0x7f06018c;
	/**
	 * The subtitle_ keys follow sp_16 because 'u' sorts after 'p', and take 0x018d to 0x0190 in
	 * the order corner, outline, shadow_offset, shadow_radius.
	 */
	public static final int subtitle_corner_radius = 0x7f06018d;
	public static final int subtitle_outline_width = 0x7f06018e;
	public static final int subtitle_shadow_offset = 0x7f06018f;
	public static final int subtitle_shadow_radius = 0x7f060190;
	/**
	 * A name beginning with test_ is still an ordinary entry in this table, with ID 0x7f060191.
	 * Nothing here sets it apart, so the constant resolves in any build that includes this table.
	 */
	public static final int test_mtrl_calendar_day_cornerSize = 0x7f060191;
	/**
	 * textBody through textTitle run 0x0192 to 0x01a0 in code order. That places textDisplay1 to 4
	 * after textCaption, and textMenuHeader right after textMenu because the shorter name is a
	 * prefix of the longer.
	 */
	public static final int textBody= 0x7f060192;
	public static final int textButton = 0x7f060193;
	public static final int textCaption= 0x7f060194;
	public static final int textDisplay1= 0x7f060195;
	public static final int textDisplay2= 0x7f060196;
	public static final int textDisplay3= 0x7f060197;
	public static final int textDisplay4= 0x7f060198;
	public static final int textHeadline = 0x7f060199;
	public static final int textLarge= 0x7f06019a;
	public static final int textMedium = 0x7f06019b;
	public static final int textMenu= 0x7f06019c;
	public static final int textMenuHeader = 0x7f06019d;
	public static final int textSmall= 0x7f06019e;
	public static final int textSubtitle = 0x7f06019f;
	public static final int textTitle= 0x7f0601a0;
	/**
	 * The titleBar names follow textTitle because "ti" sorts after "te". Within them,
	 * "CenterMargin", "Elevation", "Height", "Subtitle" and "Title" order by capital letter,
	 * giving 0x01a1 to 0x01a5.
	 */
	public static final int titleBarCenterMargin = 0x7f0601a1;
	public static final int titleBarElevation = 0x7f0601a2;
	public static final int titleBarHeight= 0x7f0601a3;
	public static final int titleBarSubtitle = 0x7f0601a4;
	public static final int titleBarTitle= 0x7f0601a5;
	/**
	 * The tooltip_ keys fill 0x01a6 to 0x01ad. The two "precise_anchor" keys sit between "margin"
	 * and "vertical_padding", and "y_offset_non_touch" precedes "y_offset_touch" because 'n' sorts
	 * before 't'.
	 */
	public static final int tooltip_corner_radius = 0x7f0601a6;
	public static final int tooltip_horizontal_padding = 0x7f0601a7;
	public static final int tooltip_margin = 0x7f0601a8;
	public static final int tooltip_precise_anchor_extra_offset = 0x7f0601a9;
	public static final int tooltip_precise_anchor_threshold = 0x7f0601aa;
	public static final int tooltip_vertical_padding = 0x7f0601ab;
	public static final int tooltip_y_offset_non_touch = 0x7f0601ac;
	public static final int tooltip_y_offset_touch = 0x7f0601ad;
	/**
	 * The ucrop_ block runs from 0x01ae to 0x01c3. The build ties each constant to a resource by
	 * its exact name. If a field is renamed here but the matching resource is not, or the reverse,
	 * the two drift apart.
	 */
	public static final int ucrop_default_crop_frame_stoke_width = 0x7f0601ae;
	public static final int ucrop_default_crop_grid_stoke_width = 0x7f0601af;
	public static final int ucrop_default_crop_logo_size = 0x7f0601b0;
	public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 0x7f0601b1;
	public static final int ucrop_default_crop_rect_corner_touch_threshold = 0x7f0601b2;
	public static final int ucrop_default_crop_rect_min_size = 0x7f0601b3;
	public static final int ucrop_height_crop_aspect_ratio_text = 0x7f0601b4;
	public static final int ucrop_height_divider_shadow = 0x7f0601b5;
	public static final int ucrop_height_horizontal_wheel_progress_line = 0x7f0601b6;
	public static final int ucrop_height_wrapper_controls = 0x7f0601b7;
	public static final int ucrop_height_wrapper_states = 0x7f0601b8;
	public static final int ucrop_margin_horizontal_wheel_progress_line = 0x7f0601b9;
	public static final int ucrop_margin_top_controls_text = 0x7f0601ba;
	public static final int ucrop_margin_top_widget_text = 0x7f0601bb;
	public static final int ucrop_padding_crop_frame = 0x7f0601bc;
	public static final int ucrop_progress_size = 0x7f0601bd;
	public static final int ucrop_size_dot_scale_text_view = 0x7f0601be;
	public static final int ucrop_size_wrapper_rotate_button = 0x7f0601bf;
	public static final int ucrop_text_size_controls_text = 0x7f0601c0;
	public static final int ucrop_text_size_widget_text = 0x7f0601c1;
	public static final int ucrop_width_horizontal_wheel_progress_line = 0x7f0601c2;
	public static final int ucrop_width_middle_wheel_progress_line = 0x7f0601c3;
	/**
	 * The last two entries are 0x01c4 and 0x01c5, the end of the range starting at 0x0000. In the
	 * numbering seen here, a resource sorting after video_volume_dialog_margin_left would take
	 * 0x01c6. One sorting earlier would shift every later entry number up by one, so the constants
	 * in this class are only consistent when they are produced together with the resource table.
	 */
	public static final int video_progress_dialog_margin_top = 0x7f0601c4;
	public static final int video_volume_dialog_margin_left = 0x7f0601c5;
}
