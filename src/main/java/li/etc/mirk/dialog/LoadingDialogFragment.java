/*
 * Loading dialog shown as a DialogFragment under one fixed tag, so showSafely adds it only if none
 * is found under that tag, and dismissLoading finds it by the same tag. The dialog view comes from
 * LoadingDialogHolder and is not cancelable when built by newInstance; the back key is handled
 * only if backListener is set before the dialog is created. A dismiss requested while the fragment
 * is not resumed is recorded in needDismiss and carried out on the next onResume.
 */
package li.etc.mirk.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 正在加载的dialog
 */
public class LoadingDialogFragment extends DialogFragment {

    public interface LoadingBackListener {
        void onLoadingCancelled();
    }

    /**
     * onCreateDialog reads the cancelable flag from the arguments, so the fragment needs the
     * arguments that this factory supplies.
     */
    public static LoadingDialogFragment newInstance() {
        LoadingDialogFragment f = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_CANCELABLE, false);
        f.setArguments(args);
        return f;
    }

    public LoadingDialogFragment.LoadingBackListener backListener;

    private static final String ARG_CANCELABLE = "LoadingDialogFragment.cancelable";

    private static final String FM_TAG = "LoadingDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean cancelable = getArguments().getBoolean(ARG_CANCELABLE);

        LoadingDialogHolder holder = new LoadingDialogHolder(this, getActivity());
        holder.dialog.setCancelable(cancelable);
        Dialog dialog = holder.dialog;
        // Cancelable is set on both the dialog and the fragment, because DialogFragment applies
        // its own flag to the dialog it manages.
        setCancelable(cancelable);

        // Without a backListener no key listener is installed, and with cancelable false the back
        // key then does nothing.
        if (backListener != null) {
            dialog.setOnKeyListener(new DismissKeyListener(this));
        }
        return dialog;
    }

    public LoadingBackListener getLoadingBackListener() {
        return backListener;
    }

    // -------- 需要考虑防御dismiss出现在activity进入后台之后  --------

    private boolean needDismiss;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before dismissing so that the deferred dismiss runs once.
        if (isNeedDismiss()) {
            setNeedDismiss(false);
            dismissAllowingStateLoss();
        }
    }

    public final void showSafely(FragmentManager manager) {
        // A fragment already found under FM_TAG means a loading dialog was added before, so a
        // second one is not shown.
        if (manager == null || manager.findFragmentByTag(FM_TAG) != null) {
            return;
        }
        show(manager, FM_TAG);
    }

    public static void dismissLoading(FragmentManager manager) {
        if (manager == null) {
            return;
        }
        Fragment fragment = manager.findFragmentByTag(LoadingDialogFragment.FM_TAG);
        if (fragment == null) {
            return;
        }
        // A paused fragment is only marked through needDismiss, and onResume dismisses it later.
        if (fragment.isResumed()) {
            ((LoadingDialogFragment) fragment).dismissAllowingStateLoss();
        } else {
            ((LoadingDialogFragment) fragment).setNeedDismiss(true);
        }
    }

    /**
     * @return the needDismiss
     */
    public boolean isNeedDismiss() {
        return needDismiss;
    }

    /**
     * @param needDismiss the needDismiss to set
     */
    public void setNeedDismiss(boolean needDismiss) {
        this.needDismiss = needDismiss;
    }

}
