/*
 * Result callback bound to one comment view holder and one comment; whatever Boolean it receives,
 * it opens that comment's detail through the holder.
 */
package app.comment.input;

import app.callback4.ResultCallback;
import app.comment3.Comment;
import app.splitinstall.SplitUtils;

public final class ModelRefreshCallback implements ResultCallback {
    public final CommentViewHolder owner;
    public final Comment model;

    public ModelRefreshCallback(CommentViewHolder commentViewHolder, Comment comment) {
        this.owner = commentViewHolder;
        this.model = comment;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object obj) {
        CommentViewHolder commentViewHolder = this.owner;
        Comment comment = this.model;
        Boolean bool = (Boolean) obj;
        // Both checks throw if the bound holder or comment is null, so openDetail is only reached
        // with both present.
        SplitUtils.checkParameterNotNull(commentViewHolder, "this$0");
        SplitUtils.checkParameterNotNull(comment, "$model");
        commentViewHolder.openDetail(comment);
    }
}
