/*
 * Holds one of two comment callbacks in a single class, chosen by the type that each constructor
 * sets: 0 for a comment list row and 1 for the input package's view holder. Type 0 takes a
 * possibly refreshed Comment and lets the row's comment listener handle it first; otherwise it
 * opens the comment input dialog aimed at that comment. Type 1 forwards a visibility flag and the
 * comment to the holder's data source. The owner field is cast back to the holder class that
 * matches the type, so type and owner always come from the same constructor.
 */
package comment.list;

import android.content.Context;

import app.callback4.ResultCallback;
import app.callback5.CheckInStateListener;
import app.comment.input.CommentViewHolder;
import app.comment3.Comment;
import app.comment4.CommentInputDialogs;
import app.common.CommonUtils;
import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;
import kotlin.ResultKt;
import kotlin.Unit;

public final class CommentResultHandler implements ResultCallback {
    public final int type;
    public final Comment model;
    public final Object owner;

    @Override
    public final void onResult(Object object) {
        switch (this.type) {
            case 0: {
                Comment comment = this.model;
                CommentListPage.CommentViewHolder commentViewHolder = (CommentListPage.CommentViewHolder) this.owner;
                Comment updatedComment = (Comment) object;
                SplitUtils.checkParameterNotNull(comment, "$commentItem");
                SplitUtils.checkParameterNotNull(commentViewHolder, "this$0");
                // A null result keeps the comment captured at construction; a non-null updated
                // copy replaces it.
                if (updatedComment != null) {
                    comment = updatedComment;
                }
                Function1<? super Comment, Boolean> function1 = commentViewHolder.commentItemListener;
                // a listener that handles the comment itself suppresses the input dialog
                if (function1 != null && function1.invoke(comment).booleanValue()) {
                    return;
                }
                Object callResult;
                // An error while opening the dialog is caught and wrapped as a failure value
                // (runCatching), not thrown out of the callback; the value is then dropped.
                try {
                    CommentInputDialogs dialogs = CommentInputDialogs.INSTANCE;
                    Context context = commentViewHolder.itemView.getContext();
                    SplitUtils.requireNonNullNamed(context, "itemView.context");
                    // Opens the input with empty initial text, the comment's content id, -1 for
                    // the three int arguments that follow, the comment id, and a dismiss callback
                    // that does nothing.
                    dialogs.showCommentInput(context, "", comment.contentId, -1, -1, -1, comment.id, false, null, null, dismissed -> Unit.INSTANCE);
                    callResult = Unit.INSTANCE;
                }
                catch (Throwable throwable) {
                    callResult = ResultKt.createFailure(throwable);
                }
                return;
            }
            // Every type other than 0 lands here, and the second constructor always sets 1.
            default: {
                CommentViewHolder commentViewHolder = (CommentViewHolder) this.owner;
                Comment comment = this.model;
                Boolean visible = (Boolean) object;
                int layoutIndex = CommentViewHolder.LAYOUT_INDEX;
                SplitUtils.checkParameterNotNull(commentViewHolder, "this$0");
                SplitUtils.checkParameterNotNull(comment, "$model");
                CheckInStateListener checkInStateListener = commentViewHolder.dataSource;
                // With no data source attached, the flag is dropped before any null check on it
                // runs.
                if (checkInStateListener == null) {
                    return;
                }
                SplitUtils.requireNonNullNamed(visible, "it");
                checkInStateListener.onVisibilityChanged(visible, comment);
                return;
            }
        }
    }

    /**
     * Type 0 pairs a comment with a comment list row.
     */
    public CommentResultHandler(Comment model, CommentListPage.CommentViewHolder owner) {
        this.type = 0;
        this.model = model;
        this.owner = owner;
    }

    /**
     * Type 1; its parameters come in the reverse order of the first constructor.
     */
    public CommentResultHandler(CommentViewHolder owner, Comment model) {
        this.type = 1;
        this.owner = owner;
        this.model = model;
    }
}
