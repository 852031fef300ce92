/*
 * Result callback whose kind selects what the stored target is and how a result updates it. Kind 0
 * opens a reply to a comment from a comments-of-episode screen. Kind 1 triggers a follow action
 * when the result is true. Any other kind copies tip and vote totals into a comment list's header
 * stats and refreshes that header. Target and result are cast per kind, so both must match the
 * kind chosen at construction.
 */
package app.comment5;

import app.callback4.ResultCallback;
import app.comment3.Comment;
import app.dialogs.FollowButtonsController;
import app.detail3.DetailHeaderAdapter;
import app.gift.SupportResponse;
import app.model4.UserInfo;

import episode.detail.CommentsListFragment;

import mobi.renvitec.discover.comment.activity.CommentsOfEpisodeActivity;

public final class CommentResultHandler implements ResultCallback {
    public final int kind;
    public final Object target;

    public CommentResultHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onResult(Object result) {
        Object obj;
        switch (this.kind) {
            case 0: {
                obj = this.target;
                CommentsOfEpisodeActivity activity = (CommentsOfEpisodeActivity) obj;
                Comment reply = (Comment) result;
                int defaultInt = CommentsOfEpisodeActivity.DEFAULT_INT;

                // The reply target is the comment's id. The name and user id stay null when the
                // comment has no user, and startReply receives those nulls as they are.
                int replyTo = reply.id;
                UserInfo replyToUserInfo = reply.user;
                String replyToUserName = replyToUserInfo != null ? replyToUserInfo.nickname : null;
                Long replyToUserId = replyToUserInfo != null ? Long.valueOf(replyToUserInfo.id) : null;
                CommentInputBase.startReply(activity, activity.getContentId(), activity.getEpisodeId(), activity.currentSegmentId(), replyTo, activity.currentReplyId(), replyToUserName, replyToUserId);
                break;
            }
            case 1: {
                obj = this.target;
                FollowButtonsController controller = (FollowButtonsController) obj;
                // Unboxing means a null result throws NullPointerException; a false result does
                // nothing.
                boolean isFollowed = (Boolean) result;

                if (isFollowed) {
                    controller.onFollowClicked();
                }
                break;
            }
            default: {
                obj = this.target;
                CommentsListFragment fragment = (CommentsListFragment) obj;
                SupportResponse.SupportData supportData = (SupportResponse.SupportData) result;
                int defaultId = CommentsListFragment.defaultId;

                DetailHeaderAdapter.Stats stats = fragment.getCombineAdapter().getHeaderAdapter().stats;
                // Stats may be absent, in which case the counts are skipped. notifyDataSetChanged
                // still runs, so the header redraws either way.
                if (stats != null) {
                    stats.rewardCount = supportData.totalTip;
                    stats.collectCount = supportData.totalVote;
                }
                fragment.getCombineAdapter().getHeaderAdapter().notifyDataSetChanged();
            }
        }
    }
}
