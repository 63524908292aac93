package li.etc.mirk.loader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the activities that can handle a share intent, with chosen activities listed first.
 */
public class AdvancedShareActionProvider {

    /**
     * Activity class names to list first, in this order.
     */
    public final List<String> targetActivities = new ArrayList<>();

    private final Context context;
    private Intent shareIntent;

    public AdvancedShareActionProvider(Context context) {
        this.context = context;
    }

    public void setShareIntent(Intent shareIntent) {
        this.shareIntent = shareIntent;
    }

    /**
     * Activities that handle the share intent: those named in targetActivities first, in
     * targetActivities' order, then the rest in the PackageManager's order. Empty when no intent
     * is set.
     */
    public List<ResolveInfo> getIntentActivities() {
        List<ResolveInfo> result = new ArrayList<>();
        if (shareIntent == null) {
            return result;
        }
        List<ResolveInfo> resolved = context.getPackageManager().queryIntentActivities(shareIntent, 0);
        if (resolved == null) {
            return result;
        }
        boolean[] taken = new boolean[resolved.size()];
        for (String target : targetActivities) {
            for (int i = 0; i < resolved.size(); i++) {
                if (!taken[i] && target.equals(resolved.get(i).activityInfo.name)) {
                    taken[i] = true;
                    result.add(resolved.get(i));
                }
            }
        }
        for (int i = 0; i < resolved.size(); i++) {
            if (!taken[i]) {
                result.add(resolved.get(i));
            }
        }
        return result;
    }
}
