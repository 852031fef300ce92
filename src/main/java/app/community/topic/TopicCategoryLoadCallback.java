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
        // Only a success body with a non-empty list replaces tagItems, installs a new adapter in
        // tagLayout and shows the tag title. Otherwise the earlier state stays.
        if (ApiRequests.isSuccessResponse(tagListResponse) && CollectionUtils2.isNotEmpty(tagListResponse.data)) {
            List<TagListResponse.TagItem> list = activity.tagItems = tagListResponse.data;
            activity.tagAdapter = new TopicCategoryAdapter(this, list);
            activity.tagLayout.setAdapter(activity.tagAdapter);
            activity.tagTitleView.setVisibility(View.VISIBLE);
        }
    }
}
