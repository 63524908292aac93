package li.etc.mirk.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a show or hide animation of the share list. It notifies the activity and clears the
 * finished animation from the recycler view. Only for a hide does it set the view GONE, so the
 * view no longer takes layout space.
 */
final class ShareAnimationListener implements Animation.AnimationListener {
    final ShareActivity activity;
    final boolean show;

    ShareAnimationListener(ShareActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        ShareActivity.onShareListAnimationEnd(activity);
        activity.recyclerView.clearAnimation();
        if (!show) activity.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
