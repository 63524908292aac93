/*
 * Holds the single ImageView of a sticker row, found once by id so that StickerAdapter can load
 * images into it on each bind.
 */
package li.etc.mirk.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import li.etc.mirk.doodle.R;

public class StickerViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public StickerViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.sticker_image_view);
    }

}
