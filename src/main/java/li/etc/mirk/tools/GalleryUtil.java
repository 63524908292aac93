/*
 * Holds a temporary file that is restored from a saved-instance Bundle.
 */
package li.etc.mirk.tools;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;

public class GalleryUtil {

  @Nullable
  public File tempFile;

  private GalleryUtil() {
  }

  public GalleryUtil(Bundle savedInstanceState) {
    restoreFromBundle(savedInstanceState);
  }


  /**
   * A null bundle, or a missing or empty path, leaves tempFile unchanged, so it stays null for a
   * new instance.
   */
  public final void restoreFromBundle(Bundle b) {
    if (b == null) {
      return;
    }
    String filePath = b.getString("CropUtil.BUNDLE_TEMP_FILE_PATH");
    if (!TextUtils.isEmpty(filePath)) {
      tempFile = new File(filePath);
    }
  }
}
