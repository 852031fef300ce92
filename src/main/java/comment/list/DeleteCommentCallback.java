/*
 * Handles the outcome of deleting a comment. A true result posts a DELETE action event, then
 * finishes the activity hosting the holder's view with RESULT_OK and an intent carrying the
 * comment id and "delete" as the operation. A false result does nothing.
 */
package comment.list;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.callback4.ResultCallback;
import app.util2.ActivityTracker;
import org.greenrobot.eventbus.EventBus;
import app.payaction.ActionRecord;
import app.paging2.BaseViewHolder;

public final class DeleteCommentCallback implements ResultCallback {
    public final CommentDetailAdapter sourceCallback;
    public final BaseViewHolder viewHolder;

    public DeleteCommentCallback(CommentDetailAdapter commentDetailAdapter, BaseViewHolder baseViewHolder) {
        this.sourceCallback = commentDetailAdapter;
        this.viewHolder = baseViewHolder;
    }

    @Override
    public final void onResult(Object obj) {
        CommentDetailAdapter commentDetailAdapter = this.sourceCallback;
        RecyclerView.ViewHolder holder = this.viewHolder;
        // The result must be a Boolean; any other type fails the cast.
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(commentDetailAdapter);
        if (bool.booleanValue()) {
            EventBus.getDefault().post(new ActionRecord(ActionRecord.ActionType.DELETE));
            Activity findActivity = ActivityTracker.getActivityFromView(holder.itemView);
            // Without a hosting activity the event is still posted, but nothing is finished.
            if (findActivity != null) {
                Intent intent = new Intent();
                intent.putExtra("comment_id", commentDetailAdapter.comment.id);
                intent.putExtra("operation", "delete");
                // -1 is Activity.RESULT_OK, so the calling screen receives these extras as a
                // successful result.
                findActivity.setResult(-1, intent);
                findActivity.finish();
            }
        }
    }
}
