/*
 * Builds one row for each filter type, taking that row's title and thumbnail from two resource
 * arrays at the same index. Each row is bound into a filter cell that shows the name, the
 * thumbnail and a selection marker. A click passes the row's bean to the listener given at
 * construction. selectFilter selects every bean whose type matches, clears the rest, and rebinds
 * all rows so the marker moves.
 */
package li.etc.mirk.recycler.adapter;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import li.etc.imagefilter.FilterManager;
import li.etc.mirk.App;
import li.etc.mirk.bean.FilterBean;
import li.etc.mirk.doodle.R;
import li.etc.mirk.recycler.holder.FilterViewHolder;

public class FilterAdapter extends BaseRecyclerAdapter<FilterBean, RecyclerView.ViewHolder> {
    final FilterClickListener listener;

    public interface FilterClickListener {

        void onFilterClick(FilterBean filterBean);
    }

    public FilterAdapter(FilterClickListener listener) {
        this.listener = listener;
        // Both resource arrays are indexed by the position in FilterType.values(), so their
        // entries must follow enum order. A shorter title array throws an
        // ArrayIndexOutOfBoundsException, and a missing thumbnail entry gives resource id 0.
        final FilterManager.FilterType[] filterTypes = FilterManager.FilterType.values();
        String[] filtersNames = App.getContext().getResources().getStringArray(R.array.filter_title_group);
        TypedArray filterThumbResIds = App.getContext().getResources().obtainTypedArray(R.array.filter_thumb_group);

        FilterBean filterBean;
        for (int i = 0, len = filterTypes.length; i < len; i++) {
            filterBean = new FilterBean(filterTypes[i], filtersNames[i], filterThumbResIds.getResourceId(i, 0));
            items.add(filterBean);
        }
        // The TypedArray must be recycled after use; its ids have already been copied into the
        // beans.
        filterThumbResIds.recycle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final FilterViewHolder filterHolder = (FilterViewHolder)holder;

        final FilterBean filterBean = items.get(position);

        filterHolder.nameView.setText(filterBean.getFilterName());
        filterHolder.selectedView.setVisibility(filterBean.isSelected() ? View.VISIBLE : View.GONE);
        filterHolder.nameView.setSelected(filterBean.isSelected());
        filterHolder.thumbView.setImageResource(filterBean.getDrawResId());
        // A new listener is made on each bind because a recycled holder can be rebound to a
        // different bean.
        filterHolder.itemView.setOnClickListener(new FilterItemClickListener(this, filterBean));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This is an identity comparison, which is enough here because FilterType values are enum
     * constants.
     */
    public final void selectFilter(FilterManager.FilterType filterType) {
        for (FilterBean filterBean : items) {
            if (filterBean.getFilterType() == filterType) {
                filterBean.setSelected(true);
            }
            else {
                filterBean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
