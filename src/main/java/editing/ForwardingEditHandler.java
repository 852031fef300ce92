package editing;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import ru.noties.markwon.core.spans.EmphasisSpan;
import ru.noties.markwon.core.spans.StrongEmphasisSpan;

/**
 * Tidies the editor's inline style spans before they are written out as markdown markers: spans
 * of one style that touch or overlap (as typing on past a styled run leaves them) are merged into
 * one, so each run gets a single pair of markers.
 */
public final class ForwardingEditHandler {
    private static final Class<?>[] INLINE_STYLES = {StrongEmphasisSpan.class, EmphasisSpan.class, StrikethroughSpan.class};

    private ForwardingEditHandler() {
    }

    public static void fix(SpannableStringBuilder text) {
        for (Class<?> style : INLINE_STYLES) {
            boolean merged = true;
            while (merged) {
                merged = false;
                Object[] spans = text.getSpans(0, text.length(), style);
                outer:
                for (int i = 0; i < spans.length; i++) {
                    for (int j = i + 1; j < spans.length; j++) {
                        int start1 = text.getSpanStart(spans[i]);
                        int end1 = text.getSpanEnd(spans[i]);
                        int start2 = text.getSpanStart(spans[j]);
                        int end2 = text.getSpanEnd(spans[j]);
                        if (start2 <= end1 && start1 <= end2) {
                            // The second span is dropped and the first one covers both ranges.
                            text.removeSpan(spans[j]);
                            text.setSpan(spans[i], Math.min(start1, start2), Math.max(end1, end2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            merged = true;
                            break outer;
                        }
                    }
                }
            }
        }
    }
}
