/*
 * Maps integer-value names, such as durations, an alpha and a maximum count, to fixed int ids.
 * abc_max_action_buttons holds the lowest value, 2131427328.
 */
package li.etc.mirk;

public final class R$integer {
    public R$integer() {
    }

    public static final int abc_config_activityDefaultDur = 2131427329;
    public static final int abc_config_activityShortDur = 2131427330;
    public static final int abc_max_action_buttons = 2131427328;
    public static final int activity_default_duration = 2131427331;
    public static final int cancel_button_image_alpha = 2131427332;
    public static final int popup_default_duration = 2131427333;
    public static final int status_bar_notification_info_maxnum = 2131427334;
}
