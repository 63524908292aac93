/*
 * Base fragment whose default back handling reports every back press as handled, returning true
 * without using the listener.
 */
package li.etc.mirk.ui;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public BaseFragment() {
    }

    public boolean handleBackPressed(BaseFragment$OnBackPressedListener listener) {
        return true;
    }
}
