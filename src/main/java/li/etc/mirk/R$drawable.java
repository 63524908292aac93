package li.etc.mirk;

public final class R$drawable {
    /**
     * The constructor stores nothing; every field is static, so instances carry no state.
     */
    public R$drawable() {
    }

    /**
     * This is the lowest value, 2130837504. Each later field up to mirror adds one, so mirror at
     * 2130837612 is 108 above it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_btn_borderless_material = 2130837505;
    public static final int abc_btn_check_material = 2130837506;
    /**
     * The _000 and _015 entries of each check, radio or switch group hold consecutive values. For
     * example, 2130837507 and 2130837508 here, and 2130837511 and 2130837512 for the radio pair
     * below.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
    public static final int abc_btn_default_mtrl_shape = 2130837509;
    public static final int abc_btn_radio_material = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public static final int abc_cab_background_internal_bg = 2130837517;
    public static final int abc_cab_background_top_material = 2130837518;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
    public static final int abc_dialog_material_background_dark = 2130837520;
    public static final int abc_dialog_material_background_light = 2130837521;
    public static final int abc_edit_text_material = 2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    public static final int abc_ic_clear_mtrl_alpha = 2130837524;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    public static final int abc_item_background_holo_dark = 2130837535;
    public static final int abc_item_background_holo_light = 2130837536;
    public static final int abc_list_divider_mtrl_alpha = 2130837537;
    public static final int abc_list_focused_holo = 2130837538;
    public static final int abc_list_longpressed_holo = 2130837539;
    public static final int abc_list_pressed_holo_dark = 2130837540;
    public static final int abc_list_pressed_holo_light = 2130837541;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
    public static final int abc_list_selector_background_transition_holo_light = 2130837543;
    public static final int abc_list_selector_disabled_holo_dark = 2130837544;
    public static final int abc_list_selector_disabled_holo_light = 2130837545;
    public static final int abc_list_selector_holo_dark = 2130837546;
    public static final int abc_list_selector_holo_light = 2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public static final int abc_popup_background_mtrl_mult = 2130837549;
    public static final int abc_ratingbar_full_material = 2130837550;
    public static final int abc_spinner_mtrl_am_alpha = 2130837551;
    public static final int abc_spinner_textfield_background_material = 2130837552;
    public static final int abc_switch_thumb_material = 2130837553;
    public static final int abc_switch_track_mtrl_alpha = 2130837554;
    public static final int abc_tab_indicator_material = 2130837555;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
    public static final int abc_text_cursor_mtrl_alpha = 2130837557;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
    public static final int abc_textfield_default_mtrl_alpha = 2130837559;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_material = 2130837562;
    public static final int bg_filter_selected = 2130837563;
    public static final int bg_loading_dialog = 2130837564;
    public static final int bg_sticker_item_black = 2130837565;
    public static final int btn_camera_shot = 2130837566;
    public static final int btn_camera_switch = 2130837567;
    public static final int btn_crop = 2130837568;
    public static final int btn_filter = 2130837569;
    public static final int btn_gallery = 2130837570;
    public static final int btn_sticker = 2130837571;
    public static final int close = 2130837572;
    public static final int control = 2130837573;
    /**
     * The filter_thumb_* names sort as strings. filter_thumb_1 is 2130837574, filter_thumb_10 is
     * 2130837575, filter_thumb_11 is 2130837576 and filter_thumb_2 is 2130837577. So
     * filter_thumb_1 + 1 gives filter_thumb_10, not filter_thumb_2, and thumbnail n cannot be
     * reached by adding n - 1 to the first id.
     */
    public static final int filter_thumb_1 = 2130837574;
    public static final int filter_thumb_10 = 2130837575;
    public static final int filter_thumb_11 = 2130837576;
    public static final int filter_thumb_2 = 2130837577;
    public static final int filter_thumb_3 = 2130837578;
    public static final int filter_thumb_4 = 2130837579;
    public static final int filter_thumb_5 = 2130837580;
    public static final int filter_thumb_6 = 2130837581;
    public static final int filter_thumb_7 = 2130837582;
    public static final int filter_thumb_8 = 2130837583;
    public static final int filter_thumb_9 = 2130837584;
    public static final int ic_arrow_back_white_24dp = 2130837585;
    public static final int ic_close_white_24dp = 2130837586;
    public static final int ic_compare_white_24dp = 2130837587;
    /**
     * Each crop ratio has three consecutive values in the order base, _normal, _selected:
     * 2130837588, 2130837589 and 2130837590 for 16_9. The ratio groups follow string order, so
     * 16_9 comes before 1_1.
     */
    public static final int ic_crop_ratio_16_9 = 2130837588;
    public static final int ic_crop_ratio_16_9_normal = 2130837589;
    public static final int ic_crop_ratio_16_9_selected = 2130837590;
    public static final int ic_crop_ratio_1_1 = 2130837591;
    public static final int ic_crop_ratio_1_1_normal = 2130837592;
    public static final int ic_crop_ratio_1_1_selected = 2130837593;
    public static final int ic_crop_ratio_3_4 = 2130837594;
    public static final int ic_crop_ratio_3_4_normal = 2130837595;
    public static final int ic_crop_ratio_3_4_selected = 2130837596;
    public static final int ic_crop_ratio_4_3 = 2130837597;
    public static final int ic_crop_ratio_4_3_normal = 2130837598;
    public static final int ic_crop_ratio_4_3_selected = 2130837599;
    public static final int ic_crop_ratio_9_16 = 2130837600;
    public static final int ic_crop_ratio_9_16_normal = 2130837601;
    public static final int ic_crop_ratio_9_16_selected = 2130837602;
    /**
     * The unfixed group holds the last triple, 2130837603 to 2130837605, with the same base,
     * _normal, _selected order.
     */
    public static final int ic_crop_ratio_unfixed = 2130837603;
    public static final int ic_crop_ratio_unfixed_normal = 2130837604;
    public static final int ic_crop_ratio_unfixed_selected = 2130837605;
    public static final int ic_done_white_24dp = 2130837606;
    public static final int ic_photo_camera_white_24dp = 2130837607;
    public static final int ic_rotate_right_white_24dp = 2130837608;
    public static final int ic_share_white_24dp = 2130837609;
    public static final int ic_splash = 2130837610;
    public static final int ic_sticker_placeholder = 2130837611;
    /**
     * This is the last field in the sequential run, at 2130837612.
     */
    public static final int mirror = 2130837612;
    /**
     * Here name order and value order part. This field holds 2130837614, while the field below,
     * earlier by name, holds 2130837613, so the class's highest value sits on the second-to-last
     * line.
     */
    public static final int notification_template_icon_bg = 2130837614;
    /**
     * This field is 2130837613, one less than the line above, which completes the range
     * 2130837504..2130837614 across 111 fields.
     */
    public static final int primary_less_dark_with_line = 2130837613;
}
