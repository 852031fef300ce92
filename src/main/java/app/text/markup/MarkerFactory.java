/*
 * Chooses how a rendered span is turned back into markdown-style text. Headings and thematic
 * breaks get only a prefix per line, while emphasis, strong emphasis and strikethrough wrap each
 * line. Alignments wrap whole lines through AlignedBlockMarker.
 */
package app.text.markup;

import android.text.Layout;
import android.text.style.AlignmentSpan;
import android.text.style.StrikethroughSpan;

import androidx.lifecycle.MiscUtils;

import app.fiction.html.ImageSpan;
import ru.noties.markwon.core.spans.EmphasisSpan;
import ru.noties.markwon.core.spans.HeadingSpan;
import ru.noties.markwon.core.spans.StrongEmphasisSpan;
import ru.noties.markwon.core.spans.ThematicBreakSpan;

public class MarkerFactory {
    public static SpanMarker markerFor(Object span) {
        // The first matching instanceof test decides, so a span of more than one listed type takes
        // the earlier marker.
        if (span instanceof ImageSpan) {
            return new MiscUtils();
        } else if (span instanceof HeadingSpan) {
            return new LinePrefixMarker("### ", false);
        } else if (span instanceof EmphasisSpan) {
            return new LinePrefixMarker("*");
        } else if (span instanceof StrongEmphasisSpan) {
            return new LinePrefixMarker("**");
        } else if (span instanceof StrikethroughSpan) {
            return new LinePrefixMarker("~~");
        } else if (span instanceof ThematicBreakSpan) {
            return new LinePrefixMarker("----", false);
        } else if (span instanceof AlignmentSpan) {
            var alignment = ((AlignmentSpan) span).getAlignment();
            // Centred text gets "...", opposite alignment gets "^^^", and any other alignment gets
            // empty strings, which insert nothing.
            return alignment.equals(Layout.Alignment.ALIGN_CENTER) ? new AlignedBlockMarker("...", "...", true) :
                alignment.equals(Layout.Alignment.ALIGN_OPPOSITE) ? new AlignedBlockMarker("^^^", "^^^", true) :
                    new AlignedBlockMarker("", "", true);
        }
        // Any other span leaves the text as it is.
        return (other, editable) -> {
        };
    }
}
