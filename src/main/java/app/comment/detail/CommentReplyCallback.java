/*
 * Forwards the response of a request made for one comment to the bar's logLikeResult, tagged with
 * the comment's contentId and id. It changes no state itself and returns null.
 */
package app.comment.detail;

import app.callbacks3.BaseResponse;
import app.comment3.Comment;

import kotlin.jvm.functions.Function1;

import mobi.renvitec.function.comment.view.DetailButoomItem;

public final class CommentReplyCallback implements Function1 {

    public final DetailButoomItem detailView;
    public final Comment commentItem;

    public CommentReplyCallback(DetailButoomItem detailButoomItem, Comment commentItem) {
        this.detailView = detailButoomItem;
        this.commentItem = commentItem;
    }

    @Override
    public final Object invoke(Object obj) {
        DetailButoomItem detailButoomItem = this.detailView;
        Comment commentItem = this.commentItem;
        // The argument must be a BaseResponse, or this cast throws.
        BaseResponse baseResponse = (BaseResponse) obj;
        detailButoomItem.logLikeResult(commentItem.contentId, commentItem.id, baseResponse);
        return null;
    }
}
