/*
 * Handles taps on topic rows, choosing what to do by the row's view type. The topic comes from the
 * tapped view's tag, which TopicListAdapter sets on bind. Type 3 adds the topic to the shared
 * TopicEditViewModel. Type 5 does nothing. Any other type posts the topic name to the submit-topic
 * API, with the result going to a ResultCallback that holds the view model and topic.
 */
package app.feed;

import android.view.View;

import app.callbacks3.BaseResponse;
import app.feed.model.TopicListResponse;
import app.util2.ApiRequests;
import callback2.ResultCallback;
import callback2.TopicEditViewModel;
import androidx.collection.ArrayMap;

public final class TopicClickListener implements View.OnClickListener {
    public final TopicListAdapter adapter;

    /**
     * The view type the holder was created with, which is 3, 4 or 5 from TopicListAdapter.
     */
    public final int action;

    public TopicClickListener(TopicListAdapter topicListAdapter, int action) {
        this.adapter = topicListAdapter;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int action;
        TopicListAdapter adapter = this.adapter;
        TopicEditViewModel viewModel;
        TopicListResponse.TopicItem topic;
        action = this.action;
        // Untagged views are ignored before the cast below can fail.
        if (!(view.getTag() instanceof TopicListResponse.TopicItem))
            return;
        switch (action) {
            case 3:
                // Reads the adapter's current view model, which is reassigned each time a holder
                // is created.
                viewModel = adapter.topicViewModel;
                topic = (TopicListResponse.TopicItem) view.getTag();
                viewModel.addTopic(topic);
                break;
            case 5:
                break;
            // In practice this is type 4, for statuses other than 0 and 1.
            default:
                viewModel = adapter.topicViewModel;
                topic = (TopicListResponse.TopicItem) view.getTag();
                String str = topic.name;
                ResultCallback callback = new ResultCallback(viewModel, topic, 0);
                ArrayMap<String, String> paramMap = new ArrayMap<>();
                paramMap.put("topic_name", str);
                ApiRequests.postWithParams(
                        "/api/post/submitTopic",
                        null,
                        paramMap,
                        callback,
                        BaseResponse.class
                );
        }
    }
}
