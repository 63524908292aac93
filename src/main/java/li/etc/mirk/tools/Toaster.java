/*
 * Shows a short toast with a string resource, using the application context.
 */
package li.etc.mirk.tools;

import android.widget.Toast;

import li.etc.mirk.App;

public class Toaster {

  public static void showMessage(int resId) {
    String msg = App.getContext().getString(resId);
    Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
  }
}
