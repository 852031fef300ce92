package app.content.parse;

import java.util.Objects;

import k70.DraftContent;
import k70.RouteContext;
import k70.VisitorHook;

import app.comic.model.ContentDetail;

import v60.Node;

/**
 * Render hook that checks the draft content and the content detail are present.
 */
public class ContentHook extends VisitorHook {
    public final ContentDetail context;
    public ContentHook(ContentDetail context) { this.context = context; }

    @Override
    public void visit(Node node, RouteContext context) {
        // Throws if the route context is not a DraftContent, or if either value is null.
        var draftContext = (DraftContent) context;
        Objects.requireNonNull(draftContext.content);
        Objects.requireNonNull(this.context);
    }
}
