package app.booklist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.ApiRequests
import kotlinx.coroutines.launch
import io.reactivex.disposables.CompositeDisposable
import app.syrenor.FilterResponse
import app.dialog4.EventFlow

/**
 * Scoped to the host activity; both signals only ever emit true, serving as events.
 */
class ContentListViewModel : ViewModel() {
    /**
     *  内容分类信息数据体
     */
    val tabsData = MutableLiveData<FilterResponse>()

    val emptyStateSignal = EventFlow<Boolean>()
    /**
     *  刷新tab信号
     */
    val refreshSignal = EventFlow<Boolean>()

    val subscriptions = CompositeDisposable()

    /**
     * A successful response with filters becomes the tabs; any other shows the no-data view.
     */
    fun onFiltersLoaded(response: FilterResponse) {
        if (ApiRequests.isSuccessResponse(response) && !response.data?.filters.isNullOrEmpty()) {
            tabsData.value = response
        } else {
            viewModelScope.launch { refreshSignal.emit(true) }
        }
    }

    /** A failed request shows the load-error view. */
    fun onFiltersFailed() {
        viewModelScope.launch { emptyStateSignal.emit(true) }
    }
}
