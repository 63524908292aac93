/*
 * Checks three things about the filter table: each FilterType's raw resource is named after its
 * ordinal and gives curves unlike every other type's; readCurves handles comments, blank lines,
 * later channel lines overriding rgb and straight-line interpolation, and throws on malformed
 * lines; and getFilter builds a program for every type, returning a plain TextureFilter only for
 * FILTER_1.
 */
package li.etc.imagefilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import li.etc.imagefilter.FilterManager.FilterType;

/**
 * The filter code's plain-Java parts; programs are built against Robolectric's GLES20 shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps inline text as a UTF-8 stream so readCurves can be tested without raw resources.
     */
    private static int[][] read(String data) throws IOException {
        return FilterManager.readCurves(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void eachTypeReadsItsOwnFileAndAllElevenDiffer() throws IOException {
        List<int[][]> seen = new ArrayList<>();
        for (FilterType type : FilterType.values()) {
            // Ordinal 0 must map to filter_1, so the resource names run one ahead of the ordinals.
            assertEquals("filter_" + (type.ordinal() + 1), context.getResources().getResourceEntryName(type.rawId));
            int[][] curves;
            try (InputStream in = context.getResources().openRawResource(type.rawId)) {
                curves = FilterManager.readCurves(in);
            }
            // Each type is compared with every earlier one, so any two identical curve files fail.
            for (int[][] other : seen) {
                assertFalse(type + " repeats another filter", Arrays.deepEquals(curves, other));
            }
            seen.add(curves);
        }
        assertEquals(11, seen.size());
    }

    @Test
    public void readCurvesFollowsTheFormatAndRejectsMalformedLines() throws IOException {
        int[][] c = read("# comment\n\nrgb 0 10 255 250\nr 0 0 128 150 255 255\n");
        assertEquals(0, c[0][0]); // the later r line replaced rgb's red
        // Halfway along 0..128, x = 64 gives 64 * 150 / 128 = 75.
        assertEquals(75, c[0][64]); // straight line 0..128 -> 0..150
        assertEquals(150, c[0][128]);
        for (int channel = 1; channel < 3; channel++) { // green and blue kept rgb's curve
            assertEquals(10, c[channel][0]);
            assertEquals(250, c[channel][255]);
        }
        int[] green = read("g 10 20 200 220")[1];
        assertEquals(20, green[5]); // beyond the end points: the nearest point's value
        assertEquals(220, green[250]);

        // In order: an unknown channel, a single number, an odd count, x falling from 10 to 5, x
        // of 256, and a negative value.
        for (String bad : new String[]{"x 0 0", "r 0", "r 0 0 255", "r 10 0 5 9", "r 0 0 256 255", "r 0 -1"}) {
            try {
                read(bad);
                fail("accepted: " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void everyTypeBuildsAProgramAndOnlyTheOriginalIsAPlainCopy() {
        for (FilterType type : FilterType.values()) {
            IFilter filter = FilterManager.getFilter(context, type);
            // A program id of 0 would mean the shader build failed against the GLES20 shadow.
            assertNotEquals(type.toString(), 0, filter.getProgram());
            assertEquals(type.toString(), type == FilterType.FILTER_1 ? TextureFilter.class : ToneCurveFilter.class,
                    filter.getClass());
        }
    }
}
