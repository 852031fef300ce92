/*
 * Looks for an exact match of the searched keyword in a topic search response. The first item
 * whose name equals the keyword and whose status is 1 becomes the selected topic and is added to
 * the selection. If the response is empty or has no such item, the keyword is written back into
 * the search input instead.
 */
package app.community.topic;

import java.util.Iterator;
import java.util.Map;

import app.feed.model.TopicListResponse;
import app.topic4.TopicSelectionViewModel;
import app.util2.ApiRequests;
import mobi.renvitec.discover.topic.activity.TopicSearchActivity;

public class TopicSearchResultCallback implements ApiRequests.ResponseListener {

    public final TopicSearchActivity activity;
    public final String keyword;

    public TopicSearchResultCallback(TopicSearchActivity topicSearchActivity, String str) {
        this.activity = topicSearchActivity;
        this.keyword = str;
    }

    @Override
    public void onResponse(Object obj, int i, Map map) {
        TopicListResponse topicListResponse = (TopicListResponse) obj;
        if (topicListResponse == null || topicListResponse.data == null || topicListResponse.data.isEmpty()) {
            // If the TopicSearchTextWatcher is attached to this field, setting the text triggers
            // it and starts a new search for the keyword.
            activity.searchInput.setText(keyword);
            return;
        }
        Iterator<TopicListResponse.TopicItem> it = topicListResponse.data.iterator();
        while (it.hasNext()) {
            TopicListResponse.TopicItem next = it.next();
            // The match is case-sensitive, and a same-named topic with any status other than 1 is
            // skipped.
            if (keyword.equals(next.name) && next.status == 1) {
                TopicSelectionViewModel topicSelectionViewModel = activity.selectionViewModel;
                topicSelectionViewModel.selectedTopicLiveData.setValue(next);
                topicSelectionViewModel.addSelected(next);
                return;
            }
        }
        activity.searchInput.setText(keyword);
    }
}
