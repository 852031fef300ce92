/*
 * Each call supplies a new PagedSource for the mentioned-friend endpoint, so it can act as a
 * Pager's source factory; the listener runs only when CollectionUtils2.hasData finds no data in a
 * response.
 */
package app.chat.viewmodel

import app.buffer.CollectionUtils2
import app.chat.model.ListResponse
import app.diagnostics2.PagedSource
import app.model4.UserInfo

class MentionedFriendPagerProvider(
    private val viewModel: FriendRelationViewModel,
    private val listener: () -> Unit
) : () -> PagedSource<UserInfo, ListResponse> {

    override fun invoke(): PagedSource<UserInfo, ListResponse> =
        PagedSource(
            viewModel.mentionedFriendUrl,
            ListResponse::class.java,
            null,
            false
        ) { data: ListResponse, _ ->
            if (!CollectionUtils2.hasData(data.data)) {
                listener()
            }
        }
}
