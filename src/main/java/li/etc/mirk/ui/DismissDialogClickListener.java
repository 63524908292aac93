/*
 * Dialog button handler that only dismisses the dialog; the click does not use the stored editor
 * activity.
 */
package li.etc.mirk.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final EditorActivity activity;

    DismissDialogClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
