/*
 * Holds one list item as a container and decides, line by line, whether the item continues. Once
 * the item has content, a blank line continues it; any other line continues it only if indented at
 * least to the item's content column. A blank line seen while a paragraph or item is the active
 * block is remembered, so the next child added makes the parent list loose.
 */
package app.markdown.block;

import org.commonmark.node.Block;
import org.commonmark.node.ListBlock;
import org.commonmark.node.ListItem;
import org.commonmark.node.Paragraph;
import org.commonmark.parser.block.AbstractBlockParser;
import org.commonmark.parser.block.BlockContinue;
import org.commonmark.parser.block.ParserState;

public class ListItemParser extends AbstractBlockParser {

    public final ListItem listBlock = new ListItem();
    /**
     * Columns a line must be indented by to belong to this item, measured from the start column of
     * the marker line.
     */
    public int markerIndent;
    public boolean wasListBlock;

    public ListItemParser(int markerIndent) {
        this.markerIndent = markerIndent;
    }

    @Override
    public BlockContinue tryContinue(ParserState state) {
        if (state.isBlank()) {
            // A blank line while the item still has no children closes the item.
            if (listBlock.getFirstChild() == null) {
                return null;
            } else {
                Block paragraph = state.getActiveBlockParser().getBlock();
                // Records whether the blank line followed paragraph or item content; canContain
                // reads this flag.
                wasListBlock = paragraph instanceof Paragraph || paragraph instanceof ListItem;
                return BlockContinue.atIndex(state.getNextNonSpaceIndex());
            }
        } else if (state.getIndent() >= this.markerIndent) {
            // Strips exactly markerIndent columns, so any deeper indentation stays part of the
            // content.
            int newColumn = state.getColumn() + markerIndent;
            return BlockContinue.atColumn(newColumn);
        } else {
            return null;
        }
    }

    @Override
    public boolean canContain(Block block) {
        // A blank line inside this item makes the enclosing list loose.
        if (wasListBlock) {
            // The parent is the list node built by the container parser, so clearing tight here
            // affects the whole list.
            Block parent = (Block) listBlock.getParent();
            if (parent instanceof ListBlock) {
                ((ListBlock) parent).setTight(false);
            }
        }
        // Any block is accepted as a child.
        return true;
    }


    @Override
    public Block getBlock() {
        return listBlock;
    }

    @Override
    public boolean isContainer() {
        return true;
    }

}
