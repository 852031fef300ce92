/*
 * Puts the user's episode history into the items LiveData. refreshData launches on the main
 * dispatcher in the given scope. When the history service is initialized it reads the in-memory
 * bean cache, and otherwise it calls fetchAll. The result then replaces items. No loading state is
 * offered, hasMore always answers true and clear does nothing.
 */
package data.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.episode.model.Episode
import app.ixdatra.BeanComparator
import app.ixdatra.fetchAll
import app.ixdatra.IxdaTraHistoryService
import app.ixdatra.IxdaTraService
import handler.WorkerHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryDataSource(val scope: CoroutineScope) : DataSource2 {
    override val items: MutableLiveData<List<Episode>> = MutableLiveData()

    override val loading: LiveData<Boolean?>?
        get() = null

    override fun refreshData() {
        scope.launch(Dispatchers.Main) {
            val historyService = IxdaTraService.currentService.historyService.value
            // beanCache is only touched on the main thread.
            WorkerHelper.requireMainThread()
            // The EMPTY_BEAN placeholder is removed before sorting, so it never reaches the list.
            val result = if (historyService.initialized.get()) {
                // cached entries without the placeholder, in sorted order
                historyService.beanCache.values
                    .filter { it != IxdaTraHistoryService.EMPTY_BEAN }
                    .sortedWith(BeanComparator<Episode>())
            } else {
                historyService.fetchAll()
            }
            // Setting value directly is allowed here because the coroutine runs on
            // Dispatchers.Main; each refresh replaces the whole list.
            items.value = result
        }
    }

    override fun hasMore(): Boolean {
        return true
    }

    override fun clear() {

    }

}
