package li.etc.mirk.ui;

import java.util.List;

import li.etc.mirk.tools.CollectionUtil;

/**
 * Applies the share-target list from ShareIntentTask to the activity's share adapter. It replaces
 * the adapter's items only when the list is not empty, so an empty result keeps the current items.
 */
final class ShareActivityListTask extends ShareIntentTask {

    final ShareActivity shareActivity;

    ShareActivityListTask(ShareActivity activity) {
        super(activity);
        shareActivity = activity;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List infoList = (List) result;
        if (!CollectionUtil.isEmpty(infoList)) {
            shareActivity.getShareAdapter().replaceItems(infoList);
        }
    }
}
