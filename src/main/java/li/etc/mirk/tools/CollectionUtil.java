/*
 * Null-safe emptiness check in which a null collection counts as empty.
 */
package li.etc.mirk.tools;

import java.util.Collection;

public class CollectionUtil {
  public static boolean isEmpty(Collection<?> c) {
      return c == null || c.isEmpty();
  }
}
