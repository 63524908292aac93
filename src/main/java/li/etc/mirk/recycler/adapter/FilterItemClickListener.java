/*
 * Click handler for one filter row that passes that row's bean to the owning adapter's
 * FilterClickListener. It reads the listener through the adapter at the moment of the click.
 */
package li.etc.mirk.recycler.adapter;

import android.view.View;

import li.etc.mirk.bean.FilterBean;

final class FilterItemClickListener implements View.OnClickListener {
    final FilterAdapter adapter;
    final FilterBean bean;

    FilterItemClickListener(FilterAdapter adapter, FilterBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onFilterClick(bean);
    }
}
