/*
 * A NodeFactory that wraps the context's current node in a LineBreakNode; the render props are not
 * read.
 */
package markdown.factories;

import markdown.nodes.LineBreakNode;
import markdown.render.NodeContext;
import markdown.render.NodeFactory;
import markdown.render.RenderProps;

public class LineBreakFactory implements NodeFactory {
    @Override // markdown.render.NodeFactory
    public Object create(NodeContext nodeContext, RenderProps renderProps) {
        return new LineBreakNode(nodeContext.node);
    }
}
