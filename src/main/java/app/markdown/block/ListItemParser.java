package app.markdown.block;

import app.markdown.node.ListItemNode;
import app.markdown.node.ListNode;
import app.markdown.node.MarkdownNode;
import app.markdown.node.ParagraphNode;
import app.markdown.parser.BaseBlockHandler;
import app.markdown.parser.ParseState;

/**
 * Container handler for one list item. Lines belong to it while they are blank or indented at
 * least markerIndent.
 */
public class ListItemParser extends BaseBlockHandler {

    public final ListItemNode listBlock = new ListItemNode();
    public int markerIndent;
    public boolean wasListBlock;

    public ListItemParser(int markerIndent) {
        this.markerIndent = markerIndent;
    }

    @Override
    public BlockContinue tryContinue(ParseState state) {
        if (((BlockState) state).blank) {
            // A blank line ends an item that has no content yet.
            if (listBlock.firstChild == null) {
                return null;
            } else {
                MarkdownNode paragraph = ((BlockState) state).getContainer().getBlock();
                // Records whether the blank line fell inside a paragraph or an item, so the next
                // child makes the list loose.
                wasListBlock = paragraph instanceof ParagraphNode || paragraph instanceof ListItemNode;
                return BlockContinue.atIndex(((BlockState) state).nextNonSpace);
            }
        } else if (((BlockState) state).indent >= this.markerIndent) {
            int newColumn = ((BlockState) state).column + markerIndent;
            return BlockContinue.atColumn(newColumn);
        } else {
            return null;
        }
    }

    @Override
    public boolean canContain(MarkdownNode block) {
        // A blank line inside this item makes the enclosing list loose.
        if (wasListBlock) {
            MarkdownNode parent = (MarkdownNode) listBlock.parent;
            if (parent instanceof ListNode) {
                ((ListNode) parent).tight = false;
            }
        }
        return true;
    }


    @Override
    public MarkdownNode getBlock() {
        return listBlock;
    }

    @Override
    public boolean isContainer() {
        return true;
    }

}
