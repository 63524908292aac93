/*
 * Base adapter for RecyclerView lists that keeps its rows in a list shared with subclasses.
 * replaceItems swaps in the full contents under a lock and then tells the view that every row
 * changed.
 */
package li.etc.mirk.recycler.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import li.etc.mirk.tools.CollectionUtil;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    protected final Object lock = new Object();
    protected List<T> items = new ArrayList<>();

    ///////////////////////////////////////////////////////////////////////////
    // 公共方法
    ///////////////////////////////////////////////////////////////////////////

    public boolean isEmpty() {
        return CollectionUtil.isEmpty(items);
    }

    /**
     * The clear and the copy both happen while lock is held, so two calls cannot interleave their
     * rows. A null collection throws inside addAll after any old rows have already been cleared.
     */
    public final void replaceItems(Collection<? extends T> items) {
        synchronized (lock) {
            if (this.items.size() > 0) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

}
