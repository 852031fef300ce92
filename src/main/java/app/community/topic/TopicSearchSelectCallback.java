/*
 * Selects the activity's named topic from a topic search response. The first item whose name
 * equals topicName exactly and whose status is 1 becomes the selected topic and is added to the
 * selection. A null or empty response, or no match, changes nothing.
 */
package app.community.topic;

import java.util.Iterator;
import java.util.Map;

import app.feed.model.TopicListResponse;
import app.topic4.TopicSelectionViewModel;
import app.util2.ApiRequests;
import mobi.renvitec.discover.topic.activity.TopicSearchActivity;

public class TopicSearchSelectCallback implements ApiRequests.ResponseListener {

    public final TopicSearchActivity activity;

    public TopicSearchSelectCallback(TopicSearchActivity topicSearchActivity) {
        this.activity = topicSearchActivity;
    }

    @Override
    public void onResponse(Object obj, int i, Map map) {
        TopicListResponse topicListResponse = (TopicListResponse) obj;
        if (topicListResponse != null && topicListResponse.data != null && !topicListResponse.data.isEmpty()) {
            Iterator<TopicListResponse.TopicItem> it = topicListResponse.data.iterator();
            while (it.hasNext()) {
                TopicListResponse.TopicItem next = it.next();
                // topicName is the receiver of equals, so it must be non-null. An item with a null
                // name simply fails to match.
                if (activity.topicName.equals(next.name) && next.status == 1) {
                    TopicSelectionViewModel topicSelectionViewModel = activity.selectionViewModel;
                    topicSelectionViewModel.selectedTopicLiveData.setValue(next);
                    topicSelectionViewModel.addSelected(next);
                    return;
                }
            }
        }
    }
}
