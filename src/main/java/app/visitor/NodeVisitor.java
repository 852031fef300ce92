/*
 * Node whose accept casts the repository to DraftContent and passes itself to its visit; any other
 * repository type throws ClassCastException.
 */
package app.visitor;

import app.draft.DraftContent;

import app.node.ChannelContentRepository;
import app.node.Node;

public class NodeVisitor extends Node {
    @Override
    public void accept(ChannelContentRepository node) {
        ((DraftContent) node).visit(this);
    }
}
