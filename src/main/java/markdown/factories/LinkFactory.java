/*
 * A NodeFactory that returns a LinkSpan for the node, built from its LINK_DESTINATION prop and the
 * context's link resolver. A missing destination throws NullPointerException with the message
 * "link-destination".
 */
package markdown.factories;

import java.util.Objects;

import markdown.core.Props;
import markdown.render.NodeContext;
import markdown.render.NodeFactory;
import markdown.render.RenderProps;
import ru.noties.markwon.core.spans.LinkSpan;

public class LinkFactory implements NodeFactory {
    @Override // markdown.render.NodeFactory
    public Object create(NodeContext nodeContext, RenderProps renderProps) {
        return new LinkSpan(nodeContext.node, (String) Objects.requireNonNull(Props.LINK_DESTINATION.get(renderProps), "link-destination"), nodeContext.linkResolver);
    }
}
