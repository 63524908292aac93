/*
 * Builds one StickerListFragment per asset folder for the sticker pager. The page count comes from
 * the folder array, and titles are read at the same index, so titles needs at least as many
 * entries. Grid settings are optional for each page.
 */
package li.etc.mirk.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import li.etc.mirk.doodle.R;

final class StickerPagerAdapter extends FragmentPagerAdapter {

    final StickerPagerFragment fragment;
    private final String[] assetDirs;
    private final String[] titles;
    private final int[] gridCounts;
    private final int[] gridLayouts;

    public StickerPagerAdapter(StickerPagerFragment fragment, FragmentManager fm, String[] assetDirs,
                               String[] titles, int[] gridCounts, int[] gridLayouts) {
        super(fm);
        this.fragment = fragment;
        this.assetDirs = assetDirs;
        this.titles = titles;
        this.gridCounts = gridCounts;
        this.gridLayouts = gridLayouts;
    }

    @Override
    public final Fragment getItem(int position) {
        // A null gridCounts array, or a position past its end, falls back to a grid count of 3,
        // and gridLayouts falls back to item_sticker_120 in the same way. Example: with two grid
        // counts, position 2 gets 3.
        int gridCount = gridCounts != null && gridCounts.length > position
                ? gridCounts[position] : 3;
        int gridLayout = gridLayouts != null && gridLayouts.length > position
                ? gridLayouts[position] : R.layout.item_sticker_120;
        return StickerListFragment.newInstance(assetDirs[position], gridCount, gridLayout);
    }

    @Override
    public final int getCount() {
        return assetDirs.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
