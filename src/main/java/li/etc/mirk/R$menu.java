/*
 * Maps the single editor menu name to its inlined int id.
 */
package li.etc.mirk;

public final class R$menu {
    public R$menu() {
    }

    public static final int ac_activity_editor = 2131689472;
}
