/*
 * Applies the server's answer to a like or unlike of a topic-feed post. It updates the item's
 * count and liked flag, plays a short animation on a new like, and refreshes the row. The final
 * state is computed from the values captured when the request was sent, not from the item's
 * current values.
 */
package app.discover;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import java.util.Objects;

import ui.widget.TextViewHelper;
import mobi.renvitec.widget.function.topic.TopicFeedData;
import mobi.renvitec.common.event.EventReporter;

public final class LikeResultCallback implements kotlin.jvm.functions.Function1 {
    public final PostFeedPage.PostViewHolder holder;
    public final TopicFeedData data;
    public final long originalLikeCount;
    public final boolean targetLiked;
    public final boolean previousLiked;
    public final int position;

    public LikeResultCallback(PostFeedPage.PostViewHolder postViewHolder, TopicFeedData topicFeedData, long originalLikeCount, boolean targetLiked, boolean previousLiked, int position) {
        this.holder = postViewHolder;
        this.data = topicFeedData;
        this.originalLikeCount = originalLikeCount;
        this.targetLiked = targetLiked;
        this.previousLiked = previousLiked;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        PostFeedPage.PostViewHolder postViewHolder = this.holder;
        TopicFeedData topicFeedData = this.data;
        long j = this.originalLikeCount;
        boolean liked = this.targetLiked;
        boolean wasLiked = this.previousLiked;
        int i3 = this.position;
        // The result must be a non-null Boolean because it is unboxed below.
        Boolean result = (Boolean) obj;
        Objects.requireNonNull(postViewHolder);
        EventReporter.reportButtonClick("点赞帖子", null);
        // On success the count moves one step from the original, so 10 becomes 11 for a like and 9
        // for an unlike; on failure it stays at 10 and the liked flag returns to its earlier
        // value.
        topicFeedData.likeCount = j + (result.booleanValue() ? liked ? 1 : -1 : 0);
        topicFeedData.isLiked = result.booleanValue() ? liked : wasLiked;
        if (result && liked) {
            String format = String.format(postViewHolder.getContext2().getResources().getString(R.string.brd), Integer.valueOf(1));
            TextViewHelper.forView(postViewHolder.findCachedView(R.id.b5f)).play(format);
        }
        // The holder's adapter is refreshed when it is set, otherwise its itemListener adapter is;
        // with neither set, nothing is redrawn.
        RecyclerView.Adapter hVar = postViewHolder.adapter;
        if (hVar != null) {
            hVar.notifyItemChanged(i3);
        } else {
            RecyclerView.Adapter hVar2 = postViewHolder.itemListener;
            if (hVar2 != null) {
                hVar2.notifyItemChanged(i3);
            }
        }
        return null;
    }
}
