/*
 * Loads the mini thumbnail of the newest JPEG among external MediaStore images on a background
 * thread. loadInBackground looks up the latest image id and then asks MediaStore for its
 * thumbnail. deliverResult caches the bitmap in thumbnail, and onStartLoading hands back that
 * cached bitmap instead of querying again. onReset cancels any load and drops the cache, so the
 * next start loads afresh. A null result means no image was found or the lookup threw.
 */
package li.etc.mirk.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.content.AsyncTaskLoader;

/**
 * 图库的最新图片的加载类
 */
public class GalleryFirstImageLoader extends AsyncTaskLoader<Bitmap> {

    /**
     * Last delivered bitmap; null means nothing is cached, which makes onStartLoading start a
     * load.
     */
    protected Bitmap thumbnail;

    @Override
    public void deliverResult(Bitmap data) {
        thumbnail = data;
        super.deliverResult(data);
    }

    @Override
    public Bitmap loadInBackground() {
        return loadThumbnail();
    }

    @Override
    public void onCanceled(Bitmap data) {
        super.onCanceled(data);
    }

    public GalleryFirstImageLoader(Context context) {
        super(context);
    }

    /**
     * 加载缩略图
     */
    private Bitmap loadThumbnail() {
        // A local, so that a failed query returns null rather than the previous image, and a load
        // cancelled meanwhile leaves the cache alone; deliverResult fills it.
        Bitmap bitmap = null;
        ContentResolver cr = getContext().getApplicationContext().getContentResolver();
        try {
            long id = queryLatestImageId(cr);
            if (id != 0L) {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, id, Images.Thumbnails.MINI_KIND, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels any running load before the cache is cleared.
        onStopLoading();
        if (thumbnail != null) {
            thumbnail = null;
        }
    }

    @Override
    protected void onStartLoading() {
        // A null result is also stored by deliverResult, so each start after an empty result
        // queries again.
        if (thumbnail == null) {
            forceLoad();
        } else {
            super.deliverResult(thumbnail);
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * 查询最新一张图片的id
     */
    private static long queryLatestImageId(ContentResolver cr) {

        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Asks the provider for one row; only the first row is read either way.
        Uri uri = baseUri.buildUpon().appendQueryParameter("limit", "1").build();

        String[] projection = {Images.ImageColumns._ID, Images.ImageColumns.ORIENTATION, Images.ImageColumns.DATE_TAKEN};
        String selection = Images.Media.MIME_TYPE + "='image/jpeg'";
        String[] selectionArgs = null;
        // Newest DATE_TAKEN first; on equal dates the higher _ID wins, so of two images taken at
        // the same instant the one with the larger id is chosen.
        String sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC," + Images.ImageColumns._ID + " DESC";

        Cursor cur = null;
        try {
            cur = cr.query(uri, projection, selection, selectionArgs, sortOrder);
            if (cur == null) {
                return 0L;
            }

            // An empty result, like a null cursor, yields 0, which loadThumbnail takes as no
            // image.
            if (!cur.moveToFirst()) {
                return 0L;
            }
            // Column 0 is _ID because it comes first in projection.
            return cur.getLong(0);// 0 is index of _id
        } finally {
            // Runs on every path, including the early return after an empty cursor.
            if (cur != null) {
                cur.close();
            }
        }
    }

}
