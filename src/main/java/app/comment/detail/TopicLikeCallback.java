/*
 * Topic-feed counterpart of the comment like callback: it applies a like or unlike result to a
 * TopicFeedData and to the bar, keeping the like count as a long.
 */
package app.comment.detail;

import android.widget.TextView;

import com.toon.novel.ease.R;

import kotlin.jvm.functions.Function1;

import mobi.renvitec.function.comment.view.DetailButoomItem;
import mobi.renvitec.widget.function.topic.TopicFeedData;

import ui.widget.TextViewHelper;

public final class TopicLikeCallback implements Function1 {
    public final DetailButoomItem detailView;
    public final long baseLikeCount;
    public final boolean likedValue;
    public final boolean isLikedState;
    public final TopicFeedData topicFeed;

    public TopicLikeCallback(DetailButoomItem detailButoomItem, long likeFallback, boolean likedCheck,
                             boolean isLiked, TopicFeedData feedData) {
        this.detailView = detailButoomItem;
        this.baseLikeCount = likeFallback;
        this.likedValue = likedCheck;
        this.isLikedState = isLiked;
        this.topicFeed = feedData;
    }

    @Override
    public final Object invoke(Object obj) {
        DetailButoomItem detailButoomItem = this.detailView;
        long baseCount = this.baseLikeCount;
        boolean liked = this.likedValue;
        boolean currentLiked = this.isLikedState;
        TopicFeedData topicFeedData = this.topicFeed;
        Boolean success = (Boolean) obj;
        // Example: baseLikeCount 10 with likedValue true gives 11 after a successful like, and 9
        // when likedValue is false. A failed request keeps 10 and restores isLikedState.
        long likeCount = baseCount + (success.booleanValue() ? liked ? 1 : -1 : 0);
        currentLiked = success ? liked : currentLiked;
        topicFeedData.isLiked = currentLiked;
        topicFeedData.likeCount = likeCount;
        // The formatted label plays only for a successful like, never for an unlike or a failure.
        if (success && liked) {
            String text = String.format(detailButoomItem.getContext().getResources().getString(R.string.brd), Integer.valueOf(1));
            TextViewHelper.forView(detailButoomItem.findViewById(R.id.b5f)).play(text);
        }
        // The bar is redrawn from the feed object just written, and the listener then receives the
        // final liked flag.
        detailButoomItem.setLikeCount(topicFeedData.likeCount);
        detailButoomItem.setLikeSelected(topicFeedData.isLiked);
        detailButoomItem.likeUpdateListener.onResult(currentLiked);
        return null;
    }
}
