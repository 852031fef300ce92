/*
 * A NodeFactory that returns a new SoftBreakNode and reads neither the context nor the render
 * props.
 */
package markdown.factories;

import markdown.nodes.SoftBreakNode;
import markdown.render.NodeContext;
import markdown.render.NodeFactory;
import markdown.render.RenderProps;

public class SoftBreakFactory implements NodeFactory {
    @Override // markdown.render.NodeFactory
    public Object create(NodeContext nodeContext, RenderProps renderProps) {
        return new SoftBreakNode();
    }
}
