/*
 * Shows sticker images from a subfolder of the app's assets; each item is a file name, supplied
 * through replaceItems. Picasso loads each image into the holder's ImageView, and a click passes
 * the folder-relative path to the StickerClickListener. The caller chooses the row layout, but it
 * must contain the view that StickerViewHolder looks up.
 */
package li.etc.mirk.recycler.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.io.File;

import li.etc.mirk.doodle.R;
import li.etc.mirk.recycler.holder.StickerViewHolder;

public class StickerAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {
    final StickerClickListener listener;
    private final Context context;
    private final String folder;
    private final int layoutResId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final StickerViewHolder bind = (StickerViewHolder)holder;
        String itemBean = items.get(position);
        // For example, folder "cats" and item "a.png" give "cats/a.png" on Android. That path is
        // what the listener receives, and the load URI puts the assets stickers directory in front
        // of it.
        final String finalPath = folder + File.separator + itemBean;
        // fit() waits until the ImageView is measured and resizes the image to its bounds, and
        // centerInside keeps the aspect ratio without cropping. The placeholder is shown while the
        // image loads.
        Picasso.with(context)
               .load(Uri.parse("file:///android_asset/stickers" + File.separator + finalPath))
               .placeholder(R.drawable.ic_sticker_placeholder)
               .fit()
               .centerInside()
               .into(bind.imageView);
        bind.itemView.setOnClickListener(new StickerItemClickListener(this, finalPath));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface StickerClickListener {

        void onStickerClick(String stickerPath);
    }

    public StickerAdapter(Context context, String folder, @LayoutRes int layoutId, StickerClickListener
            listener) {
        this.context = context;
        this.folder = folder;
        this.layoutResId = layoutId;
        this.listener = listener;
    }
}
