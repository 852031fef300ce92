/*
 * Routes one result callback to one of four targets, chosen by the integer type given at
 * construction. Type 0 forwards a Comment to a comment row's listener. Type 1 records a tab's
 * measured height on a topic recommendation holder. Type 2 starts feed sync when a flag is true,
 * and any other value resumes a reading input fragment after a true result. The target is cast to
 * the class that belongs to its type, so a mismatched pair fails with a ClassCastException on the
 * first result.
 */
package comment.list;

import app.callback4.ResultCallback;
import app.coins.ReadInputBaseFragment;
import app.comment3.Comment;
import app.feed.sync.FeedManager;
import app.home.suggestion.PostHeightAction;
import app.home.suggestion.TopicRecommendVerticalHolder;
import app.splitinstall.SplitUtils;
import app.util2.AppHelper;

import java.util.Map;
import java.util.Objects;

import kotlin.Pair;

public final class ResultDispatcher2 implements ResultCallback {
    public final int type;
    public final Object target;

    public ResultDispatcher2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(Object object) {
        switch (this.type) {
            case 0: {
                CommentSection2.CommentViewHolder commentViewHolder = (CommentSection2.CommentViewHolder) this.target;
                Comment comment = (Comment) object;
                SplitUtils.checkParameterNotNull(commentViewHolder, "this$0");
                // A row without a listener drops the comment.
                ResultCallback<Comment> resultCallback = commentViewHolder.itemListener;
                if (resultCallback != null) {
                    resultCallback.onResult(comment);
                }
                return;
            }
            case 1: {
                TopicRecommendVerticalHolder topicRecommendVerticalHolder = (TopicRecommendVerticalHolder) this.target;
                Pair pair = (Pair) object;
                int initialPosition = TopicRecommendVerticalHolder.INITIAL_POSITION;
                SplitUtils.checkParameterNotNull(topicRecommendVerticalHolder, "this$0");
                ((Map) topicRecommendVerticalHolder.getTabHeightMap()).put(pair.getFirst(), pair.getSecond());
                // Only the current tab's height leads to a resize, and only when it differs; e.g.
                // tab 2 reporting 480 while tab 2 is shown at 400 posts a change to 480 through
                // the throttler.
                if (((Number)pair.getFirst()).intValue() == topicRecommendVerticalHolder.getViewPager().getCurrentItem() && topicRecommendVerticalHolder.getCurrentHeight() != ((Number)pair.getSecond()).intValue()) {
                    topicRecommendVerticalHolder.getThrottler().tryExecute(new PostHeightAction(topicRecommendVerticalHolder, ((Number)pair.getSecond()).intValue()));
                }
                return;
            }
            case 2: {
                FeedManager feedManager = (FeedManager) this.target;
                Boolean enabled = (Boolean) object;
                Objects.requireNonNull(feedManager);
                // A false flag does nothing; a null Boolean would throw a NullPointerException
                // when unboxed here.
                if (enabled.booleanValue()) {
                    feedManager.startSync(AppHelper.getContext());
                }
                return;
            }
        }
        // Reached by any type other than 0, 1 and 2.
        ReadInputBaseFragment readInputBaseFragment = (ReadInputBaseFragment) this.target;
        Boolean result = (Boolean) object;
        SplitUtils.checkParameterNotNull(readInputBaseFragment, "this$0");
        SplitUtils.requireNonNullNamed(result, "result");
        if (result.booleanValue()) {
            // Signed in: the send is tried again.
            readInputBaseFragment.onFragmentReady();
        }
    }
}
