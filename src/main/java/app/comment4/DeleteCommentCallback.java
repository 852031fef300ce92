/*
 * Handles the JSON reply to a comment delete request. Success hands the deleted comment to the
 * change listener, and failure shows a short toast. CommentDeleteConfirmListener creates it with
 * the comment it is deleting.
 */
package app.comment4;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.comment3.Comment;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

import java.util.Map;

public final class DeleteCommentCallback implements ApiRequests.JsonResponseListener {
    public final UgcBlockHelper.CommentUpdateListener callback;
    public final Comment commentItem;
    public final Context context;

    public DeleteCommentCallback(UgcBlockHelper.CommentUpdateListener callback, Comment commentItem, Context context) {
        this.callback = callback;
        this.commentItem = commentItem;
        this.context = context;
    }

    @Override
    public final void onJsonResponse(JSONObject result, int statusCode, Map headers) {
        UgcBlockHelper.CommentUpdateListener callback = this.callback;
        Comment commentItem = this.commentItem;
        Context context = this.context;
        // Success needs a non-null result whose status is exactly "success". A missing status
        // fails this check.
        if (result != null && "success".equals(result.getString("status"))) {
            if (callback != null) {
                callback.onCommentChanged(commentItem);
            }
        } else if (result != null && result.containsKey("message")) {
            ToastCompat.makeText(context, result.getString("message"), 0).show();
        } else {
            int gravity = ToastCompat.NO_FLAG;
            ToastCompat.makeText(context, context.getResources().getText(R.string.ate), 0).show();
        }
    }
}
