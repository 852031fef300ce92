package app.community.topic;

import android.view.View;

import java.util.List;
import java.util.Map;

import app.feed.model.TagListResponse;
import app.buffer.CollectionUtils2;
import app.util2.ApiRequests;
import mobi.renvitec.discover.topic.activity.TopicSearchActivity;

public class TopicCategoryLoadCallback implements ApiRequests.ResponseListener {

    public final TopicSearchActivity activity;

    public TopicCategoryLoadCallback(TopicSearchActivity topicSearchActivity) {
        this.activity = topicSearchActivity;
    }

    @Override
    public void onResponse(Object obj, int i, Map map) {
        TagListResponse tagListResponse = (TagListResponse) obj;
        // Only a success body with a non-empty list replaces hotTopics, installs a new adapter in
        // historyTags and shows the tip. Otherwise the earlier state stays.
        if (ApiRequests.isSuccessResponse(tagListResponse) && CollectionUtils2.isNotEmpty(tagListResponse.data)) {
            List<TagListResponse.TagItem> list = activity.hotTopics = tagListResponse.data;
            activity.hotTagAdapter = new TopicCategoryAdapter(this, list);
            activity.historyTags.setAdapter(activity.hotTagAdapter);
            activity.tipText.setVisibility(View.VISIBLE);
        }
    }
}
