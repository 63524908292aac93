/*
 * Lists the apps that can take the share, one ResolveInfo per row, supplied through replaceItems.
 * Each row shows the app's icon and label, loaded from the PackageManager. The share intent and
 * context are package-visible so that ShareItemClickListener can launch the chosen activity with a
 * copy of that intent.
 */
package li.etc.mirk.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import li.etc.mirk.doodle.R;
import li.etc.mirk.recycler.holder.ShareViewHolder;

public class ShareResolveInfoAdapter extends BaseRecyclerAdapter<ResolveInfo, RecyclerView.ViewHolder> {
    final Intent shareIntent;
    final Context context;
    private final PackageManager packageManager;

    public ShareResolveInfoAdapter(Context context, Intent shareIntent) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.shareIntent = shareIntent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ShareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ShareViewHolder bind = (ShareViewHolder)holder;
        final ResolveInfo itemBean = items.get(position);

        // The icon and label are loaded again on every bind, on the main thread, through the
        // package manager taken in the constructor.
        bind.iconView.setImageDrawable(itemBean.loadIcon(packageManager));
        bind.nameView.setText(itemBean.loadLabel(packageManager));
        // A new listener on each bind ties a recycled holder to its current ResolveInfo.
        bind.itemView.setOnClickListener(new ShareItemClickListener(this, itemBean));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
