/*
 * Turns a bottom-menu selection into a comment action, where the selected Integer id picks report,
 * block, delete, quality mark or pin. Each call first dismisses the menu. It then reads the
 * comment's flags from CommentPermissions to choose a report type, block type or server endpoint,
 * and sends a request whose response callback later notifies the listener that listenerMap holds
 * under the same id. Delete waits for a confirmation dialog before anything is sent, while the
 * other actions post at once.
 */
package app.comment4;

import android.content.Context;

import com.toon.novel.ease.R;

import app.callback3.CallbackDispatcher;
import app.callback4.ResultCallback;
import app.callbacks3.BaseResponse;
import app.dialog2.InfoDialog;
import app.diagnostics2.ContentReporter;
import app.quality.ViewInflater;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import event.BlockEvent;

import java.util.HashMap;
import java.util.Map;

public final class CommentMenuResultHandler implements ResultCallback {
    public final app.menu.BottomMenuDialog commentManageFragment;
    public final Context context;
    public final app.permission.CommentPermissions commentType;
    public final app.comment3.Comment commentItem;
    /**
     * Keys are the menu ids used below and values are cast to ResultCallback. A missing entry
     * yields null.
     */
    public final Map listenerMap;

    public CommentMenuResultHandler(app.menu.BottomMenuDialog commentManageFragment, Context context,
            app.permission.CommentPermissions commentType, app.comment3.Comment commentItem, Map listenerMap) {
        this.commentManageFragment = commentManageFragment;
        this.context = context;
        this.commentType = commentType;
        this.commentItem = commentItem;
        this.listenerMap = listenerMap;
    }

    @Override
    public final void onResult(Object obj) {
        androidx.fragment.app.DialogFragment fragment = commentManageFragment;
        Context context = this.context;
        app.permission.CommentPermissions commentType = this.commentType;
        app.comment3.Comment commentItem = this.commentItem;
        Map listenerMap = this.listenerMap;
        // A non-Integer result throws ClassCastException here. A null id still dismisses the menu
        // but matches no branch.
        Integer id = (Integer) obj;

        // Dismissing with state loss allowed lets this run even after the host has saved its
        // state.
        fragment.dismissAllowingStateLoss();
        boolean set = true;
        if (id != null && id == 20) {
            int contentId = commentItem.contentId;
            int commentId = commentItem.id;
            // Comments without a user are not reported.
            if (commentItem.user != null) {
                ContentReporter.ReportType type = ContentReporter.ReportType.ContentReportTypesCommentOfWork;
                // For a reply, its own comment id is also sent as parentId; other comments send 0.
                int parentId = commentType.isReply ? commentId : 0;
                // The three checks run in order and each may overwrite the type, so the last
                // matching one decides. If none matches, the work-comment default stays.
                if (commentType.isForPost) {
                    type = ContentReporter.ReportType.ContentReportTypesPost;
                }
                if (commentType.isPostComment() || (commentType.isForPost && commentType.isForComment && commentType.isReply)) {
                    type = ContentReporter.ReportType.ContentReportTypesCommentOfPost;
                }
                if (commentType.isWorkComment() || commentType.isWorkReply()) {
                    type = ContentReporter.ReportType.ContentReportTypesCommentOfWork;
                }
                ContentReporter.reportComment(context, contentId, commentId, parentId, type);
            }
        } else if (id != null && id == 22) {
            // The listener, the BlockEvent and the toast all fire before the block request is
            // sent. The request has no response callback, so none of them depends on the server's
            // answer.
            ResultCallback listener = (ResultCallback) listenerMap.get(22);
            if (listener != null) {
                listener.onResult(true);
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new BlockEvent(1, commentItem.id));
            ToastCompat.createShortRes(R.string.hc).show();

            // Block types are 2 for a work comment, 3 for a work reply, 5 for a post comment, and
            // 6 when isForPost, isForComment and isReply are all set. Any other case keeps 0 and sends
            // no block request.
            int blockType = 0;
            if (commentType.isWorkComment()) {
                blockType = 2;
            } else if (commentType.isWorkReply()) {
                blockType = 3;
            } else if (commentType.isPostComment()) {
                blockType = 5;
            } else if (commentType.isForPost && commentType.isForComment && commentType.isReply) {
                blockType = 6;
            }
            if (blockType != 0) {
                // The comment id is sent as the ugc content id and the comment's contentId as the
                // content id.
                UgcBlockHelper.blockUser(blockType, commentItem.id, commentItem.contentId);
            }
        } else if (id != null && id == 21) {
            // This listener is wrapped and handed to the confirm listener, so it is reached only
            // after the server confirms the deletion.
            ResultCallback listener = (ResultCallback) listenerMap.get(21);
            int contentId = commentItem.contentId;
            // The first matching flag combination picks the endpoint. For example, isForPost with
            // isForComment but no isReply gives "/api/postComments/delete", and isForPost alone gives
            // "/api/post/delete".
            CommentDeleteConfirmListener listener2 = new CommentDeleteConfirmListener(commentType.isForPost, commentType.isForComment, commentType.isReply, contentId, commentItem,
                    commentType.isForPost && commentType.isForComment && commentType.isReply ? "/api/postComments/deleteReply" :
                            (!commentType.isForPost && commentType.isForComment && commentType.isReply) ? "/api/comments/deleteReply" :
                                    (commentType.isForPost && commentType.isForComment) ? "/api/postComments/delete" :
                                            (!commentType.isForPost && commentType.isForComment) ? "/api/comments/delete" :
                                                    (commentType.isForPost && !commentType.isReply) ? "/api/post/delete" : null,
                    new CallbackDispatcher(listener, 8), context);
            // no delete endpoint for this combination of comment flags
            if (listener2.path == null) return;
            // Nothing is sent until the positive button runs listener2.
            InfoDialog.InfoDialogBuilder dialogBuilder = new InfoDialog.InfoDialogBuilder(context);
            dialogBuilder.title = context.getString(R.string.kv);
            dialogBuilder.message = context.getString(R.string.kw);
            dialogBuilder.setNegativeText(R.string.apj);
            dialogBuilder.setPositiveText(R.string.xq);
            dialogBuilder.positiveListener = listener2;
            ViewInflater.showDialog(dialogBuilder);
        } else if (id != null && id == 17) {
            ResultCallback listener = (ResultCallback) listenerMap.get(17);
            int contentId = commentItem.contentId;
            int commentId = commentItem.id;
            // Setting the quality mark reports true through BooleanResultCallback once the server
            // answers success. The cancel branch below reports false the same way.
            BooleanResultCallback callback = new BooleanResultCallback(listener, true);
            HashMap<String, String> params = new HashMap<>();
            // -1 marks an absent id, and such ids are left out of the request.
            if (contentId != -1) {
                params.put("content_id", String.valueOf(contentId));
            }
            if (commentId != -1) {
                params.put("comment_id", String.valueOf(commentId));
            }
            // This branch always posts to the post-comment endpoint, whatever the comment flags
            // are.
            ApiRequests.postJsonCallback("POST", "/api/postComments/setQuality", null, params, new SimpleApiCallback(callback, context));
        } else if (id != null && id == 18) {
            ResultCallback listener = (ResultCallback) listenerMap.get(18);
            int contentId = commentItem.contentId;
            int commentId = commentItem.id;
            BooleanResultCallback callback = new BooleanResultCallback(listener, false);
            HashMap<String, String> params = new HashMap<>();
            if (contentId != -1) {
                params.put("content_id", String.valueOf(contentId));
            }
            if (commentId != -1) {
                params.put("comment_id", String.valueOf(commentId));
            }
            // Mirrors branch 17 but posts to the cancel endpoint.
            ApiRequests.postJsonCallback("POST", "/api/postComments/cancelQuality", null, params, new SimpleApiCallback(callback, context));
        } else if (id != null && id == 10) {
            ResultCallback listener = (ResultCallback) listenerMap.get(10);
            // With no listener registered under 10, nothing is sent.
            if (listener != null) {
                boolean isTop = false;
                // A status of 0 leads to a setTop request and a status of 1 to cancelTop. Any
                // other status returns without a request.
                if (commentItem.status == 0) {
                    isTop = true;
                } else if (commentItem.status != 1) return;
                String url = null;
                // Only work comments and post comments have pin endpoints. For other flag
                // combinations url stays null and nothing is sent.
                if (commentType.isWorkComment()) {
                    url = isTop ? "/api/comments/setTop" : "/api/comments/cancelTop";
                } else if (commentType.isPostComment()) {
                    url = isTop ? "/api/postComments/setTop" : "/api/postComments/cancelTop";
                }
                if (url != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("content_id", String.valueOf(commentItem.contentId));
                    params.put("comment_id", String.valueOf(commentItem.id));
                    // GuardedTopCallback passes isTop to the listener only on success, so the
                    // listener receives the pin state that was requested.
                    ApiRequests.postWithParams(url, null, params, new GuardedTopCallback(listener, isTop, context), BaseResponse.class);
                }
            }
        } else if (id != null && id == 12) {
            ResultCallback listener = (ResultCallback) listenerMap.get(12);
            if (listener != null) {
                // The request flips the current mark: an unmarked comment asks to set quality and
                // a marked one asks to cancel it.
                boolean isQuality = !commentItem.isQuality;
                String url = null;
                // Only work comments have an endpoint here, so other comments send nothing.
                if (commentType.isWorkComment()) {
                    url = isQuality ? "/api/comments/setQuality" : "/api/comments/cancelQuality";
                }
                if (url != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("content_id", String.valueOf(commentItem.contentId));
                    params.put("comment_id", String.valueOf(commentItem.id));
                    ApiRequests.postWithParams(url, null, params, new GuardedActionCallback(listener, isQuality, context), BaseResponse.class);
                }
            }
        }
    }
}
