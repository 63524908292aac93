/*
 * Click handler for a sticker row that passes the row's folder-relative sticker path to the owning
 * adapter's StickerClickListener.
 */
package li.etc.mirk.recycler.adapter;

import android.view.View;

final class StickerItemClickListener implements View.OnClickListener {
    final StickerAdapter adapter;
    final String sticker;

    @Override
    public final void onClick(View v) {
        adapter.listener.onStickerClick(sticker);
    }

    StickerItemClickListener(StickerAdapter adapter, String sticker) {
        this.adapter = adapter;
        this.sticker = sticker;
    }
}
