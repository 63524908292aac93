/*
 * Carries one sticker's placement as captured by StickerView.getStickerInfo: tag, center in view
 * coordinates, rotation in degrees, scale, mirror flag, the translation applied after rotation,
 * and the bitmap. Values are set only in the constructor, and the bitmap is the same object the
 * view draws.
 */
package li.etc.sticker;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class StickerInfo {
    private String tag;
    private PointF centerPoint;
    private float degree;
    private float scale;
    private boolean mirror;
    private Bitmap bitmap;
    /**
     * Offsets are the translation updateMatrix appends after scaling, flipping and rotating about
     * the scaled bitmap's center.
     */
    private int offsetX;
    private int offsetY;

    public StickerInfo(String tag, PointF centerPoint, float degree, float scale, boolean mirror, int offsetX, int offsetY, Bitmap bitmap) {
        this.tag = tag;
        this.centerPoint = centerPoint;
        this.degree = degree;
        this.scale = scale;
        this.mirror = mirror;
        this.bitmap = bitmap;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public float getScale() {
        return scale;
    }

    public float getDegree() {
        return degree;
    }

    public PointF getCenterPoint() {
        return centerPoint;
    }

    public String getTag() {
        return tag;
    }

    public boolean isMirror() {
        return mirror;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

}
