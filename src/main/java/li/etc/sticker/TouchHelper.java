/*
 * Static geometry helpers for the sticker views, with no state: rotating an integer point about a
 * pivot, radians to degrees, the largest and smallest of several ints, point distance, a strict
 * point-in-quadrilateral test and the offset that centers a rotated box on a given point.
 */
package li.etc.sticker;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TouchHelper {

    /**
     * Rotates the second point about the first, clockwise on screen for positive degrees: it finds
     * the offset's polar angle quadrant by quadrant, adds the rotation and rounds back to pixels.
     * Pivot (100,60), point (0,0) and 90 degrees turn the offset (-100,-60) into (60,-100), giving
     * (160,-40). A point equal to the pivot returns the pivot object itself.
     */
    public static Point rotatePoint(Point base, Point center, float rotation) {
        Point newCenter = new Point();
        newCenter.x = center.x - base.x;
        newCenter.y = center.y - base.y;
        double r = 0;
        double beta = 0;
        Point newPoint = new Point();
        r = Math.sqrt(newCenter.x * newCenter.x + newCenter.y * newCenter.y);
        if (newCenter.x == 0 && newCenter.y == 0)
            return base;
        if (newCenter.x >= 0 && newCenter.y >= 0) {
            beta = Math.asin(newCenter.y / r);
        } else if (newCenter.x < 0 && newCenter.y >= 0) {
            beta = Math.asin(Math.abs(newCenter.x) / r) + (Math.PI / 2);
        } else if (newCenter.x < 0 && newCenter.y < 0) {
            beta = Math.asin(Math.abs(newCenter.y) / r) + (Math.PI);
        } else if (newCenter.x >= 0 && newCenter.y < 0) {
            beta = Math.asin(newCenter.x / r) + (Math.PI * 3 / 2);
        }
        double tempAngle = rotation;
        double angle = TouchHelper.radiansToDegrees(beta) + tempAngle;
        double hudu = angle * Math.PI / 180;
        newPoint.x = (int) Math.round(r * Math.cos(hudu));
        newPoint.y = (int) Math.round(r * Math.sin(hudu));
        newPoint.x += base.x;
        newPoint.y += base.y;
        return newPoint;
    }

    public static double radiansToDegrees(double angrad) {
        return angrad * 180 / Math.PI;
    }

    /**
     * Sorts the boxed arguments in place; at least one value is needed, as none makes the index
     * lookup throw.
     */
    public static int max(Integer... num) {
        List<Integer> lnum = Arrays.asList(num);
        Collections.sort(lnum);
        return lnum.get(lnum.size() - 1);
    }

    public static int min(Integer... num) {
        List<Integer> lnum = Arrays.asList(num);
        Collections.sort(lnum);
        return lnum.get(0);
    }

    /**
     * Returns the euclidean distance between two coordinates
     */
    public static float distance(PointF a, PointF b) {
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Corners go in clockwise screen order, as StickerView's topLeft, topRight, bottomRight,
     * bottomLeft do; a point on an edge is outside.
     */
    public static boolean isPointInQuad(Point a0, Point a1, Point a2, Point a3, Point ap) {
        return isLeftOfEdge(a0, a1, ap)
                && isLeftOfEdge(a1, a2, ap)
                && isLeftOfEdge(a2, a3, ap)
                && isLeftOfEdge(a3, a0, ap);
    }

    private static boolean isLeftOfEdge(Point a0, Point a1, Point ap) {
        // For the edge (0,0) to (10,0), the point (5,5) gives 50, inside because y points down.
        return ((ap.y - a0.y) * (a1.x - a0.x) - (ap.x - a0.x) * (a1.y - a0.y)) > 0;
    }

    /**
     * Repeats updateMatrix's offset calculation and returns {x, y}; given the scaled bitmap size,
     * degree and center it yields that method's offset.
     */
    public static float[] computeCenteringOffset(float width, float height, float degree, float centerX, float centerY) {
        int intWidth = (int) width;
        int intHeight = (int) height;

        Point p1 = new Point(0, 0);
        Point p2 = new Point(intWidth, 0);
        Point p3 = new Point(intWidth, intHeight);
        Point p4 = new Point(0, intHeight);
        Point p0 = new Point(intWidth / 2, intHeight / 2);
        p1 = TouchHelper.rotatePoint(p0, p1, degree);
        p2 = TouchHelper.rotatePoint(p0, p2, degree);
        p3 = TouchHelper.rotatePoint(p0, p3, degree);
        p4 = TouchHelper.rotatePoint(p0, p4, degree);
        int px1 = TouchHelper.max(p1.x, p2.x, p3.x, p4.x);
        int px2 = TouchHelper.min(p1.x, p2.x, p3.x, p4.x);
        int py1 = TouchHelper.max(p1.y, p2.y, p3.y, p4.y);
        int py2 = TouchHelper.min(p1.y, p2.y, p3.y, p4.y);
        p0 = new Point((px1 + px2) / 2, (py1 + py2) / 2);
        return new float[]{(centerX) - p0.x, (centerY) - p0.y};
    }
}
