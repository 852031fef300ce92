/*
 * Routes one result to one of two pages, chosen by type. Type 0 treats the target as the audio
 * task detail page and the data as a list of records, whose task ids are added to its pending set.
 * Any other type treats the target as the segment comments page and the data as a comment to start
 * a reply to.
 */
package app.workcard;

import java.util.List;

import app.callback4.ResultCallback;
import app.comment3.Comment;
import app.comment5.CommentInputBase;
import app.task.intent.AudioRecordModel;
import belnotra.BasePageActivity;

import mobi.renvitec.module.audiorecord.activities.AudioTaskDetailActivity;
import mobi.renvitec.segment.comment.CommentsOfSegmentActivity;

public final class TaskResultCallback implements ResultCallback {
    public final int type;
    public final Object target;

    public TaskResultCallback(BasePageActivity page, int type) {
        this.type = type;
        this.target = page;
    }

    @Override
    public final void onResult(Object data) {
        switch (this.type) {
            case 0: {
                final AudioTaskDetailActivity activity =
                        (AudioTaskDetailActivity) this.target;
                List<AudioRecordModel> list = (List<AudioRecordModel>) data;
                for (AudioRecordModel item : list) {
                    activity.pendingRequestIds.add(item.taskId);
                }

                if (activity.adapter != null) {
                    // The adapter gets the same set object, not a copy, so ids added later show up
                    // there too.
                    activity.adapter.downloadedKeys = activity.pendingRequestIds;
                    break;
                }
                break;
            }
            default: {
                final CommentsOfSegmentActivity activity2 =
                        (CommentsOfSegmentActivity) this.target;
                CommentInputBase.startReply(activity2,
                        activity2.getContentId(), activity2.getEpisodeId(), activity2.currentSegmentId(), ((Comment) data).id
                        , activity2.currentReplyId(), ((Comment) data).user != null ? ((Comment) data).user.nickname : null, null);

                break;
            }
        }
    }
}
