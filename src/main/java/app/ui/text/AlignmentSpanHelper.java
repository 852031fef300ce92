/*
 * Edits span ranges on one EditText's text. applyAlignmentToLine widens a selection to the line
 * around it and lets applySpan put a span on each run of non-break characters. Style spans from
 * RichTextWatcher go through removeOutsideSpans, applySpan and mergeSpans. clearSpans cuts them
 * around the selection. After each edit, collectAlignmentSpans and the shared pendingSpans list
 * leave each aligned line with one alignment span covering that line exactly.
 */
package app.ui.text;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.widget.EditText;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.fiction.html.SpanFactory;

public class AlignmentSpanHelper {
    public EditText editText;
    /**
     * Filled line by line through collectAlignmentSpans in RichTextWatcher.onTextChanged. Every
     * span still in it afterwards is removed from the text.
     */
    public List<AlignmentSpan> pendingSpans = new LinkedList<>();

    public AlignmentSpanHelper(EditText editText) {
        this.editText = editText;
    }

    /** Removes every span of the given type that overlaps [start, end]. */
    public <T> void removeSpans(int start, int end, Class<T> type) {
        Editable editable = editText.getText();
        for (T span : editable.getSpans(start, end, type)) {
            editable.removeSpan(span);
        }
    }

    /**
     * 应用对齐效果并自动处理跨换行符情况
     */
    public void applyAlignmentToLine(int selStart, int selEnd, AlignmentSpan alignmentSpan) {
        Editable editable = editText.getText();
        AlignmentSpan[] alignmentSpans = editable.getSpans(selStart, selEnd, AlignmentSpan.class);
        // Clear existing alignment spans in the given range
        if (alignmentSpans != null) {
            for (AlignmentSpan span : alignmentSpans) {
                editable.removeSpan(span);
            }
        }

        // Stays 0 when no break comes before the selection, and starting at min(selStart, length)
        // - 1 keeps the scan in range. In "ab\ncd\nef" with selStart 4 the scan stops at the break
        // at 2, so lineStart is 3.
        int lineStart = 0;
        String text = editText.getText().toString();
        for (int i = Math.min(selStart, text.length()) - 1; i >= 0; --i) {
            // Find the start of the line (the character after the previous line break)
            if (isLineBreak(text.charAt(i))) {
                lineStart = i + 1;
                break;
            }
        }

        text = editText.getText().toString();
        int length = text.length();
        // When selEnd is at or past length - 1, or no break follows it, lineEnd stays at selEnd.
        // In the same text with selEnd 4, the break at 5 leads to applySpan(3, 5).
        int lineEnd = selEnd;
        if (selEnd < length - 1) {
            for (int i = selEnd; i < length; i++) {
                if (isLineBreak(text.charAt(i))) {
                    lineEnd = i;
                    break;
                }
            }
        }

        applySpan(lineStart, lineEnd, alignmentSpan);
    }

    /**
     * Sets a span from SpanFactory.create(spanParam) on each run of non-break characters in
     * [startIndex, endIndex), so no span covers a break. "ab\ncd" over [0, 5) gets [0, 2) and [3,
     * 5), and a range holding only breaks gets none. endIndex must not exceed the text length.
     */
    public final void applySpan(int startIndex, int endIndex, Object spanParam) {
        Editable editable = editText.getText();
        boolean useStart = true;
        int lineStart = startIndex;
        int i = startIndex;
        for (; i < endIndex; ++i) {
            if (isLineBreak(editable.charAt(i))) {
                if (!useStart) {
                    editable.setSpan(SpanFactory.create(spanParam), lineStart, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                useStart = true;
                lineStart = i;
            } else if (useStart) {
                useStart = false;
                lineStart = i;
            }
        }
        if (!useStart) {
            editable.setSpan(SpanFactory.create(spanParam), lineStart, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * U+FFFC, the object replacement character, also counts, so an embedded object splits runs the
     * way a newline does.
     */
    public final boolean isLineBreak(char c) {
        return c == '\n' || c == '\r' || c == '\ufffc';
    }

    //做span粘连
    public final <T> void mergeSpans(int index, Class<T> clazz) {

        Editable spannable = editText.getText();
        // A point query also returns spans that start or end at index. Two spans are merged only
        // when exactly two are found and they meet end to start. Bold [0, 3) and [3, 7) at index 3
        // become one [0, 7) built from spans[0]. Any other case changes nothing.
        Object[] spans = spannable.getSpans(index, index, clazz);
        if (spans.length != 2) {
            return;
        }

        int spanStart = spannable.getSpanStart(spans[0]);
        int spanEnd = spannable.getSpanEnd(spans[0]);
        int spanStart2 = spannable.getSpanStart(spans[1]);
        int spanEnd2 = spannable.getSpanEnd(spans[1]);

        if (spanEnd == spanStart2) {
            spannable.removeSpan(spans[0]);
            spannable.removeSpan(spans[1]);
            // 合并
            spannable.setSpan(SpanFactory.create(spans[0]), spanStart, spanEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (spanEnd2 == spanStart) {
            spannable.removeSpan(spans[0]);
            spannable.removeSpan(spans[1]);
            // 合并
            spannable.setSpan(SpanFactory.create(spans[0]), spanStart2, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 移除未完整覆盖指定范围的span
     */
    public final <T> void removeOutsideSpans(int start, int end, Class<T> span) {
        Editable editable = editText.getEditableText();
        // Keeps only spans that cover the whole range. For [2, 8], a span [0, 10] stays while [3,
        // 5] and [0, 6] are removed.
        for (Object s : editable.getSpans(start, end, span)) {
            int spanStart = editable.getSpanStart(s);
            int spanEnd = editable.getSpanEnd(s);
            if (spanStart > start || spanEnd < end) {
                editable.removeSpan(s);
            }
        }
    }

    /**
     * Alignment spans are removed outright. Other spans are cut around the current selection, not
     * around start and end.
     */
    public void clearSpans(int start, int end, Class<?> clazz) {
        int selectionStart;
        int selectionEnd;
        int spanStart;
        int spanEnd;
        Object[] spans = editText.getText().getSpans(start, end, clazz);
        if (spans != null && spans.length > 0) {
            for (int i = 0; i < spans.length; i++) {
                Object span = spans[i];
                if (span != null) {
                    Editable editable = editText.getText();
                    if (span instanceof AlignmentSpan) {
                        editable.removeSpan(span);
                    } else {
                        selectionStart = editText.getSelectionStart();
                        selectionEnd = editText.getSelectionEnd();
                        spanStart = editText.getText().getSpanStart(span);
                        spanEnd = editText.getText().getSpanEnd(span);
                        editable.removeSpan(span);
                        // The parts outside a non-empty selection are put back. Bold [2, 9) with
                        // selection [4, 6) becomes [2, 4) and [6, 9).
                        if (selectionStart != selectionEnd) {
                            if (selectionStart > spanStart) {
                                editable.setSpan(SpanFactory.create(span), spanStart, selectionStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            if (selectionEnd < spanEnd) {
                                editable.setSpan(SpanFactory.create(span), selectionEnd, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        // A collapsed cursor exactly at the span's end puts the whole span back. A
                        // collapsed cursor anywhere else inside it leaves the span removed.
                        if (selectionStart > -1 && selectionEnd == selectionStart && selectionStart == spanEnd) {
                            editable.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    editText.postInvalidate();
                }
            }
        }
    }

    /**
     * The span that overlaps [start, end) the most wins. All spans found are queued in
     * pendingSpans for removal. If the winner already matches the line it is taken back out of the
     * queue; otherwise a new Standard span with its alignment is set over the line. For line [10,
     * 20) with A [5, 14) and B [14, 25), B wins with overlap 6.
     */
    public final void collectAlignmentSpans(Editable editable, int start, int end, List<AlignmentSpan> pendingSpans) {
        AlignmentSpan[] spans = editable.getSpans(start, end, AlignmentSpan.class);

        if (spans != null) {
            AlignmentSpan maxOverlappingSpan = null;
            int maxOverlap = 0;

            for (AlignmentSpan span : spans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                int overlapStart = Math.max(spanStart, start);
                int overlapEnd = Math.min(spanEnd, end);
                int overlap = overlapEnd - overlapStart;

                if (overlap > maxOverlap) {
                    maxOverlap = overlap;
                    maxOverlappingSpan = span;
                }
            }

            pendingSpans.addAll(Arrays.asList(spans));
            if (maxOverlappingSpan != null) {
                if ((editable.getSpanStart(maxOverlappingSpan) == start) && (editable.getSpanEnd(maxOverlappingSpan) == end)) {
                    pendingSpans.remove(maxOverlappingSpan);
                } else {
                    editable.setSpan(new AlignmentSpan.Standard(maxOverlappingSpan.getAlignment()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
