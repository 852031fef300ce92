package callback2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callbacks3.BaseResponse
import app.events.SingleLiveEvent
import app.feed.model.TagListResponse
import app.feed.model.TopicListResponse
import app.util2.AppHelper
import app.util2.ConfigUtil

class TopicEditViewModel(context: Application) : AndroidViewModel(context) {
    val maxTopics = 1
    var editingIndex: Int = 0
    var doneEvent = SingleLiveEvent<Boolean?>()
    val dismissEvent = SingleLiveEvent<Boolean>()
    var errorEvent = SingleLiveEvent<BaseResponse?>()

    // 已选择的话题
    @JvmField var selectedTopics2 = MutableLiveData<MutableList<TopicListResponse.TopicItem?>?>(mutableListOf())

    @JvmField var recommendedTopics = MutableLiveData<MutableList<TagListResponse.TagItem?>?>(mutableListOf())

    @JvmField var allTopics = MutableLiveData<List<TopicListResponse.TopicItem?>?>(mutableListOf())

    // 已选择的话题名称
    @JvmField var selectedNames = MutableLiveData<MutableList<String?>?>(mutableListOf())

    var selectedTopic = MutableLiveData<TopicListResponse.TopicItem?>()

    val topicEvent = SingleLiveEvent<Boolean>()

    /** Keywords searched before in the topic search dialog, newest first. */
    val searchHistory = MutableLiveData<List<String>?>()

    /** Topics the user created, shown as tags in the topic search dialog. */
    val userTopics = MutableLiveData<List<TopicListResponse.TopicItem>?>()

    /** Hot topics of the current community, shown as tags in the topic search dialog. */
    val hotTopics = MutableLiveData<List<TagListResponse.TagItem>?>()

    /**
     * Takes a topic picked in the topic search dialog: it is added to the post, and the dialog
     * closes through dismissEvent.
     */
    fun selectTopic(topic: TopicListResponse.TopicItem) {
        addTopic(topic)
        dismissEvent.value = true
    }

    fun addTopic(topic: TopicListResponse.TopicItem) {
        val list = selectedTopics2.value
        if (list != null) {
            // With maxTopics at 1, adding a topic replaces the current one instead of growing the
            // list.
            if (list.size == maxTopics) {
                val oldNames = selectedNames.value
                if (oldNames != null) {
                    list.forEach { oldNames.remove(it?.name) }
                    selectedNames.value = oldNames
                }
                list.clear()
            }
            list.add(topic)
        }
        // Topics still being edited are kept out of selectedNames, and a name already present is
        // not added twice.
        if (!topic.isEditing) {
            val topicName = topic.name
            if (topicName != null) {
                var names = selectedNames.value
                if (names != null) {
                    if (!names.contains(topicName)) {
                        names.add(topicName)
                        selectedNames.value = names
                    }
                }
            }
        }

        // Reassigns the same mutated list so observers are notified of the in-place change.
        selectedTopics2.value = list
        doneEvent.value = true
    }

    companion object {
        val FIRST_INDEX = 0
        /**
         * Read once, when the companion object is first used, and defaults to 2. Later config
         * changes do not update it.
         */
        val TOPIC_LIMIT: Int = ConfigUtil.getIntOrDefault(AppHelper.getContext(), "topic_limit", 2)
    }
}
