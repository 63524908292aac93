/*
 * Maps layout names, such as activities, fragments, list items, toolbars, dialogs and notification
 * templates, to fixed int identifiers, one public static final int each. Unlike the dimen and id
 * classes, values here rise by exactly one per line in name order. Each field is a literal
 * constant that javac inlines into its readers, so changing a number requires recompiling them.
 */
package li.etc.mirk;

public final class R$layout {
    /**
     * The constructor sets nothing; instances hold no state.
     */
    public R$layout() {
    }

    /**
     * The lowest value is 2130968576. Each line adds one, so the field k lines below this one
     * holds 2130968576 + k. For example, activity_camera, 25 lines down, is 2130968601.
     */
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    public static final int abc_simple_dropdown_hint = 2130968600;
    public static final int activity_camera = 2130968601;
    public static final int activity_editor = 2130968602;
    public static final int activity_share = 2130968603;
    public static final int activity_splash = 2130968604;
    public static final int crop_image_view = 2130968605;
    public static final int dialog_loading = 2130968606;
    public static final int fragment_crop = 2130968607;
    public static final int fragment_filter = 2130968608;
    public static final int fragment_stiker_list = 2130968609;
    public static final int fragment_stiker_pager = 2130968610;
    public static final int include_mogo_banner = 2130968611;
    public static final int item_filter = 2130968612;
    public static final int item_share = 2130968613;
    /**
     * The sticker item names sort as strings, so item_sticker_120 (2130968614) comes before
     * item_sticker_60 (2130968615). The size suffix does not follow the numeric order.
     */
    public static final int item_sticker_120 = 2130968614;
    public static final int item_sticker_60 = 2130968615;
    public static final int item_sticker_60_black = 2130968616;
    public static final int item_sticker_80 = 2130968617;
    public static final int layout_crop_bar = 2130968618;
    public static final int layout_filter_bar = 2130968619;
    public static final int layout_toolbar = 2130968620;
    public static final int notification_media_action = 2130968621;
    public static final int notification_media_cancel_action = 2130968622;
    public static final int notification_template_big_media = 2130968623;
    public static final int notification_template_big_media_narrow = 2130968624;
    public static final int notification_template_lines = 2130968625;
    public static final int notification_template_media = 2130968626;
    public static final int notification_template_part_chronometer = 2130968627;
    public static final int notification_template_part_time = 2130968628;
    public static final int select_dialog_item_material = 2130968629;
    public static final int select_dialog_multichoice_material = 2130968630;
    public static final int select_dialog_singlechoice_material = 2130968631;
    /**
     * This is the last and highest value, 2130968632, completing 57 consecutive values across the
     * 57 fields.
     */
    public static final int support_simple_spinner_dropdown_item = 2130968632;
}
