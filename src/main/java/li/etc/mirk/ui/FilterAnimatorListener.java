package li.etc.mirk.ui;

import android.animation.Animator;

/**
 * Handles the end of a filter-panel animation and sets the compare button from it. After a show
 * animation the panel is marked shown and compare is enabled. After a hide animation compare is
 * disabled and the back-press listener's onAnimationEnd runs. A hide with no listener changes
 * nothing, so the button keeps its current state.
 */
final class FilterAnimatorListener implements Animator.AnimatorListener {
    final FilterFragment fragment;
    final boolean showing;
    final BaseFragment$OnBackPressedListener listener;

    FilterAnimatorListener(FilterFragment fragment,
                           boolean showing, BaseFragment$OnBackPressedListener listener) {
        this.fragment = fragment;
        this.showing = showing;
        this.listener = listener;
    }

    @Override
    public final void onAnimationStart(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (showing) {
            FilterFragment.markPanelShown(fragment);
            fragment.compareButton.setEnabled(true);
        } else if (listener != null) {
            fragment.compareButton.setEnabled(false);
            listener.onAnimationEnd();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {}

    @Override
    public final void onAnimationRepeat(Animator animation) {}
}
