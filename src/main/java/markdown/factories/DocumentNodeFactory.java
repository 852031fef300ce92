/*
 * A NodeFactory that wraps the context's current node in a DocumentNode; the render props are not
 * read.
 */
package markdown.factories;

import markdown.nodes.DocumentNode;
import markdown.render.NodeContext;
import markdown.render.NodeFactory;
import markdown.render.RenderProps;

public class DocumentNodeFactory implements NodeFactory {
    @Override // markdown.render.NodeFactory
    public Object create(NodeContext nodeContext, RenderProps renderProps) {
        return new DocumentNode(nodeContext.node);
    }
}
