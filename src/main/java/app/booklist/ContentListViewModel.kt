package app.booklist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
}
