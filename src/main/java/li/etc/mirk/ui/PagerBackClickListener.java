package li.etc.mirk.ui;

import android.view.View;

/**
 * Toolbar navigation handler that sends the click through the host activity's onBackPressed, so it
 * follows the same path as the back key.
 */
final class PagerBackClickListener implements View.OnClickListener {
    final StickerPagerFragment fragment;

    PagerBackClickListener(StickerPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
