package app.chat.viewmodel

import app.chat.model.GroupListResult
import app.net.request.RequestBuilder
import app.util2.ApiRequests

/**
 * Delivers a group chat list response: without a search word it is the full grouped list, with one
 * the chats of every group are collected into the search results.
 */
class SearchResultListener(
    private val word: String?,
    private val viewModel: GroupChatListViewModel
) : RequestBuilder.ItemListener<GroupListResult> {

    override fun onSuccess(result: GroupListResult) {
        if (!ApiRequests.isSuccessResponse(result)) return
        if (word.isNullOrEmpty()) {
            viewModel.groupChats.value = result
        } else {
            val items = ArrayList<GroupListResult.GroupItem>()
            result.data?.forEach { group -> group.list?.let { items.addAll(it) } }
            viewModel.searchResults.value = items
        }
    }
}
