/*
 * Picasso target that turns a loaded sticker image into a new StickerView on the editor's sticker
 * layer. onPrepareLoad shows a loading dialog, and both the success and failure callbacks dismiss
 * it. On success the view is tagged with its path, given a starting scale that fits the screen,
 * and added on top after every existing sticker is disabled.
 */
package li.etc.mirk.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

import li.etc.mirk.dialog.LoadingDialogFragment;
import li.etc.sticker.StickerGroupLayout;
import li.etc.sticker.StickerView;

final class StickerBitmapTarget implements Target {
    final EditorActivity activity;
    final String stickerPath;

    StickerBitmapTarget(EditorActivity activity, String path) {
        this.activity = activity;
        stickerPath = path;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {
        LoadingDialogFragment.dismissLoading(activity.getSupportFragmentManager());
        StickerGroupLayout stickerGroup = activity.stickerGroup;
        StickerView stickerView = new StickerView(stickerGroup.getContext());
        stickerView.tag = stickerPath;
        stickerView.bitmap = bitmap;
        float w = stickerView.bitmap.getWidth();
        // Only a view whose scale is still 0 gets a default size. The view was just created and is
        // not yet added, so getParent() is null here and the display width is used.
        if (stickerView.scale == 0) {
            int parentWidth = stickerView.getParent() != null ?
                    ((ViewGroup) stickerView.getParent()).getWidth() : 0;
            if (parentWidth == 0) {
                DisplayMetrics metrics = stickerView.getContext().getResources().getDisplayMetrics();
                parentWidth = metrics.widthPixels;
            }
            // The target width is 40% of the parent width, capped at three times the bitmap width.
            // A wider bitmap is scaled down to that target and a narrower one keeps scale 1.
            // Example: on a 1080 px screen, a 600 px sticker gets 432 / 600 = 0.72, while a 300 px
            // sticker stays at 1.0.
            float minValue = parentWidth * 0.4f;
            if (minValue > 3 * w) {
                minValue = 3 * w;
            }
            stickerView.scale = w > minValue ? minValue / w : 1.0f;
            stickerView.degree = 0.0f;
        }
        // disable child first
        int count = stickerGroup.getChildCount();
        // Disabling every existing child before adding at index count leaves the new sticker as
        // the only enabled one, drawn above the rest.
        for (int i = 0; i < count; i++) {
            stickerGroup.getChildAt(i).setEnabled(false);
        }
        // add to last
        stickerGroup.addView(stickerView, count
                , new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                        , FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void onBitmapFailed(Drawable drawable) {
        LoadingDialogFragment.dismissLoading(activity.getSupportFragmentManager());
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
        LoadingDialogFragment.newInstance()
                .showSafely(activity.getSupportFragmentManager());
    }
}
