/*
 * Checks where AlignedBlockMarker puts its markers when it writes a centred AlignmentSpan back
 * into text: around the whole line that holds the span, not just the span's own range. The helper
 * builds the text, sets a centre span over the given range, applies the marker and returns the
 * resulting text.
 */
package app.text.markup;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A centred paragraph of the editor is written back with the "..." markers around its whole line. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlignedBlockMarkerTest {

    private static String mark(String text, int start, int end) {
        SpannableStringBuilder editable = new SpannableStringBuilder(text);
        Object span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        editable.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        new AlignedBlockMarker("...", "...", true).apply(span, editable);
        return editable.toString();
    }

    @Test
    public void theMarkersGoAroundTheWholeLineOfTheSpan() {
        // The span covers "ef" (6 to 8) on the middle line, yet the markers go before "cd" and
        // after "ef".
        assertEquals("ab\n...cd ef...\ngh", mark("ab\ncd ef\ngh", 6, 8));
        assertEquals("...ab...\ncd", mark("ab\ncd", 1, 2));
        // A span running to the end of the text closes its marker at the text's end.
        assertEquals("x\n...yz...", mark("x\nyz", 2, 4));
        // A zero-length span on the empty line (3 to 3) adds no markers.
        assertEquals("ab\n\ncd", mark("ab\n\ncd", 3, 3));
    }
}
