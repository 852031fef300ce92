/*
 * Keeps a cached genre tag list and filters it locally by case-insensitive substring match on
 * tagName, handing results to a callback; filterTags writes neither LiveData pair, which expose
 * writable and read-only views.
 */
package app.contribution3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.writing.WorkDetailResult.Genre

class TagFilterViewModel : ViewModel() {

    var cachedTags: List<Genre>? = null

    val mutableTags = MutableLiveData<List<Genre>>()
    val tags: LiveData<List<Genre>> = mutableTags

    val mutableFilteredTags = MutableLiveData<List<Genre>>()
    val filteredTags: LiveData<List<Genre>> = mutableFilteredTags

    /**
     * 本地筛选，列表为空时不回调
     */
    fun filterTags(query: String, callback: (List<Genre>) -> Unit) {
        val list = cachedTags
        if (!list.isNullOrEmpty()) {
            val filteredList = mutableListOf<Genre>()
            for (tag in list) {
                // An empty query matches every tag, since every string contains the empty string;
                // a non-empty cache with no match still calls back with an empty list.
                if (tag.tagName.contains(query, ignoreCase = true)) {
                    filteredList.add(tag)
                }
            }
            callback(filteredList)
        }
    }
}
