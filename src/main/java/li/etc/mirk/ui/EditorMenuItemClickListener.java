package li.etc.mirk.ui;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import li.etc.mirk.doodle.R;

/**
 * Toolbar menu handler that forwards the done item to the activity's done handler. It returns true
 * for every item, so every menu click counts as consumed.
 */
final class EditorMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final EditorActivity activity;

    EditorMenuItemClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            EditorActivity.onDoneClicked(activity);
        }
        return true;
    }
}
