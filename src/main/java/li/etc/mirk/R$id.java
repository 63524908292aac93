/*
 * Maps view and attribute-value names to fixed int identifiers. Screen widgets such as camera
 * buttons, crop ratio buttons, filter views, sticker views and share views are mixed in with the
 * action-bar, dialog, search and notification ids. Every field is a public static final int set
 * from a literal, so javac inlines each value into the classes that read it; changing one requires
 * recompiling them. Values are not in name order. The lowest is action_bar_activity_content at
 * 2131623936 and the highest is end_padder at 2131624086.
 */
package li.etc.mirk;

public final class R$id {
    /**
     * The constructor does nothing; the class has no instance fields.
     */
    public R$id() {
    }

    /**
     * Uppercase names sort first, yet their values run the other way. CropOverlayView is
     * 2131624073 and ImageView_image below it is 2131624072.
     */
    public static final int CropOverlayView = 2131624073;
    public static final int ImageView_image = 2131624072;
    public static final int action0 = 2131624074;
    public static final int action_bar = 2131624057;
    /**
     * This is the smallest id in the class, 2131623936.
     */
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624056;
    public static final int action_bar_root = 2131624052;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle = 2131624029;
    public static final int action_bar_title = 2131624028;
    public static final int action_context_bar = 2131624058;
    public static final int action_divider = 2131624078;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    public static final int action_mode_bar = 2131624054;
    public static final int action_mode_bar_stub = 2131624053;
    public static final int action_mode_close_button = 2131624030;
    public static final int activity_chooser_view_content = 2131624031;
    public static final int alertTitle = 2131624041;
    public static final int always = 2131624012;
    public static final int beginning = 2131624009;
    /**
     * This id shares its name with R$drawable.btn_crop, but the numbers differ: 2131623940 here
     * against 2130837568 there. Passing the constant from the wrong class gives an unrelated
     * integer.
     */
    public static final int btn_crop = 2131623940;
    /**
     * The crop-ratio button ids run consecutively in name order, from 2131623941 for 16_9 to
     * 2131623946 for unfixed. So 16_9 comes before 1_1, and 9_16 follows 4_3.
     */
    public static final int btn_crop_ratio_16_9 = 2131623941;
    public static final int btn_crop_ratio_1_1 = 2131623942;
    public static final int btn_crop_ratio_3_4 = 2131623943;
    public static final int btn_crop_ratio_4_3 = 2131623944;
    public static final int btn_crop_ratio_9_16 = 2131623945;
    public static final int btn_crop_ratio_unfixed = 2131623946;
    public static final int btn_filter = 2131623947;
    public static final int btn_sticker = 2131623948;
    public static final int buttonPanel = 2131624047;
    /**
     * The three camera_* button ids are consecutive: gallery 2131623949, shot 2131623950 and
     * switch 2131623951.
     */
    public static final int camera_gallery_button = 2131623949;
    public static final int camera_shot_button = 2131623950;
    public static final int camera_switch_button = 2131623951;
    public static final int camera_view = 2131623952;
    public static final int cancel = 2131623953;
    public static final int cancel_action = 2131624075;
    public static final int centerInside = 2131624007;
    public static final int checkbox = 2131624049;
    public static final int chronometer = 2131624081;
    public static final int clamp = 2131624017;
    public static final int collapseActionView = 2131624013;
    public static final int contentPanel = 2131624042;
    public static final int crop_button_layout = 2131623954;
    public static final int crop_view = 2131623955;
    public static final int custom = 2131624046;
    public static final int customPanel = 2131624045;
    public static final int decor_content_parent = 2131624055;
    public static final int default_activity_button = 2131624034;
    public static final int dialog = 2131624020;
    public static final int disableHome = 2131623997;
    public static final int done = 2131623956;
    public static final int dropdown = 2131624021;
    public static final int edit_query = 2131624059;
    public static final int editor_button_layout = 2131623957;
    public static final int editor_picture_view = 2131623958;
    public static final int end = 2131624010;
    public static final int end_padder = 2131624086;
    public static final int expand_activities_button = 2131624032;
    public static final int expanded_menu = 2131624048;
    public static final int filter_button = 2131623959;
    public static final int filter_button_layout = 2131623960;
    public static final int filter_compare_button = 2131623961;
    public static final int filter_name_view = 2131623962;
    public static final int filter_picture_view = 2131623963;
    public static final int filter_selected_view = 2131623964;
    public static final int fitCenter = 2131624008;
    public static final int fragment_container = 2131623965;
    public static final int home = 2131623966;
    public static final int homeAsUp = 2131623998;
    public static final int icon = 2131624036;
    public static final int ifRoom = 2131624014;
    public static final int image = 2131624033;
    public static final int info = 2131624085;
    public static final int item_touch_helper_previous_elevation = 2131623967;
    /**
     * line1 is 2131624079 and line3 is 2131624083. The text2 and time fields hold values between
     * them, so these ids are not evenly spaced by their suffixes.
     */
    public static final int line1 = 2131624079;
    public static final int line3 = 2131624083;
    public static final int listMode = 2131623994;
    public static final int list_item = 2131624035;
    public static final int loader_query_gallery_image = 2131623968;
    public static final int mask_layout = 2131623969;
    public static final int media_actions = 2131624077;
    public static final int middle = 2131624011;
    /**
     * mirror here is 2131624018, while R$drawable.mirror is 2130837612. The same name gives
     * different numbers in each class.
     */
    public static final int mirror = 2131624018;
    public static final int money_banner = 2131623970;
    public static final int multiply = 2131624023;
    public static final int never = 2131624015;
    public static final int none = 2131623999;
    public static final int normal = 2131623995;
    public static final int off = 2131624004;
    public static final int on = 2131624005;
    public static final int onTouch = 2131624006;
    public static final int parentPanel = 2131624038;
    public static final int picture_layout = 2131623971;
    public static final int progress_circular = 2131623972;
    public static final int progress_horizontal = 2131623973;
    public static final int radio = 2131624051;
    public static final int recycler_view = 2131623974;
    public static final int repeat = 2131624019;
    public static final int root_layout = 2131623975;
    public static final int rotate = 2131623976;
    public static final int screen = 2131624024;
    public static final int scrollView = 2131624043;
    public static final int search_badge = 2131624061;
    public static final int search_bar = 2131624060;
    public static final int search_button = 2131624062;
    public static final int search_close_btn = 2131624067;
    public static final int search_edit_frame = 2131624063;
    public static final int search_go_btn = 2131624069;
    public static final int search_mag_icon = 2131624064;
    public static final int search_plate = 2131624065;
    public static final int search_src_text = 2131624066;
    public static final int search_voice_btn = 2131624070;
    public static final int select_dialog_listview = 2131624071;
    public static final int share = 2131623977;
    public static final int share_blur_picture_view = 2131623978;
    public static final int share_icon_view = 2131623979;
    public static final int share_name_view = 2131623980;
    public static final int share_picture_view = 2131623981;
    public static final int shortcut = 2131624050;
    public static final int shot = 2131623982;
    public static final int shot_button_layout = 2131623983;
    public static final int showCustom = 2131624000;
    public static final int showHome = 2131624001;
    public static final int showTitle = 2131624002;
    public static final int split_action_bar = 2131623984;
    public static final int src_atop = 2131624025;
    public static final int src_in = 2131624026;
    public static final int src_over = 2131624027;
    public static final int status_bar_latest_event_content = 2131624076;
    public static final int sticker_button_layout = 2131623985;
    public static final int sticker_group_view = 2131623986;
    public static final int sticker_image_view = 2131623987;
    public static final int sticker_pager_layout = 2131623988;
    public static final int sticker_tab_layout = 2131623989;
    public static final int submit_area = 2131624068;
    public static final int tabMode = 2131623996;
    /**
     * text is 2131624084 and text2 is 2131624082, so the suffixed name holds the smaller value.
     */
    public static final int text = 2131624084;
    public static final int text2 = 2131624082;
    public static final int textSpacerNoButtons = 2131624044;
    public static final int text_view = 2131623990;
    public static final int time = 2131624080;
    public static final int title = 2131624037;
    public static final int title_template = 2131624040;
    public static final int toolbar = 2131623991;
    public static final int topPanel = 2131624039;
    public static final int up = 2131623992;
    public static final int useLogo = 2131624003;
    public static final int view_pager = 2131623993;
    public static final int withText = 2131624016;
    /**
     * wrap_content is 2131624022, well below several fields above it; the last line is not the
     * highest value.
     */
    public static final int wrap_content = 2131624022;
}
