/*
 * Result callback bound to a comment view holder and a comment; on any Boolean result it tells the
 * holder's dataSource listener to remove that comment.
 */
package app.comment.input;

import app.callback4.ResultCallback;
import app.callback5.CheckInStateListener;
import app.comment3.Comment;
import app.splitinstall.SplitUtils;

public final class ModelTopCallback implements ResultCallback {
    public final CommentViewHolder owner;
    public final Comment model;

    public ModelTopCallback(CommentViewHolder commentViewHolder, Comment comment) {
        this.owner = commentViewHolder;
        this.model = comment;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object obj) {
        CommentViewHolder commentViewHolder = this.owner;
        Comment comment = this.model;
        // The Boolean is cast, so another result type throws here, but its value is never read.
        Boolean bool = (Boolean) obj;
        SplitUtils.checkParameterNotNull(commentViewHolder, "this$0");
        SplitUtils.checkParameterNotNull(comment, "$model");
        CheckInStateListener checkInStateListener = commentViewHolder.dataSource;
        // A null dataSource drops the result, and nothing is removed.
        if (checkInStateListener != null) {
            checkInStateListener.onItemRemoved(comment);
        }
    }
}
