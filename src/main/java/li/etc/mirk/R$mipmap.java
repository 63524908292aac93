/*
 * Maps the single launcher icon name to its inlined int id.
 */
package li.etc.mirk;

public final class R$mipmap {
    public R$mipmap() {
    }

    public static final int ic_launcher = 2130903040;
}
