/*
 * Holds the icon and label views of a share-target row, found once by id in the inflated layout so
 * that ShareResolveInfoAdapter can fill them on each bind.
 */
package li.etc.mirk.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import li.etc.mirk.doodle.R;

public class ShareViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView nameView;

    public ShareViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.share_icon_view);
        nameView = (TextView) itemView.findViewById(R.id.share_name_view);
    }
}
