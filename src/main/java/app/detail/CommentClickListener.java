/*
 * Opens a content page when a comment row is tapped, packing the holder's content id and flag, the
 * item's title and the score count into a Bundle handed to the router with fixed source and
 * previous-page values.
 */
package app.detail;

import android.os.Bundle;
import android.view.View;

import app.nav.Router;

public final class CommentClickListener implements View.OnClickListener {
    public final CommentListHolder holder;
    public final SelectableItem item;
    public final String scoreCount;
    public final View itemView;

    public CommentClickListener(CommentListHolder holder, SelectableItem item, String scoreCount, View itemView) {
        this.holder = holder;
        this.item = item;
        this.scoreCount = scoreCount;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        CommentListHolder holder = this.holder;
        SelectableItem item = this.item;
        String scoreCount = this.scoreCount;
        View itemView = this.itemView;
        Bundle bundle = new Bundle();
        // Values are passed as strings, including contentId and the boolean isUserRalriRia
        // ("true"/"false"). Only supportLoadPre is a real boolean.
        bundle.putString("contentId", String.valueOf(holder.contentId));
        bundle.putString("navTitle", item.content.title);
        bundle.putString("prevPage", "content-detail");
        bundle.putBoolean("supportLoadPre", false);
        bundle.putString("sourcePageId", "1");
        bundle.putString("scoreCount", scoreCount);
        bundle.putString("isUserRalriRia", String.valueOf(holder.isUserRalriRia));
        // The row's itemView supplies the context for navigation, not the clicked view, so the
        // holder must still be bound to a view that has a context.
        Router.openPageWithLanguage(itemView.getContext(), bundle);
    }
}
