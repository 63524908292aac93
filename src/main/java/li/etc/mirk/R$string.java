/*
 * Maps each string resource name to a fixed int identifier of the kind Android resource lookups
 * such as getString take. The class holds only compile-time constants, so callers read the values
 * directly and no instance, shared state or call order is involved.
 */
package li.etc.mirk;

/**
 * Every value shares the high half 0x7f07. Across the 52 fields the low half runs from 0x0000 to
 * 0x0033 with no gaps or repeats, so each name selects a distinct entry. Because these are static
 * final int constants, javac inlines them into callers, and those callers must be recompiled if a
 * value changes.
 */
public final class R$string {
    /**
     * Fields are ordered alphabetically by name, not by value: this one is 0x7f070001, while the
     * lowest, 0x7f070000, sits further down.
     */
    public static final int abc_action_bar_home_description = 0x7f070001;
    /**
     * Values from 0x25 upward are interleaved with lower ones, for example abc_search_hint at 0x27
     * among neighbours near 0x08. Nothing may assume numeric order when scanning this list.
     */
    public static final int abc_action_bar_home_description_format = 0x7f070025;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f070026;
    public static final int abc_action_bar_up_description = 0x7f070002;
    public static final int abc_action_menu_overflow_description = 0x7f070003;
    public static final int abc_action_mode_done = 0x7f070004;
    public static final int abc_activity_chooser_view_see_all = 0x7f070005;
    public static final int abc_activitychooserview_choose_application = 0x7f070006;
    public static final int abc_search_hint = 0x7f070027;
    public static final int abc_searchview_description_clear = 0x7f070007;
    public static final int abc_searchview_description_query = 0x7f070008;
    public static final int abc_searchview_description_search = 0x7f070009;
    public static final int abc_searchview_description_submit = 0x7f07000a;
    public static final int abc_searchview_description_voice = 0x7f07000b;
    public static final int abc_shareactionprovider_share_with = 0x7f07000c;
    public static final int abc_shareactionprovider_share_with_application = 0x7f07000d;
    public static final int abc_toolbar_collapse_description = 0x7f070028;
    public static final int abort_edit = 0x7f07000e;
    public static final int app_name = 0x7f07000f;
    public static final int cancel = 0x7f070010;
    public static final int capture_source = 0x7f070011;
    public static final int com_crashlytics_android_build_id = 0x7f070000;
    /**
     * The crop entries form the consecutive block 0x12 to 0x17, which crop_title continues at
     * 0x18.
     */
    public static final int crop_ratio_16_9 = 0x7f070012;
    public static final int crop_ratio_1_1 = 0x7f070013;
    public static final int crop_ratio_3_4 = 0x7f070014;
    public static final int crop_ratio_4_3 = 0x7f070015;
    public static final int crop_ratio_9_16 = 0x7f070016;
    public static final int crop_ratio_unfixed = 0x7f070017;
    public static final int crop_title = 0x7f070018;
    public static final int define_roundedimageview = 0x7f070029;
    public static final int done = 0x7f070019;
    public static final int editor_name = 0x7f07001a;
    public static final int editor_title = 0x7f07001b;
    public static final int editor_uri_null = 0x7f07001c;
    public static final int exit = 0x7f07001d;
    /**
     * These nine library_roundedimageview fields take the consecutive values 0x2a to 0x32.
     */
    public static final int library_roundedimageview_author = 0x7f07002a;
    public static final int library_roundedimageview_authorWebsite = 0x7f07002b;
    public static final int library_roundedimageview_isOpenSource = 0x7f07002c;
    public static final int library_roundedimageview_libraryDescription = 0x7f07002d;
    public static final int library_roundedimageview_libraryName = 0x7f07002e;
    public static final int library_roundedimageview_libraryVersion = 0x7f07002f;
    public static final int library_roundedimageview_libraryWebsite = 0x7f070030;
    public static final int library_roundedimageview_licenseId = 0x7f070031;
    public static final int library_roundedimageview_repositoryLink = 0x7f070032;
    public static final int no_network = 0x7f07001e;
    public static final int save = 0x7f07001f;
    public static final int save_picture_error = 0x7f070020;
    public static final int share = 0x7f070021;
    public static final int share_picture_saved = 0x7f070022;
    public static final int shoot = 0x7f070023;
    public static final int status_bar_notification_info_overflow = 0x7f070033;
    /**
     * This is the last field in name order, at 0x24; the highest value, 0x33, belongs to
     * status_bar_notification_info_overflow just above.
     */
    public static final int sticker_title = 0x7f070024;
}
