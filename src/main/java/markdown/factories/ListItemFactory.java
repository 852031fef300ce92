/*
 * A NodeFactory that builds a bullet item when LIST_ITEM_TYPE is BULLET and an ordered item
 * otherwise. Each branch requires its own props and throws NullPointerException naming the one
 * that is missing.
 */
package markdown.factories;

import java.util.Objects;

import markdown.core.Node;
import markdown.core.Props;
import markdown.nodes.BulletListItemNode;
import markdown.nodes.OrderedListItemNode;
import markdown.render.NodeContext;
import markdown.render.NodeFactory;
import markdown.render.RenderProps;

public class ListItemFactory implements NodeFactory {
    @Override // markdown.render.NodeFactory
    public Object create(NodeContext nodeContext, RenderProps renderProps) {
        if (Props.ListItemType.BULLET == Objects.requireNonNull(Props.LIST_ITEM_TYPE.get(renderProps), "list-item-type")) {
            return new BulletListItemNode(nodeContext.node, ((Integer) Objects.requireNonNull(Props.BULLET_LIST_ITEM_LEVEL.get(renderProps), "bullet-list-item-level")).intValue());
        }
        Node node = nodeContext.node;
        StringBuilder builder = new StringBuilder();
        builder.append(Objects.requireNonNull(Props.ORDERED_LIST_ITEM_NUMBER.get(renderProps), "ordered-list-item-number"));
        // The number is followed by a period and a non-breaking space, so item 3 gets the label
        // "3." plus that space, and the label can't be split from the item text.
        builder.append(".\u00a0");
        return new OrderedListItemNode(node, builder.toString());
    }
}
