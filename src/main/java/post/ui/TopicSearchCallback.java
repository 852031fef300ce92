/*
 * Matches a typed keyword against the topic search reply. The first item whose name equals the
 * keyword exactly and whose status is 1 is selected in the shared view model. A null or empty
 * reply, or a reply with no such item, writes the keyword back into the dialog's search field.
 */
package post.ui;

import app.feed.model.TopicListResponse;
import app.topic4.TopicSelectionViewModel;
import app.util2.ApiRequests;

import java.util.Iterator;
import java.util.Map;

public class TopicSearchCallback implements ApiRequests.ResponseListener {
    public final TopicSelectDialog owner;
    public final String keyword;

    public TopicSearchCallback(TopicSelectDialog topicSelectDialog, String keyword) {
        this.owner = topicSelectDialog;
        this.keyword = keyword;
    }

    @Override
    public void onResponse(Object result, int i, Map map) {
        TopicListResponse topicListResponse = (TopicListResponse) result;
        if (topicListResponse == null || topicListResponse.data == null || topicListResponse.data.isEmpty()) {
            // Setting the text fires TopicInputWatcher, which starts a new search when the keyword
            // is not empty.
            this.owner.searchInput.setText(this.keyword);
            return;
        }
        // Select an existing approved topic with this exact name; otherwise put the keyword back into the input.
        Iterator<TopicListResponse.TopicItem> iterator = topicListResponse.data.iterator();
        while (true) {
            if (iterator.hasNext()) {
                TopicListResponse.TopicItem next = iterator.next();
                if (this.keyword.equals(next.name) && next.status == 1) {
                    TopicSelectionViewModel topicSelectionViewModel = this.owner.viewModel;
                    // The dialog observes selectedTopicLiveData, so posting here also makes the
                    // dialog add the topic to its own list. addSelected then records it in the
                    // view model.
                    topicSelectionViewModel.selectedTopicLiveData.setValue(next);
                    topicSelectionViewModel.addSelected(next);
                    break;
                }
            } else {
                this.owner.searchInput.setText(this.keyword);
                return;
            }
        }
    }
}
