/*
 * Checks how SectionRegistry keeps sections in the order they were added and flattens their items
 * into one list. The first test fills Content and Post, then fills Comment last through a section
 * entry, and checks the entry's text, the flat order and Post's offset. The second test checks
 * that a section never added, or one that already has items, yields nothing.
 */
package app.reader5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;

import app.reader5.SectionRegistry.SectionType;

/** The reader's episode list: sections in order, each section's offset in the flat list. */
public class SectionRegistryTest {

    @Test
    public void sectionsFlattenInOrderAndOffsetsCountTheItemsBefore() {
        SectionRegistry registry = new SectionRegistry();
        registry.addSection(SectionType.Content);
        registry.addSection(SectionType.Comment);
        registry.addSection(SectionType.Post);

        // addItems returns how many items went in: two for Content.
        assertEquals(2, registry.addItems(SectionType.Content, "p1", "p2"));
        assertEquals(1, registry.addItem(SectionType.Post, "post"));
        // The comment section fills last; its entry says where its items go.
        SectionRegistry.SectionEntry entry = registry.createSectionEntry(SectionType.Comment, true,
                () -> registry.addItemCollection(SectionType.Comment, Arrays.asList("c1", "c2", "c3")));

        // Comment follows Content's two items, so the entry records offset 2 and a count of 3 for
        // the three items its callback added.
        assertEquals("ur#us/Comment,Insert,2,3", entry.toString());
        assertEquals(Arrays.asList("p1", "p2", "c1", "c2", "c3", "post"), registry.flattenItems());
        // Post's offset counts the items before it: 2 in Content plus 3 in Comment gives 5.
        assertEquals(5, registry.getSectionOffset(SectionType.Post));
    }

    @Test
    public void missingOrFilledSectionsAddNothing() {
        SectionRegistry registry = new SectionRegistry();
        registry.addSection(SectionType.Comment);

        // Score was never added, so adding to it gives 0, its offset is -1 and no entry is made
        // for it.
        assertEquals(0, registry.addItems(SectionType.Score, "x"));
        assertEquals(0, registry.addItem(SectionType.Score, "x"));
        assertEquals(-1, registry.getSectionOffset(SectionType.Score));
        assertNull(registry.createSectionEntry(SectionType.Score, true, () -> 1));

        registry.addItem(SectionType.Comment, "c");
        // Once Comment holds an item, createSectionEntry returns null for it.
        assertNull(registry.createSectionEntry(SectionType.Comment, true, () -> 1));
    }
}
