/*
 * Callback that acts on a result according to the type fixed at construction: with type 0 it takes
 * the result as a Comment and opens the comment input dialog on the current activity, aimed at
 * that comment's content and id. The two shared instances cover types 0 and 1, and any type other
 * than 0 takes the default branch.
 */
package app.comment.input;

import android.app.Activity;

import app.callback4.ResultCallback;
import app.comment3.Comment;
import app.comment4.CommentInputDialogs;
import app.model4.UserInfo;
import app.util2.ActivityTracker;

import mobi.renvitec.home.bookshelf.EpisodeUnlockResponse;

public final class ActivityActionCallback implements ResultCallback {
    public static final ActivityActionCallback OPEN_ACTIVITY = new ActivityActionCallback(0);
    public static final ActivityActionCallback ON_DOWNLOAD = new ActivityActionCallback(1);
    public final int type;

    public ActivityActionCallback(int type) {
        this.type = type;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object obj) {
        switch (this.type) {
            case 0:
                Comment comment = (Comment) obj;
                int i = CommentViewHolder.LAYOUT_INDEX;
                // With no current activity the call returns and no dialog is shown.
                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                if (activity != null) {
                    CommentInputDialogs commentInputDialogs = CommentInputDialogs.INSTANCE;
                    UserInfo userInfo = comment.user;
                    // A comment without user info passes a null nickname and a null id, and the
                    // dialog's result goes to a consumer that ignores it.
                    String str = userInfo != null ? userInfo.nickname : null;
                    Long valueOf = userInfo != null ? Long.valueOf(userInfo.id) : null;
                    NoOpBooleanConsumer noOpBooleanConsumer = NoOpBooleanConsumer.INSTANCE;
                    commentInputDialogs.showCommentInput(activity, "", comment.contentId, -1, -1, -1, comment.id, false, str, valueOf, noOpBooleanConsumer);
                    return;
                }
                return;
            default:
                EpisodeUnlockResponse episodeUnlockResponse = (EpisodeUnlockResponse) obj;
                return;
        }
    }
}
