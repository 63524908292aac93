/*
 * Provides helpers for platform version checks, running tasks, and network state.
 */
package li.etc.mirk.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;

import li.etc.mirk.App;

public class CommonUtil {
  public static boolean isTranslucentStatus() {
    return Build.VERSION.SDK_INT >= 19;
  }

  @TargetApi(11)
  public static <T> void executeTask(
      AsyncTask<T, ?, ?> task, T... params) {
    // On API 11 and later, execute runs tasks one at a time, so the thread pool lets this task run
    // alongside others.
    if (Build.VERSION.SDK_INT >= 11) {
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
    else {
      task.execute(params);
    }
  }

  /**
   * Returns true as soon as any network reports itself connected, and false when the service or
   * the network list is unavailable.
   */
  public static boolean isNetConnected() {
      ConnectivityManager connectivity = (ConnectivityManager) App
              .getContext().getSystemService(
                      Context.CONNECTIVITY_SERVICE);
      if (connectivity != null) {
          NetworkInfo[] info = connectivity.getAllNetworkInfo();
          if (info != null) {
              for (int index = 0; index < info.length; index++)
                  if (info[index].isConnected())
                      return true;
          }
      }
      return false;
  }

}
