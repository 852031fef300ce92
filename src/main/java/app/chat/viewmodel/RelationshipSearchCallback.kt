package app.chat.viewmodel

import app.chat.model.ListResponse
import app.util2.ApiRequests

/**
 * Delivers the quick friend search response to the view model's mentionedFriends, where the
 * friends list shows it. A failed request delivers null, which the list shows as empty.
 */
class RelationshipSearchCallback(
    private val viewModel: FriendRelationViewModel
) : ApiRequests.ResponseListener<ListResponse> {

    override fun onResponse(response: ListResponse?, code: Int, headers: Map<String, List<String>>?) {
        viewModel.mentionedFriends.postValue(response)
    }
}
