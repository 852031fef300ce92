/*
 * Holds endpoint paths and paging setup for friend lists: a lazily built pager for mutual follows,
 * a new pager for each search keyword, and LiveData holders for mentioned friends and a mentioned
 * user. Both pagers ask for 20 items per load and start the next load when 10 items remain.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.buffer.CollectionUtils2
import app.chat.model.ListResponse
import app.diagnostics2.PagedSource
import app.model4.UserInfo

class FriendRelationViewModel : ViewModel() {

    val mutualFollowUrl = "/api/relationship/mutualFollow"
    val mentionedFriendUrl = "/api/relationship/mentionedFriend"
    val searchUrl = "/api/relationship/search"

    /**
     * 好友
     */
    val mutualFollowPager: Lazy<Pager<String, UserInfo>> = lazy {
        // Built on the first read of mutualFollowPager.value; the lambda makes a new PagedSource
        // whenever Paging asks for one.
        Pager<String, UserInfo>(PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20)) {
            PagedSource<UserInfo, ListResponse>(
                mutualFollowUrl,
                ListResponse::class.java,
                null,
                false
            ) }
    }

    /**
     * Each call returns a new Pager; the listener gets CollectionUtils2.hasData for a response's
     * data.
     */
    fun searchFriends(key: String, loadMoreStateListener: (Boolean) -> Unit) = Pager<String, UserInfo>(
        PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20)
    ) {
        val param = mutableMapOf("limit" to "20", "type" to "3", "word" to key)
        PagedSource(
            searchUrl, ListResponse::class.java,
            param, false
        ) { data: ListResponse, _ ->
            loadMoreStateListener(CollectionUtils2.hasData(data.data))
        }
    }

    val mentionedFriends = MutableLiveData<ListResponse>()
    val mentionedUsers = MutableLiveData<UserInfo>()
}
