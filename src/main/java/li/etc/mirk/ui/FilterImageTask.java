/*
 * Applies a filter type to a source bitmap with the given renderer, off the main thread. A
 * non-null result becomes the fragment's preview bitmap and is shown in its picture view. A null
 * result leaves the previous preview in place.
 */
package li.etc.mirk.ui;

import android.graphics.Bitmap;

import li.etc.imagefilter.FilterManager.FilterType;
import li.etc.imagefilter.ImageRenderer;
import li.etc.mirk.task.ImageFilterTask;

final class FilterImageTask extends ImageFilterTask {
    final FilterFragment fragment;

    FilterImageTask(
            FilterFragment fragment,
            Bitmap sourceBitmap,
            ImageRenderer imageRenderer,
            FilterType filterType) {
        super(sourceBitmap, imageRenderer, filterType);
        this.fragment = fragment;
    }

    @Override
    protected final void onPostExecute(Bitmap resultBmp) {
        if (resultBmp != null) {
            fragment.previewBitmap = resultBmp;
            fragment.pictureView.setImageBitmap(resultBmp);
        }
    }
}
