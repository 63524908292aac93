/*
 * Holds sticker views and decides which one is active: it watches every touch, both while a child
 * handles it and when none does, and on a release that stayed within the touch slop it enables the
 * topmost StickerView whose outline or handle box contains the point and disables every other
 * child. handleTouch keeps the down point and a moved flag between events, so a gesture is read
 * from its ACTION_DOWN. getStickerList snapshots each sticker and disables all of them.
 */
package li.etc.sticker;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerGroupLayout extends FrameLayout {
    public StickerGroupLayout(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public StickerGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public StickerGroupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop(context);
    }

    /**
     * Squared slop, so the move test can compare squared distances without a square root; a slop
     * of 8 px gives 64.
     */
    private int touchSlopSquared;
    private float downX;
    private float downY;
    private boolean moved;

    private void initTouchSlop(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        int touchSlop = config.getScaledTouchSlop();
        touchSlopSquared = touchSlop * touchSlop;
    }

    /**
     * Left empty, so a child's request to stop interception is neither recorded nor passed to the
     * parent; the layout keeps receiving onInterceptTouchEvent for the rest of a gesture a sticker
     * is handling.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Only observes the event; interception is left to FrameLayout, so the stickers still get the
     * gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        handleTouch(event);
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Returns true so a gesture no child took, such as a tap on empty space, keeps arriving here;
     * its release then finds no hit and disables every child.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return true;
    }

    private void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                moved = false;
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = event.getX();
                final float y = event.getY();
                // Deltas are truncated to whole pixels before squaring: with a slop of 8, a move
                // of (5, 6) gives 61 and is still a tap, while (6, 6) gives 72 and sets moved.
                final int deltaX = (int) (x - downX);
                final int deltaY = (int) (y - downY);
                int distance = (deltaX * deltaX) + (deltaY * deltaY);
                if (distance > touchSlopSquared) moved = true;
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!moved) {
                    int count = getChildCount();
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    boolean hasSticker = false;
                    // enable only the topmost sticker under the touch point
                    for (int i = count - 1; i >= 0; i--) {
                        View v = getChildAt(i);
                        // After the first hit, every child below it is disabled, as is any child
                        // that is not a StickerView.
                        if (hasSticker || !(v instanceof StickerView)) {
                            v.setEnabled(false);
                        } else {
                            StickerView sv = (StickerView) v;
                            // Each handle box is its drawable's intrinsic size centered on the
                            // handle point, the same box StickerView draws and tests on
                            // ACTION_DOWN.
                            Rect controlRect = new Rect(sv.rotateHandle.x - sv.controlWidth / 2, sv.rotateHandle.y - sv.controlHeight / 2, sv.rotateHandle.x + sv.controlWidth / 2, sv.rotateHandle.y + sv.controlHeight / 2);
                            Rect closeRect = new Rect(sv.closeHandle.x - sv.closeWidth / 2, sv.closeHandle.y - sv.closeHeight / 2, sv.closeHandle.x + sv.closeWidth / 2, sv.closeHandle.y + sv.closeHeight / 2);
                            Rect mirrorRect = new Rect(sv.mirrorHandle.x - sv.mirrorWidth / 2, sv.mirrorHandle.y - sv.mirrorHeight / 2, sv.mirrorHandle.x + sv.mirrorWidth / 2, sv.mirrorHandle.y + sv.mirrorHeight / 2);
                            boolean hit = controlRect.contains(x, y) || closeRect.contains(x, y) || mirrorRect.contains(x, y);
                            if (!hit) {
                                Point touchPoint = new Point(x, y);
                                // The outline test is strict, so a point exactly on the border
                                // counts as a miss.
                                hit = TouchHelper.isPointInQuad(sv.topLeft, sv.topRight, sv.bottomRight, sv.bottomLeft, touchPoint);
                            }
                            if (hit) {
                                hasSticker = true;
                                v.setEnabled(true);
                            } else {
                                v.setEnabled(false);
                            }
                        }
                    }
                }
                // Resets per-gesture state. ACTION_CANCEL is not handled, so a cancelled drag
                // leaves the moved flag set until the next ACTION_DOWN clears it.
                moved = false;
                downX = 0;
                downY = 0;
                break;
            }
        }
    }

    /**
     * Returns null, not an empty list, when there are no children; every child is cast to
     * StickerView, and the entry for a sticker without a bitmap is null.
     */
    public final List<StickerInfo> getStickerList() {
        List<StickerInfo> stickerList = null;
        if (getChildCount() > 0) {
            stickerList = new ArrayList<StickerInfo>();
            for (int i = 0, n = getChildCount(); i < n; i++) {
                StickerView sv = (StickerView) getChildAt(i);
                stickerList.add(sv.getStickerInfo());
                // A disabled sticker draws only its bitmap and passes touches to View's default
                // handling.
                sv.setEnabled(false);
            }
        }
        return stickerList;
    }
}
