/*
 * Click handler for one share-target row. It copies the adapter's share intent, points the copy at
 * the row's activity by package and class name, and starts it through the adapter's context. If
 * the ResolveInfo has no activityInfo, the click does nothing.
 */
package li.etc.mirk.recycler.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

final class ShareItemClickListener implements View.OnClickListener {
    final ShareResolveInfoAdapter adapter;
    final ResolveInfo info;

    @Override
    public final void onClick(View v) {
        if (info.activityInfo != null) {
            final ComponentName componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            // The copy gets the component, so the shared base intent stays untargeted and other
            // rows can still use it.
            Intent shareIntent = new Intent(adapter.shareIntent);
            shareIntent.setComponent(componentName);
            adapter.context.startActivity(shareIntent);
        }
    }

    ShareItemClickListener(ShareResolveInfoAdapter adapter, ResolveInfo info) {
        this.adapter = adapter;
        this.info = info;
    }
}
