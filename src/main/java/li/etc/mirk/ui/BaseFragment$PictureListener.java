/*
 * Lets a fragment read and replace the bitmap held by its hosting activity.
 */
package li.etc.mirk.ui;

import android.graphics.Bitmap;

public interface BaseFragment$PictureListener {
    Bitmap getPictureBitmap();

    void setPictureBitmap(Bitmap bitmap);
}
