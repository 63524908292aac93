/*
 * Lets a sticker list pass the chosen sticker's name to its host activity.
 */
package li.etc.mirk.ui;

public interface StickerListFragment$StickerListener {
        void setSticker(String sticker);
    }
