/*
 * Writes markup around each non-blank line inside a span, skipping text covered by nested images.
 * prefixLines trims the edges of the range, then finds every trimmed line in the live text and
 * wraps it.
 */
package app.text.markup;

import android.text.Editable;
import android.text.TextUtils;

import app.fiction.html.ImageSpan;

public class LinePrefixMarker implements SpanMarker {
    public String prefix;
    public String suffix;
    public boolean suffixAtEnd;

    /**
     * The suffix always repeats the prefix, and this form also appends it after each line.
     */
    public LinePrefixMarker(String prefix) {
        this.prefix = prefix;
        this.suffix = prefix;
        this.suffixAtEnd = true;
    }
    public LinePrefixMarker(String prefix, boolean suffixAtEnd) {
        this.prefix = prefix;
        this.suffix = prefix;
        this.suffixAtEnd = suffixAtEnd;
    }

    public final void prefixLines(Editable editable, int start, int end) {
        // 去掉首尾的空白字符
        while (start < end && Character.isWhitespace(editable.charAt(end - 1))) {
            --end;
        }
        while (start < end && Character.isWhitespace(editable.charAt(start))) {
            ++start;
        }

        if (start < end) {
            // Lines are located again with indexOf in the current text, so earlier inserts are
            // accounted for. With "*" on the lines "hi" and " yo", they become "*hi*" and " *yo*".
            String[] lines = editable.toString().substring(start, end).split("\n");
            int searchFrom = start;
            for (String rawLine : lines) {
                String line = rawLine.trim();
                if (!TextUtils.isEmpty(line)) {
                    int lineStart = editable.toString().indexOf(line, searchFrom);
                    int lineEnd = line.length() + lineStart;
                    // Points past the line end once the prefix is in; the suffix goes there, and
                    // the next search starts there.
                    searchFrom = this.prefix.length() + lineEnd;
                    editable.insert(lineStart, this.prefix);
                    if (this.suffixAtEnd) {
                        editable.insert(searchFrom, this.suffix);
                    }
                }
            }
        }
    }

    @Override
    public void apply(Object span, Editable editable) {
        int spanStart = editable.getSpanStart(span);
        int spanEnd = editable.getSpanEnd(span);
        ImageSpan[] markers = editable.getSpans(spanStart, spanEnd, ImageSpan.class);
        // Works from the last nested image back to the first, so inserts never shift ranges still
        // to be handled. Text inside nested images is skipped (their own marker writes them).
        if (markers != null && markers.length > 0) {
            // 从后往前处理内嵌标记之间的文本
            for (int i = markers.length - 1; i > -1; --i) {
                this.prefixLines(editable, editable.getSpanEnd(markers[i]), spanEnd);
                spanEnd = editable.getSpanStart(markers[i]);
            }

            // spanEnd now holds the start of markers[0], so this covers the text before every
            // nested image.
            this.prefixLines(editable, spanStart, spanEnd);
        }
        else {
            this.prefixLines(editable, spanStart, spanEnd);
        }
    }
}
