package app.content.parse;

import java.util.Objects;

import ru.noties.markwon.AbstractMarkwonPlugin;
import ru.noties.markwon.MarkwonVisitor;

import app.comic.model.ContentDetail;

import org.commonmark.node.Node;

/**
 * Render hook that checks the rendered text and the content detail are present.
 */
public class ContentHook extends AbstractMarkwonPlugin {
    public final ContentDetail context;
    public ContentHook(ContentDetail context) { this.context = context; }

    @Override
    public void afterRender(Node node, MarkwonVisitor context) {
        // Throws if the rendered text or the content detail is null.
        Objects.requireNonNull(context.builder());
        Objects.requireNonNull(this.context);
    }
}
