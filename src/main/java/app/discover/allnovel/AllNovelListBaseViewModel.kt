/*
 * Shared state for the all-novel list screens: a page-state flow, a query string and two event
 * flows. showError and showNoData push flags into those flows, and the fragment's observe collects
 * them to toggle its pages.
 */
package app.discover.allnovel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.syrenor.ContentListApi
import app.dialog4.EventFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class AllNovelListBaseViewModel : ViewModel() {

    internal val disposables: ContentListApi = ContentListApi()
    /**
     * Internal and mutable so subclasses in this module can write it, while pageState exposes it
     * read-only.
     */
    internal val _pageState =
        MutableStateFlow<Int>(AllNovelListBaseFragment.INITIAL_VALUE)
    val pageState: StateFlow<Int>
        get() = _pageState

    var query: String? = null
    val noDataFlow = EventFlow<Boolean>()
    val errorFlow = EventFlow<Boolean>()

    fun showError(flag: Boolean) {
        // Each call starts a coroutine on the main dispatcher in viewModelScope, so pending emits
        // are cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            errorFlow.emit(flag)
        }
    }

    fun showNoData(flag: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            noDataFlow.emit(flag)
        }
    }

}
