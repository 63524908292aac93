/*
 * Builds a FixableDialog on the given context with the dialog_loading layout and keeps it next to
 * the fragment that asked for it.
 */
package li.etc.mirk.dialog;

import android.content.Context;

import li.etc.mirk.doodle.R;

final class LoadingDialogHolder {

    final LoadingDialogFragment fragment;
    final FixableDialog dialog;

    public LoadingDialogHolder(LoadingDialogFragment fragment, Context context) {
        this.fragment = fragment;
        dialog = new FixableDialog(context);
        dialog.setContentView(R.layout.dialog_loading);
    }
}
