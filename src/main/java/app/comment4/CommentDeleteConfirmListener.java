/*
 * Handles the positive button of a delete confirmation dialog by posting delete parameters to the
 * path the caller chose. The server's answer goes to DeleteCommentCallback, which notifies the
 * comment-change listener on success or shows a toast.
 */
package app.comment4;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.util2.ApiRequests;

import java.util.HashMap;

public class CommentDeleteConfirmListener implements BaseDialogBuilder.ButtonClickListener {
    public final boolean isMain;
    public final boolean isPost;
    public final boolean isReply;
    public final int contentId;
    public final app.comment3.Comment commentItem;
    public final String path;
    public final UgcBlockHelper.CommentUpdateListener callback;
    public final Context context;

    public CommentDeleteConfirmListener(boolean isMain, boolean isPost, boolean isReply, int contentId, app.comment3.Comment commentItem, String path, UgcBlockHelper.CommentUpdateListener callback, Context context) {
        this.isMain = isMain;
        this.isPost = isPost;
        this.isReply = isReply;
        this.contentId = contentId;
        this.commentItem = commentItem;
        this.path = path;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        InfoDialog infoDialog = (InfoDialog) dialog;
        HashMap<String, String> map = new HashMap<>();
        // Only the case with isMain set and neither isPost nor isReply sends a bare id. It is the
        // one branch that does not read commentItem's id.
        if (this.isMain && !this.isPost && !this.isReply) {
            map.put("id", String.valueOf(this.contentId));
        } else {
            map.put("content_id", String.valueOf(this.contentId));
            if (this.isReply) {
                map.put("reply_id", String.valueOf(this.commentItem.id));
            } else {
                map.put("comment_id", String.valueOf(this.commentItem.id));
            }
            // comment_id is written in both cases, so a reply sends reply_id and comment_id with
            // the same id.
            map.put("comment_id", String.valueOf(this.commentItem.id));
        }
        // CommentMenuResultHandler returns before showing the dialog when it has no path, so from
        // there this post only runs with a chosen endpoint.
        ApiRequests.postJsonCallback("POST", this.path, null, map, new DeleteCommentCallback(this.callback, this.commentItem, this.context));
    }
}
