package li.etc.mirk.ui;

import java.util.List;

import li.etc.mirk.tools.CollectionUtil;

/**
 * Sends the listed sticker asset names to the fragment's sticker adapter. It skips results that
 * CollectionUtil reports as empty, so a failed listing leaves the adapter's items unchanged.
 */
final class StickerListLoadTask extends StickerListAssetTask {
    final StickerListFragment listFragment;

    StickerListLoadTask(StickerListFragment fragment) {
        super(fragment);
        listFragment = fragment;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<String> assets = (List<String>) result;
        if (!CollectionUtil.isEmpty(assets)) {
            listFragment.getStickerAdapter().replaceItems(assets);
        }
    }
}
