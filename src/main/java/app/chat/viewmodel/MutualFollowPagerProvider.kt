package app.chat.viewmodel

import app.buffer.CollectionUtils2
import app.chat.model.ListResponse
import app.diagnostics2.PagedSource

class MutualFollowPagerProvider(
    private val viewModel: FriendRelationViewModel,
    private val listener: (Boolean) -> Unit
) : () -> PagedSource<ListResponse> {

    /**
     * After each loaded page, the listener gets true if the page held data and false if it was
     * empty.
     */
    override fun invoke(): PagedSource<ListResponse> =
        PagedSource(
            viewModel.mutualFollowUrl,
            ListResponse::class.java,
            null,
            false
        ) { data: ListResponse, _ ->
            listener(CollectionUtils2.hasData(data.data))
        }
}
