/*
 * Holds the collection info and one single-slot channel per sort order, through which
 * fetchCollectionInfo hands that info to paging sources that are waiting for it.
 */
package contentlist.dialogfiction

import app.discover.allnovel.AllNovelListBaseViewModel
import app.discover.allnovel.BannerResponse
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

class DialogAndFictionListViewModel : AllNovelListBaseViewModel() {
    /**
     * 存放专题的详细信息
     */
    val collectionInfo = MutableStateFlow<BannerResponse?>(null)

    private val flowCache = hashMapOf<String, Channel<BannerResponse>>()

    fun getOrderFlow(order: String): Channel<BannerResponse> = flowCache.run {
        getOrElse(order) {
            // Capacity 1 with DROP_OLDEST means send never suspends and only the newest info waits
            // to be received.
            val flow = Channel<BannerResponse>(1, BufferOverflow.DROP_OLDEST)
            set(order, flow)
            flow
        }
    }
}
