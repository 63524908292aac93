/*
 * Offers two view animation helpers: a brief pop from 90% to full size on both axes, and a half
 * turn about the view's centre.
 */
package li.etc.mirk.tools;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtil {

  /**
   * Runs two independent 200 ms animators for X and Y, started back to back; a null interpolator
   * keeps the default.
   */
  public static void animateScale(View view, Interpolator interpolator) {
    ObjectAnimator scaleXAnimator =
        ObjectAnimator.ofFloat(view, View.SCALE_X, 0.9F, 1);
    if (interpolator != null) {
      scaleXAnimator.setInterpolator(interpolator);
    }
    scaleXAnimator.setDuration(200).start();

    ObjectAnimator scaleYAnimator =
        ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.9F, 1);
    if (interpolator != null) {
      scaleYAnimator.setInterpolator(interpolator);
    }
    scaleYAnimator.setDuration(200).start();
  }

  public static void rotateView(View v) {
    RotateAnimation anim = new RotateAnimation(0, 180,
                                  Animation.RELATIVE_TO_SELF, 0.5f,  // 以控件中心为旋转点
                                  Animation.RELATIVE_TO_SELF, 0.5f);

    anim.setDuration(400);

    // Clearing the view first means repeated calls restart from 0 degrees. Because fillAfter is
    // not set, the view snaps back to its original orientation after 400 ms.
    v.clearAnimation();
    v.startAnimation(anim);
  }
}
