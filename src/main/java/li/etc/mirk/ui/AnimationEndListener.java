package li.etc.mirk.ui;

import android.animation.Animator;

/**
 * Runs one step once an exit animation ends: either removes the fragment or tells the back-press
 * listener, never both.
 */
final class AnimationEndListener implements Animator.AnimatorListener {

        final StickerPagerFragment fragment;
        final boolean removeFragment;

        final BaseFragment.OnBackPressedListener backPressedListener;

        AnimationEndListener(StickerPagerFragment fragment, boolean removeFragment, BaseFragment.OnBackPressedListener backPressedListener) {
            this.fragment = fragment;
            this.removeFragment = removeFragment;
            this.backPressedListener = backPressedListener;
        }

        @Override
        public final void onAnimationStart(Animator animation) {
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            if (removeFragment) {
                fragment.removeFragment();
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
