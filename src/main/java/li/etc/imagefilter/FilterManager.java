package li.etc.imagefilter;

import android.content.Context;
import android.support.annotation.RawRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import li.etc.mirk.doodle.R;

/**
 * Lists the filters and builds the GL filter for each from its raw data file.
 *
 * Filter data (res/raw/filter_N.txt) is one tone curve per line: a channel, "r", "g", "b" or
 * "rgb" for all three, then control points as "x y" pairs of levels 0..255 with x rising, e.g.
 * "r 0 0 128 150 255 255". Levels between points are joined by straight lines and levels beyond
 * the end points keep the nearest point's value. A channel without a line stays unchanged, and a
 * later line for a channel replaces an earlier one. Blank lines and lines starting with '#' are
 * skipped. A file that leaves every channel unchanged is drawn with the plain copy shader.
 */
public class FilterManager {
    private static final int LEVELS = 256;

    /**
     * The filters in list order, each with its data file. Raw ids sort as text (filter_10 comes
     * before filter_2), so each is named rather than computed.
     */
    public enum FilterType {
        FILTER_1(R.raw.filter_1),
        FILTER_2(R.raw.filter_2),
        FILTER_3(R.raw.filter_3),
        FILTER_4(R.raw.filter_4),
        FILTER_5(R.raw.filter_5),
        FILTER_6(R.raw.filter_6),
        FILTER_7(R.raw.filter_7),
        FILTER_8(R.raw.filter_8),
        FILTER_9(R.raw.filter_9),
        FILTER_10(R.raw.filter_10),
        FILTER_11(R.raw.filter_11);

        final int rawId;

        FilterType(@RawRes int rawId) {
            this.rawId = rawId;
        }
    }

    private FilterManager() {
    }

    /**
     * Reads the type's data file and builds its filter. A GL context must be current.
     */
    public static IFilter getFilter(Context context, FilterType type) {
        int[][] curves;
        try (InputStream in = context.getResources().openRawResource(type.rawId)) {
            curves = readCurves(in);
        } catch (IOException e) {
            throw new RuntimeException("Unable to read filter data for " + type, e);
        }
        return isIdentity(curves) ? new TextureFilter(context) : new ToneCurveFilter(context, curves);
    }

    /**
     * Parses filter data (format above) into the red, green and blue curves, 256 output levels
     * each. Throws IllegalArgumentException on a malformed line.
     */
    public static int[][] readCurves(InputStream in) throws IOException {
        int[][] curves = new int[3][LEVELS];
        for (int[] curve : curves) {
            for (int i = 0; i < LEVELS; i++) {
                curve[i] = i;
            }
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+");
            int[] curve = toCurve(line, parts);
            switch (parts[0]) {
                case "r":
                    curves[0] = curve;
                    break;
                case "g":
                    curves[1] = curve;
                    break;
                case "b":
                    curves[2] = curve;
                    break;
                case "rgb":
                    curves[0] = curve;
                    curves[1] = curve.clone();
                    curves[2] = curve.clone();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown channel: " + line);
            }
        }
        return curves;
    }

    /**
     * Returns the 256 levels of the curve through the "x y" pairs that follow the channel name.
     */
    private static int[] toCurve(String line, String[] parts) {
        if (parts.length < 3 || parts.length % 2 == 0) {
            throw new IllegalArgumentException("Expected x y pairs: " + line);
        }
        int count = (parts.length - 1) / 2;
        int[] xs = new int[count];
        int[] ys = new int[count];
        for (int k = 0; k < count; k++) {
            xs[k] = Integer.parseInt(parts[1 + 2 * k]);
            ys[k] = Integer.parseInt(parts[2 + 2 * k]);
            if (xs[k] < 0 || xs[k] >= LEVELS || ys[k] < 0 || ys[k] >= LEVELS
                    || (k > 0 && xs[k] <= xs[k - 1])) {
                throw new IllegalArgumentException("Points must be 0..255 with x rising: " + line);
            }
        }
        int[] curve = new int[LEVELS];
        int k = 0;
        for (int i = 0; i < LEVELS; i++) {
            if (i <= xs[0]) {
                curve[i] = ys[0];
            } else if (i >= xs[count - 1]) {
                curve[i] = ys[count - 1];
            } else {
                // Moves to the segment xs[k]..xs[k + 1] that holds i.
                while (i > xs[k + 1]) {
                    k++;
                }
                curve[i] = ys[k] + Math.round((ys[k + 1] - ys[k]) * (float) (i - xs[k]) / (xs[k + 1] - xs[k]));
            }
        }
        return curve;
    }

    private static boolean isIdentity(int[][] curves) {
        for (int[] curve : curves) {
            for (int i = 0; i < LEVELS; i++) {
                if (curve[i] != i) {
                    return false;
                }
            }
        }
        return true;
    }
}
