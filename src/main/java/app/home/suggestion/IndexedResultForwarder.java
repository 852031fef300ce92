/*
 * Callback for one position of a TopicRecommendAdapter. It pairs each Integer result with its
 * stored index and passes the pair to the adapter's item click listener.
 */
package app.home.suggestion;

import app.callback4.ResultCallback;
import kotlin.Pair;
import app.splitinstall.SplitUtils;

public final class IndexedResultForwarder implements ResultCallback {
    public final int index;
    public final TopicRecommendVerticalHolder.TopicRecommendAdapter owner;

    public IndexedResultForwarder(TopicRecommendVerticalHolder.TopicRecommendAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onResult(Object it) {
        TopicRecommendVerticalHolder.TopicRecommendAdapter owner = this.owner;
        int index = this.index;
        // The result must be an Integer; any other type fails this cast with a ClassCastException.
        final Integer value = (Integer) it;
        SplitUtils.checkParameterNotNull(owner, "this$0");
        ResultCallback<Pair<Integer, Integer>> resultCallback = owner.getItemClickListener();
        // With no listener set, the result is dropped.
        if (resultCallback != null) {
            resultCallback.onResult(new Pair<Integer, Integer>(index, value));
        }
    }

}
