/*
 * Sends a delete request for a comment or reply when a dialog button is clicked. It then reports
 * success to a comment-change listener or shows an error toast. The click builds form parameters
 * from the content id and the comment's id, picks one of four endpoints from the reply and post
 * flags, and posts them. The anonymous response handler runs later and reads the same fields
 * captured at construction.
 */
package app.comment4;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentDeleteClickListener implements DialogInterface.OnClickListener {
    public final int contentId;
    public final app.comment3.Comment commentItem;
    public final boolean isPost;
    public final UgcBlockHelper.CommentUpdateListener callback;
    public final Context context;

    public CommentDeleteClickListener(int contentId, app.comment3.Comment commentItem, boolean isPost, UgcBlockHelper.CommentUpdateListener callback, Context context) {
        this.contentId = contentId;
        this.commentItem = commentItem;
        this.isPost = isPost;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content_id", String.valueOf(this.contentId));
        // Replies also carry a reply_id. Non-replies take the comment_id branch.
        if (this.commentItem.isReply) {
            map.put("reply_id", String.valueOf(this.commentItem.id));
        } else {
            map.put("comment_id", String.valueOf(this.commentItem.id));
        }
        // comment_id is written for every comment, so a reply sends both reply_id and comment_id
        // with the same id. For a non-reply this writes the same value again.
        map.put("comment_id", String.valueOf(this.commentItem.id));
        // For example, a reply on a post (isReply and isPost both true) goes to
        // "/api/postComments/deleteReply", while a non-reply with isPost false goes to
        // "/api/comments/delete".
        String url = !this.commentItem.isReply ? (this.isPost ? "/api/postComments/delete" : "/api/comments/delete") : (this.isPost ? "/api/postComments/deleteReply" : "/api/comments/deleteReply");
        boolean isReply = this.commentItem.isReply;
        ApiRequests.postJsonCallback("POST", url, null, map, new ApiRequests.JsonResponseListener() {
            @Override
            public void onJsonResponse(JSONObject result, int statusCode, Map<String, List<String>> headers) {
                // Only a non-null result whose status is exactly "success" counts. Otherwise the
                // server's message is preferred for the toast, falling back to a fixed string
                // resource.
                if (result != null && "success".equals(result.getString("status"))) {
                    if (CommentDeleteClickListener.this.callback != null) {
                        CommentDeleteClickListener.this.callback.onCommentChanged(CommentDeleteClickListener.this.commentItem);
                    }
                } else if (result != null && result.containsKey("message")) {
                    ToastCompat.makeText(CommentDeleteClickListener.this.context, result.getString("message"), 0).show();
                } else {
                    ToastCompat.makeText(CommentDeleteClickListener.this.context, R.string.ate, 0).show();
                }
            }
        });
    }
}
