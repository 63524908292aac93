/*
 * Back-key handler for a loading dialog: it dismisses the owning fragment, notifies its
 * backListener if one is set, and consumes the event.
 */
package li.etc.mirk.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissKeyListener implements DialogInterface.OnKeyListener {

    final LoadingDialogFragment fragment;

    DismissKeyListener(LoadingDialogFragment f) {
        fragment = f;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // dismissAllowingStateLoss lets the dismissal go ahead even after the host has saved
            // its state.
            fragment.dismissAllowingStateLoss();
            if (fragment.backListener != null) {
                fragment.backListener.onLoadingCancelled();
            }
            return true;
        }
        return false;
    }
}
