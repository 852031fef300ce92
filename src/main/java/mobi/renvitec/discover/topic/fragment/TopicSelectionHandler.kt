/*
 * Callback that binds a non-null tag list response to the fragment's topic grid adapter and
 * ignores null.
 */
package mobi.renvitec.discover.topic.fragment

import app.feed.model.TagListResponse

class TopicSelectionHandler(private val fragment: CommunityTopicFragment) :
    (TagListResponse?) -> Unit {
    override fun invoke(topic: TagListResponse?) {
        if (topic != null) {
            fragment.topicGridAdapter.bindData(topic)
        }
    }
}
