/*
 * Maps raw-file names, such as filter curves and shader sources, to fixed inlined int ids that
 * rise by one per line. The filter_* names sort as strings. filter_1 is 2131099648, filter_10 is
 * 2131099649 and filter_2 is 2131099651.
 */
package li.etc.mirk;

public final class R$raw {
    public R$raw() {
    }

    public static final int filter_1 = 2131099648;
    public static final int filter_10 = 2131099649;
    public static final int filter_11 = 2131099650;
    public static final int filter_2 = 2131099651;
    public static final int filter_3 = 2131099652;
    public static final int filter_4 = 2131099653;
    public static final int filter_5 = 2131099654;
    public static final int filter_6 = 2131099655;
    public static final int filter_7 = 2131099656;
    public static final int filter_8 = 2131099657;
    public static final int filter_9 = 2131099658;
    public static final int fragment_shader_2d = 2131099659;
    public static final int fragment_shader_2d_tone_curve = 2131099660;
    public static final int vertex_shader = 2131099661;
}
