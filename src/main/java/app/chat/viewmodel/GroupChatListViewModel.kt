/*
 * Requests the group chat list, adding a word parameter only when the search word is non-empty,
 * and passes the result with that word to SearchResultListener.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.model.GroupListResult
import app.net.request.RequestBuilder
import app.util2.StringUtils2

class GroupChatListViewModel : ViewModel() {

    val groupChatListUrl = "/api/feeds/getGroupChatList"

    val groupChats = MutableLiveData<GroupListResult>()
    val searchResults = MutableLiveData<ArrayList<GroupListResult.GroupItem>>()

    fun search(word: String?) {
        val options = RequestBuilder.Options()
        if (StringUtils2.isNotEmpty(word)) {
            options.withParam("word", word)
        }
        options.get3(groupChatListUrl, GroupListResult::class.java).successListener = SearchResultListener(word, this)
    }
}
