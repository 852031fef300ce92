/*
 * Puts an image list response into the banner adapter of the hot-topic fragment's feed adapter and
 * redraws it. It does nothing when that feed adapter has no banner adapter.
 */
package app.discover2

import app.feed.model.ImageListResponse
import mobi.renvitec.discover.topic.fragment.HotTopicWithSearchFragment

internal class HotTopicsObserver(
    private val fragment: HotTopicWithSearchFragment
) : (ImageListResponse?) -> Unit {

    override fun invoke(imageListResponse: ImageListResponse?) {
        val q = fragment.topicAdapter
        val h = q.bannerAdapter ?: return
        h.bannerData = imageListResponse
        h.notifyDataSetChanged()
    }
}
