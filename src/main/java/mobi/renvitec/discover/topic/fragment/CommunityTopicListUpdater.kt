/*
 * Callback that hands a non-null topic list, cast to community icons, to the row adapter's nested
 * adapter and refreshes both adapters; null lists are ignored.
 */
package mobi.renvitec.discover.topic.fragment

import models.CommunityResponse

class CommunityTopicListUpdater(private val fragment: CommunityTopicFragment) : (List<*>?) -> Unit {
    override fun invoke(topics: List<*>?) {
        if (topics != null) {
            fragment.topicRowAdapter.apply {
                @Suppress("UNCHECKED_CAST")
                imageTextAdapter.items = topics as List<CommunityResponse.CommunityIcon>
                imageTextAdapter.notifyDataSetChanged()
                notifyDataSetChanged()
            }
        }
    }
}
