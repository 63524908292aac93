/*
 * Shows a fragment in the shared container, using its class name as both tag and back-stack name.
 */
package li.etc.mirk.tools;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import li.etc.mirk.doodle.R;

public class FragmentUtil {
  public static void showFragment(FragmentManager fm, Fragment f) {
    String tag = f.getClass().getName();
    // Returns to an existing back-stack entry for this class if there is one; a new replace is
    // committed only when none exists and no fragment holds the tag.
    if (!fm.popBackStackImmediate(tag, 0)) {
      if (fm.findFragmentByTag(tag) == null) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, f, tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
      }
    }
  }
}
