package li.etc.mirk.ui;

import android.animation.Animator;

/**
 * Runs one step once a panel animation ends: the end of a show marks the panel shown, the end of a
 * hide tells the back-press listener, never both.
 */
final class AnimationEndListener implements Animator.AnimatorListener {

        final StickerPagerFragment fragment;
        final boolean showing;

        final BaseFragment$OnBackPressedListener backPressedListener;

        AnimationEndListener(StickerPagerFragment fragment, boolean showing, BaseFragment$OnBackPressedListener backPressedListener) {
            this.fragment = fragment;
            this.showing = showing;
            this.backPressedListener = backPressedListener;
        }

        @Override
        public final void onAnimationStart(Animator animation) {
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            if (showing) {
                StickerPagerFragment.markPanelShown(fragment);
            } else {
                // The listener may be null, in which case the end of the animation does nothing.
                if (backPressedListener != null) backPressedListener.onAnimationEnd();
            }
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }
    }
