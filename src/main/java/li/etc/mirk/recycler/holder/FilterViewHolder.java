/*
 * Holds the three views of a filter cell (name text, rounded thumbnail and selection marker),
 * looked up once by id so that FilterAdapter can bind without searching the view tree again. The
 * casts throw at construction if the layout uses other widget types.
 */
package li.etc.mirk.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import li.etc.mirk.doodle.R;

public class FilterViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final RoundedImageView thumbView;
    public final View selectedView;

    public FilterViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.filter_name_view);
        thumbView = (RoundedImageView) itemView.findViewById(R.id.filter_button);
        selectedView = itemView.findViewById(R.id.filter_selected_view);
    }
}
