package app.text.markup;

import android.text.Layout;
import android.text.style.AlignmentSpan;
import android.text.style.StrikethroughSpan;

import androidx.lifecycle.MiscUtils;

import com.google.ads.interactivemedia.v3.internal.x8_2;

import app.fiction.html.Placeholder;
import n70.Emphasis;
import n70.Heading;
import n70.HorizontalRule;
import n70.Strong;

public class MarkerFactory {
    /**
     * Maps a span type to its text marker. The first matching check wins.
     */
    public static SpanMarker markerFor(Object span) {
        if (span instanceof Placeholder) {
            return new MiscUtils();
        } else if (span instanceof Heading) {
            // Every heading gets "### " with no suffix, whatever its level.
            return new LinePrefixMarker("### ", false);
        } else if (span instanceof Emphasis) {
            return new LinePrefixMarker("*");
        } else if (span instanceof Strong) {
            return new LinePrefixMarker("**");
        } else if (span instanceof StrikethroughSpan) {
            return new LinePrefixMarker("~~");
        } else if (span instanceof HorizontalRule) {
            return new LinePrefixMarker("----", false);
        } else if (span instanceof AlignmentSpan) {
            var alignment = ((AlignmentSpan) span).getAlignment();
            // Center uses "...", opposite uses "^^^", and any other alignment gets empty markers,
            // which leave the text unchanged.
            return alignment.equals(Layout.Alignment.ALIGN_CENTER) ? new AlignedBlockMarker("...", "...", true) :
                alignment.equals(Layout.Alignment.ALIGN_OPPOSITE) ? new AlignedBlockMarker("^^^", "^^^", true) :
                    new AlignedBlockMarker("", "", true);
        }
        return new x8_2();
    }
}
