/*
 * Dialog with a transparent style that skips show() when its context is an Activity that is
 * already finishing.
 */
package li.etc.mirk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import li.etc.mirk.doodle.R;

public class FixableDialog extends Dialog {

    protected Context context;

    public FixableDialog(Context context) {
        super(context, R.style.Dialog_Transparent);
        this.context = context;
    }

    @Override
    public void show() {
        // A non-Activity context, or an Activity that is still running, reaches super.show().
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }
}
