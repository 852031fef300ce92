/*
 * Callback that puts a non-null topic list, cast to community icons, into the fragment's simple
 * topic adapter and redraws it; a null list leaves the adapter unchanged.
 */
package mobi.renvitec.discover.topic.fragment

import models.CommunityResponse

class TopicAdapterListUpdater(private val fragment: CommunityTopicFragment) : (List<*>?) -> Unit {
    override fun invoke(topics: List<*>?) {
        if (topics != null) {
            fragment.topicSimpleAdapter.apply {
                @Suppress("UNCHECKED_CAST")
                items = topics as List<CommunityResponse.CommunityIcon>
                notifyDataSetChanged()
            }
        }
    }
}
