/*
 * Adapts a comment-change notification into a fixed boolean result. Whatever comment arrives is
 * ignored, and the stored value is passed to the wrapped result callback.
 */
package app.comment4;

import app.callback4.ResultCallback;
import app.comment3.Comment;

public final class BooleanResultCallback implements UgcBlockHelper.CommentUpdateListener {
    public final ResultCallback listener;
    public final boolean value;

    public BooleanResultCallback(ResultCallback listener, boolean value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final void onCommentChanged(Comment comment) {
        ResultCallback listener = this.listener;
        boolean value = this.value;
        // A null listener turns the notification into a no-op.
        if (listener != null) {
            listener.onResult(value);
        }
    }
}
