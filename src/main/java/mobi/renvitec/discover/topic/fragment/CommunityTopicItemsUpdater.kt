/*
 * Callback that stores a banner response on the fragment's topic card adapter, then redraws that
 * whole adapter.
 */
package mobi.renvitec.discover.topic.fragment

import app.feed.model.ImageListResponse

class CommunityTopicItemsUpdater(private val fragment: CommunityTopicFragment) :
    (ImageListResponse) -> Unit {
    override fun invoke(banners: ImageListResponse) {
        fragment.topicCardAdapter.apply {
            bannerData = banners
            notifyDataSetChanged()
        }
    }
}
