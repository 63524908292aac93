/*
 * Callback that an editor panel drives while it closes on back press. At the start it tells the
 * activity which panel type is closing: crop, sticker or filter. At the end it pops the fragment
 * back stack and then tells the activity the panel is closed.
 */
package li.etc.mirk.ui;

final class EditorBackPressedListener implements BaseFragment$OnBackPressedListener {
    final EditorActivity activity;

    EditorBackPressedListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart() {
        if (activity.currentFragment instanceof CropFragment) {
            EditorActivity.onCropPanelClosing(activity);
        } else if (activity.currentFragment instanceof StickerPagerFragment) {
            EditorActivity.onStickerPanelClosing(activity);
        } else if (activity.currentFragment instanceof FilterFragment) {
            EditorActivity.onFilterPanelClosing(activity);
        }
    }

    @Override
    public final void onAnimationEnd() {
        activity.getSupportFragmentManager().popBackStack();
        EditorActivity.onPanelClosed(activity);
    }
}
