/*
 * Holds filter options and paging state for one content list, and fetches pages of SearchResponse
 * from a fixed endpoint. setItems or updateItem change the options. loadPage then turns each
 * option's params, the unread flag and the page into query parameters, and passes the response to
 * a ContentListCallback that receives this view model. Requested page numbers are remembered, so a
 * page is not fetched twice until a reset.
 */
package app.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.fiction.model.SearchResponse
import app.util2.ApiRequests
import app.syrenor.FilterGroupResponse

class ContentListViewModel : ViewModel() {
    val itemsData = MutableLiveData<ArrayList<FilterGroupResponse.FilterOption>>()
    val items: LiveData<ArrayList<FilterGroupResponse.FilterOption>> = itemsData

    val loadingData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingData

    val loadingMoreData = MutableLiveData<Boolean>()

    /** Filter sections to show above the list; the channel page adds a section row for each value. */
    val sublistUpdates = MutableLiveData<List<FilterGroupResponse.FilterSection>>()
    val loadingMore: LiveData<Boolean> = loadingMoreData

    val path = "/api/content/list"
    var filter: FilterGroupResponse.FilterGroup? = null
    val pageItems = MutableLiveData<List<SearchResponse.SearchResultItem>>()
    var unreadOnly = false
    var page = 0

    val requestedPages = ArrayList<Int>()
    var loadedCount = 0

    /**
     * Only an existing option that differs is replaced, and an index out of range does nothing.
     * The list is changed in place, so the same instance is set again to notify observers.
     */
    fun updateItem(index: Int, item: FilterGroupResponse.FilterOption) {
        val current = items.value?.getOrNull(index)
        if (current != null) {
            val cur = items.value?.getOrNull(index)
            if (cur != item) {
                items.value?.set(index, item)
                itemsData.setValue(itemsData.value)
            }
        }
    }

    /**
     * Copies into a new ArrayList, so the in-place changes made by updateItem never reach the
     * caller's list.
     */
    fun setItems(newItems: List<FilterGroupResponse.FilterOption>) {
        newItems.map { it.name }.toString()
        val result = ArrayList<FilterGroupResponse.FilterOption>()
        result.addAll(newItems)
        itemsData.setValue(result)
    }


    /**
     * A reset clears the requested pages, restarts at page 0 and sets loading. Otherwise
     * loadingMore is set. A negative or already requested page returns before any flag is set.
     */
    fun loadPage(resetPage: Boolean) {
        if (resetPage) {
            page = 0
            requestedPages.clear()
        }

        if (page < 0) return

        if (requestedPages.contains(page)) return

        requestedPages.add(page)

        if (resetPage) loadingData.setValue(true) else loadingMoreData.setValue(true)
        ApiRequests.getJson(path, buildParams(), ContentListCallback(resetPage, this), SearchResponse::class.java)
    }

    /**
     * Later options overwrite earlier ones on the same key, so {sort=hot} followed by {sort=new}
     * gives sort=new. With page 2, this adds page=2 and page_size=30.
     */
    fun buildParams(): Map<String, String>? {
        val map = HashMap<String, String>()
        this.items.value?.forEach {
            val params = it.params ?: return@forEach

            for ((key, value) in params)
                map[key] = value.toString()
        }

        if (unreadOnly) {
            map["only_unread"] = "1"
        }

        map["page"] = page.toString()
        map["page_size"] = "30"
        return if (map.isEmpty()) null else map
    }
}
