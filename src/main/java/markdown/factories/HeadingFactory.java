/*
 * A NodeFactory that builds a HeadingNode from the context's node and the HEADING_LEVEL prop. A
 * missing level throws NullPointerException with the message "heading-level".
 */
package markdown.factories;

import java.util.Objects;

import markdown.core.Props;
import markdown.nodes.HeadingNode;
import markdown.render.NodeContext;
import markdown.render.NodeFactory;
import markdown.render.RenderProps;

public class HeadingFactory implements NodeFactory {
    @Override // markdown.render.NodeFactory
    public Object create(NodeContext nodeContext, RenderProps renderProps) {
        return new HeadingNode(nodeContext.node, ((Integer) Objects.requireNonNull(Props.HEADING_LEVEL.get(renderProps), "heading-level")).intValue());
    }
}
