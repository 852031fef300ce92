/*
 * Toggles the like on a feed topic when it is clicked. It reads the current liked state and count,
 * asks LikeHelper for the opposite state behind a login check, and hands LikeResultHandler the old
 * values, the holder and the position to act on the outcome.
 */
package comment.list;

import android.view.View;

import app.adapter.BinderViewHolder;
import app.comment4.IgnoreResponseAction;
import app.comment4.LikeHelper;
import app.splitinstall.SplitUtils;
import mobi.renvitec.widget.function.topic.TopicFeedData;
import app.permission.CommentPermissions;

public final class TopicLikeClickListener implements View.OnClickListener {
    public final TopicFeedData data;
    public final BinderViewHolder holder;
    public final int position;

    public TopicLikeClickListener(TopicFeedData topicFeedData, BinderViewHolder binderViewHolder, int position) {
        this.data = topicFeedData;
        this.holder = binderViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TopicFeedData topicFeedData = this.data;
        BinderViewHolder binderViewHolder = this.holder;
        int position = this.position;
        SplitUtils.checkParameterNotNull(topicFeedData, "$data");
        SplitUtils.checkParameterNotNull(binderViewHolder, "$holder");
        // The count and flag are read before the request, so the handler gets the values from
        // before the click; e.g. a liked topic with 10 likes sends an unlike and passes 10 and
        // true.
        long likeCount = topicFeedData.likeCount;
        boolean isLiked = topicFeedData.isLiked;
        boolean like = !isLiked;
        CommentPermissions commentPermissions = new CommentPermissions();
        // A login is required; account binding and verification are not.
        commentPermissions.checkLogin = true;
        commentPermissions.checkBinding = false;
        commentPermissions.checkVerification = false;
        LikeResultHandler likeResultHandler = new LikeResultHandler(topicFeedData, likeCount, like, isLiked, binderViewHolder, position);
        LikeHelper likeHelper = LikeHelper.INSTANCE;
        LikeHelper.likeTopic(like, commentPermissions, topicFeedData, IgnoreResponseAction.INSTANCE, likeResultHandler);
    }
}
