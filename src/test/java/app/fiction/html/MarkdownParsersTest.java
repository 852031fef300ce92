/*
 * Parses markdown with the parser from MarkdownParsers.create and inspects the commonmark node
 * tree. An ordered list keeps its start number and tightness before a thematic break. A blank line
 * makes a bullet list loose, and a change of bullet marker splits the items into two lists.
 */
package app.fiction.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.commonmark.node.BulletList;
import org.commonmark.node.Node;
import org.commonmark.node.OrderedList;
import org.commonmark.node.ThematicBreak;
import org.commonmark.parser.Parser;
import org.junit.Test;

/** An episode's markdown goes through the app's own list and thematic-break block parsers. */
public class MarkdownParsersTest {
    private final Parser parser = MarkdownParsers.create(null, 0).getParser();

    /**
     * Counts only direct children by walking the sibling chain from the first child, so a two-item
     * list gives 2 and its items' inner nodes are not counted.
     */
    private static int count(Node parent) {
        int n = 0;
        for (Node child = parent.getFirstChild(); child != null; child = child.getNext()) n++;
        return n;
    }

    @Test
    public void orderedListAndBreak() {
        Node doc = parser.parse("3. one\n4. two\n\n---\n");
        OrderedList list = (OrderedList) doc.getFirstChild();
        assertEquals(Integer.valueOf(3), list.getMarkerStartNumber());
        assertEquals(2, count(list));
        assertTrue(list.isTight());
        assertTrue(list.getNext() instanceof ThematicBreak);
    }

    @Test
    public void blankLineMakesListLooseAndNewMarkerStartsNewList() {
        assertFalse(((BulletList) parser.parse("- a\n\n- b\n").getFirstChild()).isTight());
        Node doc = parser.parse("* a\n- b\n");
        assertEquals(2, count(doc));
        assertEquals("*", ((BulletList) doc.getFirstChild()).getMarker());
    }
}
