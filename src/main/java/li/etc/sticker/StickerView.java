/*
 * Draws one bitmap as a sticker that a single finger can move, scale and rotate from the
 * bottom-right handle, delete with a tap on the top-left handle or flip with a tap on the
 * top-right handle. Placement lives in center, scale, degree and mirrored; every change goes
 * through updateMatrix, which rebuilds the drawing matrix together with the outline corners and
 * handle points that onDraw, onTouchEvent and StickerGroupLayout read. The border and handles are
 * drawn, and touches acted on, only while the view is enabled. The bitmap and scale are assigned
 * from outside and need to be set before the first non-zero measure, where the sticker is first
 * centered and its corners first computed.
 */
package li.etc.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class StickerView extends View {

    /**
     * Current gesture: 0 none, 1 body drag, 2 scale and rotate from the handle, 4 press on the
     * close handle, 5 press on the mirror handle.
     */
    private int dragMode = 0;
    /**
     * Sticker center in view coordinates; updateMatrix places the rotated outline so its bounding
     * box is centered here.
     */
    private PointF center = new PointF();
    /**
     * Multiplies the bitmap's pixel size; the handle drag keeps it between 0.05 and MAX_SCALE.
     */
    public float scale;
    /**
     * Rotation in degrees, accumulated without wrapping; only the matrix takes it modulo 360.
     */
    public float degree = 0f;

    // scale/rotate/translate matrix
    private Matrix matrix = new Matrix();
    /**
     * lastPoint holds the previous move position for incremental deltas; downPoint holds the press
     * position for the tap-versus-drag test on the close and mirror handles.
     */
    private PointF lastPoint = new PointF();
    private PointF downPoint = new PointF();
    private PointF currentPoint = new PointF();
    /**
     * updateMatrix replaces these with the very Point objects it stores as corners: close at
     * topLeft, mirror at topRight, rotate at bottomRight. Package visibility lets
     * StickerGroupLayout hit-test them.
     */
    Point rotateHandle = new Point();
    Point closeHandle = new Point();
    Point mirrorHandle = new Point();
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Bitmap bitmap;
    public String tag;

    /**
     * Set on the first non-zero measure so later layouts do not re-center a sticker the user has
     * moved.
     */
    private boolean sizeInitialized;
    private OnCloseClickListener closeListener;

    /**
     * Outline corners in view coordinates, null until updateMatrix runs with a bitmap.
     */
    Point topLeft;
    Point topRight;
    Point bottomRight;
    Point bottomLeft;

    private boolean mirrored;
    private int offsetX;
    private int offsetY;

    private Drawable controlDrawable;
    private Drawable closeDrawable;
    private Drawable mirrorDrawable;
    /**
     * Intrinsic drawable sizes, used both to draw the handles and as their touch boxes.
     */
    int controlWidth;
    int controlHeight;
    int closeWidth;
    int closeHeight;
    int mirrorWidth;
    int mirrorHeight;
    /**
     * Set once the finger leaves the touch slop around the down point, so the release is no longer
     * a tap.
     */
    private boolean closeMoved;
    private boolean mirrorMoved;
    private int touchSlopSquared;

    public StickerView(Context context) {
        super(context);
        if (controlDrawable == null) {
            controlDrawable = context.getResources().getDrawable(R.drawable.control);
        }
        if (closeDrawable == null) {
            closeDrawable = context.getResources().getDrawable(R.drawable.close);
        }
        if (mirrorDrawable == null) {
            mirrorDrawable = context.getResources().getDrawable(R.drawable.mirror);
        }
        controlWidth = controlDrawable.getIntrinsicWidth();
        controlHeight = controlDrawable.getIntrinsicHeight();
        closeWidth = closeDrawable.getIntrinsicWidth();
        closeHeight = closeDrawable.getIntrinsicHeight();
        mirrorWidth = mirrorDrawable.getIntrinsicWidth();
        mirrorHeight = mirrorDrawable.getIntrinsicHeight();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xFF3B3737);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float borderWidth = 1;
        // One dp plus half a pixel: at density 2.0 the border is 2.5 px wide.
        borderWidth = borderWidth * dm.density + 0.5f;
        borderPaint.setStrokeWidth(borderWidth);
        final ViewConfiguration config = ViewConfiguration.get(context);
        final int touchSlop = config.getScaledTouchSlop();
        touchSlopSquared = touchSlop * touchSlop;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Centering waits until both sizes are non-zero and happens once; without a bitmap at that
        // point updateMatrix returns early and the corners stay null.
        if (widthSize != 0 && heightSize != 0) {
            if (!sizeInitialized) {
                sizeInitialized = true;
                center.set(widthSize / 2f, heightSize / 2f);
                updateMatrix(false);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            if (isEnabled()) {
                // Four segments of four floats each (start x, y, end x, y), tracing top-left,
                // top-right, bottom-right, bottom-left and back to top-left.
                float[] rects = new float[16];
                rects[0] = topLeft.x;
                rects[1] = topLeft.y;
                rects[2] = topRight.x;
                rects[3] = topRight.y;
                rects[4] = topRight.x;
                rects[5] = topRight.y;
                rects[6] = bottomRight.x;
                rects[7] = bottomRight.y;
                rects[8] = bottomRight.x;
                rects[9] = bottomRight.y;
                rects[10] = bottomLeft.x;
                rects[11] = bottomLeft.y;
                rects[12] = bottomLeft.x;
                rects[13] = bottomLeft.y;
                rects[14] = topLeft.x;
                rects[15] = topLeft.y;
                canvas.drawLines(rects, borderPaint);
                // Each handle drawable is centered on its corner at its intrinsic size.
                closeDrawable.setBounds(closeHandle.x - closeWidth / 2, closeHandle.y - closeHeight / 2, closeHandle.x + closeWidth / 2, closeHandle.y + closeHeight / 2);
                closeDrawable.draw(canvas);
                mirrorDrawable.setBounds(mirrorHandle.x - mirrorWidth / 2, mirrorHandle.y - mirrorHeight / 2, mirrorHandle.x + mirrorWidth / 2, mirrorHandle.y + mirrorHeight / 2);
                mirrorDrawable.draw(canvas);
                controlDrawable.setBounds(rotateHandle.x - controlWidth / 2, rotateHandle.y - controlHeight / 2, rotateHandle.x + controlWidth / 2, rotateHandle.y + controlHeight / 2);
                controlDrawable.draw(canvas);
            }
        }
    }

    /**
     * Rotates the corners of the scaled bitmap about its own center, then shifts them so their
     * bounding-box center lands on center; the same shift ends the matrix. For a 100x60 bitmap at
     * scale 2 and 90 degrees the box is 200x120, the corners become (160,-40), (160,160),
     * (40,160), (40,-40), the box center stays (100,60), and a center of (540,960) gives an offset
     * of (440,900).
     */
    private void updateMatrix(boolean updateDraw) {
        if (bitmap == null) {
            return;
        }

        int width = (int) (bitmap.getWidth() * scale);
        int height = (int) (bitmap.getHeight() * scale);
        float rotation = degree;
        Point p1 = new Point(0, 0);
        Point p2 = new Point(width, 0);
        Point p3 = new Point(width, height);
        Point p4 = new Point(0, height);
        Point p0 = new Point(width / 2, height / 2);
        p1 = TouchHelper.rotatePoint(p0, p1, rotation);
        p2 = TouchHelper.rotatePoint(p0, p2, rotation);
        p3 = TouchHelper.rotatePoint(p0, p3, rotation);
        p4 = TouchHelper.rotatePoint(p0, p4, rotation);
        topLeft = p1;
        topRight = p2;
        bottomRight = p3;
        bottomLeft = p4;
        int px1 = TouchHelper.max(p1.x, p2.x, p3.x, p4.x);
        int px2 = TouchHelper.min(p1.x, p2.x, p3.x, p4.x);
        int py1 = TouchHelper.max(p1.y, p2.y, p3.y, p4.y);
        int py2 = TouchHelper.min(p1.y, p2.y, p3.y, p4.y);
        p0 = new Point((px1 + px2) / 2, (py1 + py2) / 2);
        offsetX = (int) (center.x - p0.x);
        offsetY = (int) (center.y - p0.y);
        p1.x += offsetX;
        p2.x += offsetX;
        p3.x += offsetX;
        p4.x += offsetX;
        p1.y += offsetY;
        p2.y += offsetY;
        p3.y += offsetY;
        p4.y += offsetY;

        // Handles alias the shifted corners, so they follow the outline and are never flipped.
        mirrorHandle = p2;
        rotateHandle = p3;
        closeHandle = p1;

        // Scaling comes first so the flip and rotation pivot on the scaled bitmap's center;
        // rotatePoint and postRotate turn the same way for positive degrees, which keeps the drawn
        // bitmap inside the outline.
        matrix.setScale(scale, scale);
        if (mirrored) {
            // The flip is about the vertical center line, which leaves the outline unchanged, so
            // only the image content mirrors.
            matrix.postScale(-1f, 1f, width / 2f, height / 2f);
        }
        matrix.postRotate(degree % 360f, width / 2f, height / 2f);
        matrix.postTranslate(offsetX, offsetY);
        if (updateDraw) {
            invalidate();
        }
    }

    /**
     * Returns scale, degree, center x and center y, in that order.
     */
    public float[] getMatrixData() {
        return new float[]{scale, degree, center.x, center.y};
    }

    /**
     * Upper bound for the handle drag; the lower bound is 0.05.
     */
    private static final int MAX_SCALE = 3;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        if (bitmap != null && isEnabled()) {
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN: {
                    // Handles are tested in the order rotate, close, mirror; any other point, even
                    // outside the outline, starts a body drag.
                    float x = MotionEventCompat.getX(event, 0);
                    float y = MotionEventCompat.getY(event, 0);
                    lastPoint.set(x, y);
                    downPoint.set(x, y);
                    Rect controlRect = new Rect(rotateHandle.x - controlWidth / 2, rotateHandle.y - controlHeight / 2, rotateHandle.x + controlWidth / 2, rotateHandle.y + controlHeight / 2);
                    Rect closeRect = new Rect(closeHandle.x - closeWidth / 2, closeHandle.y - closeHeight / 2, closeHandle.x + closeWidth / 2, closeHandle.y + closeHeight / 2);
                    Rect mirrorRect = new Rect(mirrorHandle.x - mirrorWidth / 2, mirrorHandle.y - mirrorHeight / 2, mirrorHandle.x + mirrorWidth / 2, mirrorHandle.y + mirrorHeight / 2);
                    if (controlRect.contains((int) x, (int) y)) {
                        dragMode = 2;
                    } else if (closeRect.contains((int) x, (int) y)) {
                        dragMode = 4;
                        closeMoved = false;
                    } else if (mirrorRect.contains((int) x, (int) y)) {
                        dragMode = 5;
                        mirrorMoved = false;
                    } else {
                        dragMode = 1;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Moves are tracked only for pointer id 0; when that pointer is absent the
                    // event is ignored.
                    final int pointerIndex = MotionEventCompat.findPointerIndex(event, 0);
                    if (pointerIndex != -1) {
                        final float x = MotionEventCompat.getX(event, pointerIndex);
                        final float y = MotionEventCompat.getY(event, pointerIndex);
                        currentPoint.set(x, y);
                        switch (dragMode) {
                            case 1: // drag
                                // Moves by the change since the previous move, because lastPoint
                                // is updated after every move.
                                center.x += currentPoint.x - lastPoint.x;
                                center.y += currentPoint.y - lastPoint.y;
                                updateMatrix(true);
                                break;
                            case 2: // scale/rotate
                                if (bitmap != null) {
                                    // Scale is the finger's distance from the center over half the
                                    // unscaled diagonal, so the bottom-right handle, that
                                    // half-diagonal times scale from the center, stays under the
                                    // finger. For a 120x160 bitmap the half-diagonal is 100, and a
                                    // finger 150 px away gives scale 1.5.
                                    final int bmpWidth2 = bitmap.getWidth() / 2;
                                    final int bmpHeight2 = bitmap.getHeight() / 2;
                                    final double diagonalLength = Math.sqrt(bmpWidth2 * bmpWidth2 + bmpHeight2 * bmpHeight2);
                                    final float currentLength = (float) (TouchHelper.distance(center, currentPoint) / diagonalLength);
                                    if (currentLength <= 0.05f) {
                                        scale = 0.05f;
                                    } else {
                                        scale = currentLength >= MAX_SCALE ? MAX_SCALE : currentLength;
                                    }

                                    // The turn angle comes from the law of cosines on the triangle
                                    // center, last point, current point.
                                    final double dis = TouchHelper.distance(center, lastPoint);
                                    final double dis2 = TouchHelper.distance(lastPoint, currentPoint);
                                    final double dis3 = TouchHelper.distance(center, currentPoint);
                                    final double dis42 = dis * dis + dis3 * dis3 - dis2 * dis2;
                                    final double dis41 = 2 * dis * dis3;

                                    double cosA = dis42 / dis41;
                                    // Rounding can push the ratio slightly above 1, where acos
                                    // would return NaN.
                                    if (cosA >= 1) cosA = 1;
                                    float radian = (float) TouchHelper.radiansToDegrees(Math.acos(cosA));
                                    PointF vectorSE = new PointF(lastPoint.x - center.x, lastPoint.y - center.y);
                                    PointF vectorSF = new PointF(currentPoint.x - center.x, currentPoint.y - center.y);
                                    // A positive cross product means the finger turned clockwise
                                    // on screen, where y points down, which is the direction a
                                    // positive degree rotates; (1,0) to (0,1) gives 1.
                                    float cross = vectorSE.x * vectorSF.y - vectorSE.y * vectorSF.x;
                                    degree += cross < 0 ? -radian : radian;
                                }
                                updateMatrix(true);
                                break;
                            case 4:
                            case 5: {
                                // Both flags are set together because only the one for the current
                                // mode is read on release.
                                final int deltaX = (int) (x - downPoint.x);
                                final int deltaY = (int) (y - downPoint.y);
                                int distance = (deltaX * deltaX) + (deltaY * deltaY);
                                if (distance > touchSlopSquared) closeMoved = mirrorMoved = true;
                                break;
                            }
                        }
                        lastPoint.set(currentPoint);
                    }
                    break;
                }
                // A cancelled gesture ends without removing or flipping.
                case MotionEvent.ACTION_CANCEL: {
                    dragMode = 0;
                    break;
                }
                case MotionEvent.ACTION_UP:
                    // A close tap removes this view from its parent and returns at once, so
                    // nothing further runs on the detached view.
                    if (dragMode == 4) {
                        if (!closeMoved) {
                            dragMode = 0;
                            if (getParent() != null) {
                                ((ViewGroup) getParent()).removeView(this);
                            }
                            return true;
                        }
                    } else if (dragMode == 5) {
                        // A mirror tap flips the image in place; a press that moved past the slop
                        // does neither.
                        if (!mirrorMoved) {
                            dragMode = 0;
                            mirrored = !mirrored;
                            updateMatrix(true);
                            return true;
                        }
                    }
                    dragMode = 0;
                    break;
            }
            // While a gesture is active the event counts as handled, so ACTION_DOWN returns true
            // and the rest of the gesture keeps coming here; release and cancel reset the mode and
            // defer to View.
            handled = dragMode != 0 || super.onTouchEvent(event);
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.closeListener = listener;
    }

    public static interface OnCloseClickListener {
    }

    /**
     * Returns null without a bitmap; the center is copied so later drags do not change the
     * snapshot, while the bitmap is shared.
     */
    public StickerInfo getStickerInfo() {
        return bitmap == null ? null : new StickerInfo(tag, new PointF(center.x, center.y), degree, scale, mirrored, offsetX, offsetY, bitmap);
    }

    public Bitmap getStickerBitmap() {
        return bitmap;
    }

}
