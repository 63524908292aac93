/*
 * Callbacks that a fragment fires around the animation it runs while handling back.
 */
package li.etc.mirk.ui;

public interface BaseFragment$OnBackPressedListener {
    void onAnimationStart();

    void onAnimationEnd();
}
