/*
 * Each call builds a new PagedSource for the mutual-follow endpoint, for use as a Pager's source
 * factory, and passes the listener whether CollectionUtils2.hasData finds data in a response.
 */
package app.chat.viewmodel

import app.buffer.CollectionUtils2
import app.chat.model.ListResponse
import app.diagnostics2.PagedSource
import app.model4.UserInfo

class MutualFollowPagerProvider(
    private val viewModel: FriendRelationViewModel,
    private val listener: (Boolean) -> Unit
) : () -> PagedSource<UserInfo, ListResponse> {

    override fun invoke(): PagedSource<UserInfo, ListResponse> =
        PagedSource(
            viewModel.mutualFollowUrl,
            ListResponse::class.java,
            null,
            false
        ) { data: ListResponse, _ ->
            listener(CollectionUtils2.hasData(data.data))
        }
}
