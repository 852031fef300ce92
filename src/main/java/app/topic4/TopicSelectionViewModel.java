/*
 * Tracks topic selection for a picker. selectTopic publishes the chosen topic as a one-shot event
 * and then tries to add it to selectedTopics. The add is refused at topicLimit, which fires
 * limitReachedLiveData, and a topic whose id is already listed is ignored. Otherwise the topic is
 * appended and the list is published again.
 */
package app.topic4;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.events.SingleLiveEvent;
import app.feed.model.TagListResponse;
import app.feed.model.TopicListResponse;
import app.util2.AppHelper;
import app.util2.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicSelectionViewModel extends AndroidViewModel {

    /**
     * Read once from config when the class loads, and it falls back to 2 when the key is not set.
     */
    public static final int topicLimit = ConfigUtil.getIntOrDefault(AppHelper.getContext(), "topic_limit", 2);

    public SingleLiveEvent<TopicListResponse.TopicItem> selectedTopicLiveData = new SingleLiveEvent<>();
    public MutableLiveData<TopicListResponse.TopicItem> addedTopicLiveData = new MutableLiveData<>();
    public MutableLiveData<TopicListResponse.TopicItem> removedTopicLiveData = new MutableLiveData<>();
    public MutableLiveData<List<TagListResponse.TagItem>> topicListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<TopicListResponse.TopicItem>> selectedTopicsLiveData = new MutableLiveData<>();
    public SingleLiveEvent<Boolean> limitReachedLiveData = new SingleLiveEvent<>();
    /**
     * Backing list that only grows here, since nothing in this class removes topics.
     */
    public List<TopicListResponse.TopicItem> selectedTopics = new ArrayList<>();

    public TopicSelectionViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Publishes topic as the selected topic without adding it to selectedTopics.
     */
    public void updateSelectedTopic(@NonNull TopicListResponse.TopicItem topic) {
        this.selectedTopicLiveData.setValue(topic);
    }

    public void selectTopic(@NonNull TopicListResponse.TopicItem topic) {
        this.selectedTopicLiveData.setValue(topic);
        addSelected(topic);
    }

    public void addSelected(@NonNull TopicListResponse.TopicItem topic) {
        // The limit check runs before the duplicate check. With a limit of 2 and two topics
        // selected, re-adding one of them still fires the limit event.
        if (selectedTopics.size() == topicLimit) {
            limitReachedLiveData.setValue(Boolean.TRUE);
            return;
        }
        for (int i = 0; i < selectedTopics.size(); i++) {
            if (selectedTopics.get(i).id == topic.id) {
                return;
            }
        }

        selectedTopics.add(topic);
        // Publishes the same list instance each time, so observers receive the mutated list object
        // rather than a copy.
        selectedTopicsLiveData.setValue(selectedTopics);

    }

}
