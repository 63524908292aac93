/*
 * Click handler that closes the editor by finishing the activity, with no confirmation step.
 */
package li.etc.mirk.ui;

import android.view.View;

final class EditorFinishClickListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorFinishClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
