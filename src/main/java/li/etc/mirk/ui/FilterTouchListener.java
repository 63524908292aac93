/*
 * Hides the fragment's picture view while a finger is down and shows it again on release or
 * cancel, which reveals what lies beneath it.
 */
package li.etc.mirk.ui;

import android.view.MotionEvent;
import android.view.View;

final class FilterTouchListener implements View.OnTouchListener {
    final FilterFragment fragment;

    FilterTouchListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            fragment.pictureView.setVisibility(View.GONE);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                fragment.pictureView.setVisibility(View.INVISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.pictureView.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the event unconsumed, so the touched view's own touch handling
        // still runs.
        return false;
    }
}
