/*
 * Prepares the share provider in the background. It adds four fixed activity class names to the
 * provider's target list, then sets the activity's share intent. It returns the provider's
 * matching intent activities as the task result.
 */
package li.etc.mirk.ui;

import android.os.AsyncTask;

import li.etc.mirk.loader.AdvancedShareActionProvider;

class ShareIntentTask extends AsyncTask {
    final ShareActivity activity;

    ShareIntentTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        AdvancedShareActionProvider provider = activity.shareProvider;
        String[] targets = {"com.tencent.mm.ui.tools.ShareImgUI"
                , "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                , "com.sina.weibo.composerinde.ComposerDispatchActivity"
                , "com.tencent.mobileqq.activity.JumpActivity"};
        for (int i = 0; i < targets.length; i++) {
            String target = targets[i];
            // The contains check keeps the list free of duplicates when the task runs more than
            // once.
            if (!provider.targetActivities.contains(target)) {
                provider.targetActivities.add(target);
            }
        }
        activity.shareProvider.setShareIntent(activity.shareIntent);
        return activity.shareProvider.getIntentActivities();
    }
}
