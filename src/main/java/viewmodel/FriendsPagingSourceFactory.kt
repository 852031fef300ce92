package viewmodel

import androidx.paging.PagingSource
import app.buffer.CollectionUtils2
import app.chat.model.ListResponse
import app.chat.viewmodel.FriendRelationViewModel
import app.diagnostics2.PagedSource
import app.model4.UserInfo

/**
 * Paging source factory for the recently @-mentioned friends: each call builds a fresh source on
 * the view model's mentionedFriendUrl. A page that has users runs onHasFriends (the fragment shows
 * its "Recent @ friends" header then).
 */
class FriendsPagingSourceFactory(
    private val viewModel: FriendRelationViewModel,
    private val onHasFriends: () -> Unit
) : () -> PagingSource<String, UserInfo> {
    override fun invoke(): PagingSource<String, UserInfo> {
        return PagedSource<UserInfo, ListResponse>(
            viewModel.mentionedFriendUrl,
            ListResponse::class.java,
            null,
            false
        ) { data: ListResponse, _ ->
            if (CollectionUtils2.hasData(data.data)) {
                onHasFriends()
            }
        }
    }
}
