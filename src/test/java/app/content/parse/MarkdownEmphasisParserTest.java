/*
 * Feeds asterisk-marked strings to MarkdownEmphasisParser and reads back its stripped text and its
 * per-kind range lists, where each range is a start index and an inclusive end index into the
 * stripped text.
 */
package app.content.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class MarkdownEmphasisParserTest {

    @Test
    public void stripsEachEmphasisKindAndRecordsItsRange() {
        MarkdownEmphasisParser italic = new MarkdownEmphasisParser("a*bc*d");
        assertEquals("abcd", italic.text);
        // In abcd, bc sits at indices 1 and 2, so the range holds its first and last index.
        assertEquals(Arrays.asList(1, 2), italic.italicRanges);

        MarkdownEmphasisParser bold = new MarkdownEmphasisParser("x **bold** y");
        assertEquals("x bold y", bold.text);
        // Once the two leading asterisks go, bold starts at index 2 and its d lands at 5.
        assertEquals(Arrays.asList(2, 5), bold.boldRanges);

        MarkdownEmphasisParser boldItalic = new MarkdownEmphasisParser("***bi***z");
        assertEquals("biz", boldItalic.text);
        assertEquals(Arrays.asList(0, 1), boldItalic.boldItalicRanges);
    }

    @Test
    public void fourAsterisksOnEachSideAreStrippedAndMarkItalic() {
        MarkdownEmphasisParser parser = new MarkdownEmphasisParser("a****bc****d");
        assertEquals("abcd", parser.text);
        // Four asterisks on each side give the same range as one asterisk, as italic rather than
        // bold.
        assertEquals(Arrays.asList(1, 2), parser.italicRanges);
    }

    @Test
    public void keepsEscapedAndUnclosedMarkersAsText() {
        MarkdownEmphasisParser escaped = new MarkdownEmphasisParser("a\\*b*c*");
        // The backslash and every asterisk stay, and no italic range is recorded, not even for the
        // marked c after the escape.
        assertEquals("a\\*b*c*", escaped.text);
        assertTrue(escaped.italicRanges.isEmpty());

        MarkdownEmphasisParser unclosed = new MarkdownEmphasisParser("x**yz");
        assertEquals("x**yz", unclosed.text);
        assertTrue(unclosed.boldRanges.isEmpty());
    }
}
