/*
 * Holds the selection state for the read-more screen. selectItem loads suggestions for a position
 * off the main thread through suggestionLoader. It shows loading only if the load outlasts 100 ms,
 * then publishes the selected position and the cached item on the main thread. suggestionLoader
 * must be assigned before getPageData or selectItem is called.
 */
package readmore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SingleLiveEvent
import app.fiction.model.SearchResponse
import app.login2.SuggestionLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel2.ViewState

class ReadMoreViewModel: ViewModel() {
    val positionLiveData = MutableLiveData<Int>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingLiveData
    val messageEvent = SingleLiveEvent<String>()
    val message: LiveData<String> = messageEvent

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var suggestionLoader: SuggestionLoader

    @JvmField
    var selectedItem: ViewState? = null

    /**
     * -1 marks no selection, so the first call with any non-negative position proceeds.
     */
    var selectedPosition: Int = -1

    var pendingIndex = 0

    /** The also-likes page as the list shows it: the loaded suggestions and the carousel row. */
    fun getPageData() = PageData(suggestionLoader.suggestions)

    class PageData(val items: List<SearchResponse.SearchResultItem>) {
        /** A MutableList, so the adapter renders it with CarouselDelegate at the top. */
        val header: MutableList<SearchResponse.SearchResultItem> = items.toMutableList()
    }


    fun selectItem(position: Int) {
        if (position == selectedPosition) {
            return
        }

        viewModelScope.launch(Dispatchers.Default) {
            // Shared flag: a 40 ms load clears it before the 100 ms timer fires, so loading never
            // shows; a 300 ms load shows loading at 100 ms and hides it at completion.
            var needLoading = true
            launch(Dispatchers.Main) {
                delay(100L)
                if (needLoading) {
                    loadingLiveData.value = true
                }
            }


            suggestionLoader.loadSuggestion(position)

            // LiveData.value must be set on the main thread, so all published state is updated
            // here.
            launch(Dispatchers.Main) {
                needLoading = false
                loadingLiveData.value = false

                selectedPosition = position
                selectedItem = suggestionLoader.itemCache[position]
                positionLiveData.value = position
            }
        }
    }
}
