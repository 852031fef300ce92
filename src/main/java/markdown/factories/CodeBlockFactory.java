/*
 * A NodeFactory that wraps the context's current node in a CodeBlockNode; the render props are not
 * read.
 */
package markdown.factories;

import markdown.nodes.CodeBlockNode;
import markdown.render.NodeContext;
import markdown.render.NodeFactory;
import markdown.render.RenderProps;

public class CodeBlockFactory implements NodeFactory {
    @Override // markdown.render.NodeFactory
    public Object create(NodeContext nodeContext, RenderProps renderProps) {
        return new CodeBlockNode(nodeContext.node);
    }
}
