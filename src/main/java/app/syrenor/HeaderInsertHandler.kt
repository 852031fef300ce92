/*
 * Adds a banner header at the top of the owner's list once, on the first non-null response; later
 * responses are ignored because headerAdapter is then set.
 */
package app.syrenor

import app.feed.CircleBannerAdapter
import app.feed.model.SuggestionListResponse

class HeaderInsertHandler(val owner: ConstantsKo) : (SuggestionListResponse?) -> Unit {
    override fun invoke(response: SuggestionListResponse?) {
        if (owner.headerAdapter == null && response != null) {
            val headerAdapter = CircleBannerAdapter()
            val concatAdapter = owner.concatAdapter
            concatAdapter.addAdapter(0, headerAdapter)
            owner.getRecyclerView().scrollToPosition(0)
            headerAdapter.setData(response)
            owner.headerAdapter = headerAdapter
        }
    }
}
