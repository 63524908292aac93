package li.etc.mirk.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that finishes the editor activity; it does not dismiss the dialog first.
 */
final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final EditorActivity activity;

    FinishDialogClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
