/*
 * A NodeFactory for images, where kind picks the output. Kind 0 wraps the node in an
 * ImageBlockNode, and any other kind builds an ImageNode. The ImageNode gets a TextHighlight built
 * from the image destination, the context's image loader and view-holder factory, and the optional
 * image size. It also gets the replacement-text-is-link flag.
 */
package markdown.factories;

import java.util.Objects;

import app.topics.TopicsManagerBase;
import markdown.core.Node;
import markdown.image.ImageLoader;
import markdown.image.ImageNode;
import markdown.image.ImageSize;
import markdown.image.TextHighlight;
import markdown.nodes.ImageBlockNode;
import markdown.render.NodeContext;
import markdown.render.NodeFactory;
import markdown.render.RenderProps;
import markdown.support.ViewHolderFactory;

public class ImageFactory implements NodeFactory {
    public final int kind;

    public ImageFactory(int kind) {
        this.kind = kind;
    }

    @Override // markdown.render.NodeFactory
    public Object create(NodeContext nodeContext, RenderProps renderProps) {
        switch (this.kind) {
            case 0:
                Node node = nodeContext.node;
                return new ImageBlockNode(node);
            default:
                Node node2 = nodeContext.node;
                // The destination is required: a missing one throws NullPointerException with the
                // message "image-destination". The image size may be null.
                String str = (String) Objects.requireNonNull(TopicsManagerBase.KEY_IMAGE_DESTINATION.get(renderProps), "image-destination");
                ImageLoader imageLoader = nodeContext.imageLoader;
                ViewHolderFactory viewHolderFactory = nodeContext.viewHolderFactory;
                // A missing flag counts as false
                Object replacementTextIsLink = renderProps.values.get(TopicsManagerBase.KEY_IMAGE_REPLACEMENT_TEXT_IS_LINK);
                return new ImageNode(node2, new TextHighlight(str, imageLoader, viewHolderFactory, (ImageSize) TopicsManagerBase.KEY_IMAGE_SIZE.get(renderProps)), 0, ((Boolean) (replacementTextIsLink != null ? replacementTextIsLink : Boolean.FALSE)).booleanValue());
        }
    }
}
