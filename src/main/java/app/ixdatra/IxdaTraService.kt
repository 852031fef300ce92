/*
 * Keeps one Impl per language and switches currentService when a StringPair event arrives on the
 * EventBus, creating and remembering an Impl for a language seen for the first time. Each Impl
 * pairs a repository for episode details with a lazily created history service, along with a list
 * and LiveData for loaded items and loading state. Impl.getIxdaTra prefers an already loaded item.
 * It fetches details on the decode worker only when the id is not loaded, then merges in any
 * stored history record.
 */
package app.ixdatra

import android.content.Context
import app.log.debugLog
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.episode.model.Episode
import app.error.ActionWorker
import app.util2.LanguageManager
import app.util2.SafeExecutor
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.videoplayer.ixdatra.view.list.IxdaTraHistoryActivity
import model.state.StringPair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ixdatra.supplier.IxdaTraRepository

object IxdaTraService {

    @JvmField
    internal var currentService: Impl
    private val serviceByLanguage: MutableMap<String, Impl> = mutableMapOf()

    /**
     * The Impl for the starting language is built eagerly; registering with EventBus is what lets
     * onReceive swap it later.
     */
    init {
        val language = LanguageManager.getCurrentLanguage()
        currentService = Impl(language)
        serviceByLanguage[language] = currentService

        EventBus.getDefault().register(this)
    }

    fun openHistoryPage(context: Context, placement: String) {
        context.startActivity(Intent(context, IxdaTraHistoryActivity::class.java))
        val param = Bundle().apply {
            putString("placement", placement)
        }
        EventReporter.reportButtonClick("短剧历史记录", param)
    }

    @Subscribe
    fun onReceive(e: StringPair) {
        // The pair's value is taken as the language; an existing Impl is reused, so its loaded
        // lists and caches survive switching back.
        val lang: String = e.value
        currentService = serviceByLanguage[lang] ?: Impl(lang).also {
            serviceByLanguage.put(lang, it)
        }
    }

    class Impl(val language: String) {
        internal val repository: IxdaTraRepository = IxdaTraRepository(language)
        val allItems: MutableList<Episode> = mutableListOf()
        val itemsLiveData: MutableLiveData<List<Episode>> = MutableLiveData()
        val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData();

        var hasLoaded: Boolean = false

        /** Set by loadMoreIxdaTra: true when the last load ended with a supplier error. */
        @set:JvmName("setLoadingValue")
        var loading: Boolean = false

        internal val historyService: Lazy<IxdaTraHistoryService> = lazy {
            IxdaTraHistoryService()
        }
        internal val usedAdCounter: UsedAdCounter by lazy {
            UsedAdCounter()
        }
        internal val decodeDispatcher: ActionWorker = ActionWorker.obtain(ActionWorker.WorkerType.Decode)
        internal val pendingItems: MutableList<Episode> = mutableListOf()

        init {
            debugLog { "init $language" }
        }

        fun containsId(id: String): Boolean = allItems.indexOfFirst { it.id == id }
            .takeIf { it >= 0 } != null

        suspend fun getIxdaTra(id: String): Episode? {
            // When no loaded item has the id, the details are fetched from the repository on the
            // decode worker.
            val existingItem: Episode? = findLoaded { it.id == id } ?: if(containsId(id)) null else fetchDetail(id)
            val latestItem: Episode? = existingItem ?: findLoaded { it.id == id }
            val historical: Episode? = historyService.value.getIxdaTra(id)
            // A stored history record is copied onto the loaded item when both exist; otherwise
            // the history record alone is returned.
            if(historical != null) latestItem?.copyFrom(historical)
            return latestItem ?: historical
        }

        /**
         * The caller resumes through SafeExecutor with whatever loadIxdaTraById returned,
         * including null.
         */
        private suspend fun fetchDetail(id: String): Episode? = suspendCancellableCoroutine { c ->
            decodeDispatcher.launch {
                val detail: Episode? = repository.loadIxdaTraById(id)
                SafeExecutor.getInstance().execute("Continuation.safeResume") { c.resume(detail) }
            }
        }

        fun saveIxdaTra(bean: Episode) = historyService.value.saveIxdaTra(bean)

        private inline fun findLoaded(predicate: (Episode) -> Boolean): Episode? = allItems.find(predicate)

        /**
         * False is written only after a true value, so a LiveData that was never set stays unset
         * when loading stops.
         */
        fun setLoading(isLoading: Boolean) {
            if(isLoading) {
                loadingLiveData.value = true
            }else if(loadingLiveData.value == true) {
                loadingLiveData.value = false
            }
        }
    }
}
