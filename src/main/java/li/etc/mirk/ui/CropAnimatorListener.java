/*
 * Handles the end of a crop-panel animation. After a show animation it marks the panel shown on
 * the fragment. After a hide animation it hands control to the back-press listener's
 * onAnimationEnd, if one was given. Start, cancel and repeat events are ignored.
 */
package li.etc.mirk.ui;

import android.animation.Animator;

final class CropAnimatorListener implements Animator.AnimatorListener {
    final CropFragment fragment;
    final boolean showing;
    final BaseFragment$OnBackPressedListener listener;

    CropAnimatorListener(CropFragment fragment, boolean showing, BaseFragment$OnBackPressedListener listener) {
        this.fragment = fragment;
        this.showing = showing;
        this.listener = listener;
    }

    @Override
    public final void onAnimationStart(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (showing) {
            CropFragment.markPanelShown(fragment);
        } else {
            if (listener != null) listener.onAnimationEnd();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {}

    @Override
    public final void onAnimationRepeat(Animator animation) {}
}
