/*
 * Observes banner images for ConversationListFragment. Each non-null list is wrapped in a
 * BannerItemAdapter and inserted at the front of the fragment's ConcatAdapter; a null value is
 * ignored.
 */
package app.conversation

import app.fiction.model.BannerImage
import app.greeting.BannerItemAdapter

class ConversationListUpdateHandler(
    private val fragment: ConversationListFragment
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        val list = it as List<BannerImage>?
        list?.let {
            val contractBannerItemAdapter = BannerItemAdapter(list)
            fragment.concatAdapter.addAdapter(0, contractBannerItemAdapter)
            fragment.concatAdapter.notifyDataSetChanged()
        }
    }
}
