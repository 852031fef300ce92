/*
 * Wraps the whole lines a span covers in fixed text. apply widens the span to its line bounds,
 * then inserts the suffix at the line end and the prefix at the line start.
 */
package app.text.markup;

import android.text.Editable;

public class BlockMarker implements SpanMarker {
    public String prefix;
    public String suffix;
    public boolean suffixAtEnd;

    public BlockMarker(String prefix, String suffix, boolean suffixAtEnd) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.suffixAtEnd = suffixAtEnd;
    }

    @Override
    public void apply(Object marker, Editable editable) {
        int start = editable.getSpanStart(marker);
        int end = editable.getSpanEnd(marker);
        // 向前找到所在行的行首
        for (; start >= 0; start--) {
            if (start < editable.length() && editable.charAt(start) == '\n') {
                start++;
                break;
            }

            if (start == 0) {
                break;
            }
        }

        // 向后找到所在行的行尾
        while (end < editable.length() && editable.charAt(end) != '\n') {
            end++;
        }

        if(start >= end) {
            return;
        }

        // The suffix goes in first, so inserting the prefix cannot shift the end offset. With
        // "..." and "ef" marked on the line "cd ef", that line becomes "...cd ef...".
        if(this.suffixAtEnd) {
            editable.insert(end, this.suffix);
        }

        editable.insert(start, this.prefix);
    }
}
