/*
 * Handles the hot-topics reply for TopicSelectDialog. On a success reply with a non-empty list, it
 * stores the tags in the dialog, builds a RecommendTopicAdapter over them, attaches that adapter
 * to the recommend flow and shows the label.
 */
package post.ui;

import app.buffer.CollectionUtils2;
import app.feed.model.TagListResponse;
import app.util2.ApiRequests;

import java.util.Map;

public class RecommendTopicCallback implements ApiRequests.ResponseListener {
    public final TopicSelectDialog owner;

    public RecommendTopicCallback(TopicSelectDialog topicSelectDialog) {
        this.owner = topicSelectDialog;
    }

    @Override
    public void onResponse(Object result, int i, Map map) {
        TagListResponse tagListResponse = (TagListResponse) result;
        if (ApiRequests.isSuccessResponse(tagListResponse) && CollectionUtils2.isNotEmpty(tagListResponse.data)) {
            TopicSelectDialog topicSelectDialog = this.owner;
            topicSelectDialog.recommendTopics = tagListResponse.data;
            topicSelectDialog.recommendAdapter = new RecommendTopicAdapter(this, topicSelectDialog.recommendTopics);
            this.owner.recommendFlow.setAdapter(this.owner.recommendAdapter);
            // Visibility 0 is VISIBLE. A failed or empty reply changes nothing, so the label keeps
            // whatever visibility it already had.
            this.owner.recommendLabel.setVisibility(0);
        }
    }
}
