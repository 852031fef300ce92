package data.source

import androidx.lifecycle.LiveData
import app.episode.model.Episode
import app.ixdatra.IxdaTraService
import app.ixdatra.loadMoreIxdaTra
import data.history.DataSource2
import handler.MainThread

/**
 * The short drama list of the current language's service, as the list page shows it outside the
 * history mode: the items loaded so far, and an error flag that is true when the last load ended
 * with a supplier error. clear() loads the next page; the list asks for it on first show, near its
 * end and on retry.
 */
class DefaultDataSource : DataSource2 {

    private val service: IxdaTraService.Impl
        get() = IxdaTraService.currentService

    override val items: LiveData<List<Episode>>
        get() = service.itemsLiveData

    @Suppress("UNCHECKED_CAST")
    override val loading: LiveData<Boolean?>?
        get() = service.loadingLiveData as LiveData<Boolean?>

    /** Publishes the items loaded so far again. */
    override fun refreshData() {
        service.itemsLiveData.postValue(service.allItems.toList())
    }

    /** Another page can be asked for unless the last load failed. */
    override fun hasMore(): Boolean = !service.loading

    override fun clear() {
        val service = service
        service.decodeDispatcher.launch {
            service.loadMoreIxdaTra()
            // loadMoreIxdaTra leaves loading true after a supplier error; the list shows its
            // error view for it.
            MainThread.mainHandler.post { service.setLoading(service.loading) }
        }
    }
}
