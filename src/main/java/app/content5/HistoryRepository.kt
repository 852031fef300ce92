/*
 * Keeps the merged read history, built from opened database rows plus entries from each registered
 * ReadHistoryStore. loadContents rebuilds the list, publishes only entries that have a content
 * model, and fetches the rest remotely before publishing again. saveContents removes entries from
 * the database when they have no sourceName, or from the store whose name matches. addItem and
 * setCurrentModel move the latest read entry to the front and raise dirtyFlag.
 */
package app.content5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.diagnostics2.DebugLog
import app.error.ActionIntervalController
import app.util2.PrefsUtil

class HistoryRepository : AbsContentDbRepository<ReadHistoryModel>() {

    @set:JvmName("setCurrentModelValue")
    var currentModel: ReadHistoryModel? = null
    override val tag = "HistoryRepository"

    val dirtyFlag = MutableLiveData<Boolean>()
    val dirtyFlagView: LiveData<Boolean> = dirtyFlag

    /**
     * Created on first use; addItem passes repeat saves of the current entry through it, with an
     * interval of 5000.
     */
    val debounceTimer = lazy { ActionIntervalController(5_000, true) }

    /**
     * Extra history sources: loadContents merges their entries, and saveContents routes removals
     * to them by sourceName.
     */
    val repositories: MutableList<ReadHistoryStore> = ArrayList()

    companion object {
        val instance: HistoryRepository by lazy {
            HistoryRepository()
        }
    }

    /**
     * Logs the loaded count once, on the first load that completes.
     */
    val lazyInit = lazy {
        DebugLog.d(tag) { "init count: ${loadedContents.size}" }
    }

    override suspend fun loadContents() {
        val newHistories = ArrayList<ReadHistoryModel>()
        val models = HistoryDao.getHistoryList(true)
        // An entry with no content model counts as opened (default 1), while one whose model
        // reports zero opened episodes is dropped.
        val beenOpened = models.filter { (it.contentModel?.openEpisodesCount ?: 1) > 0 }
        newHistories.addAll(beenOpened)

        repositories.forEach { store ->
            store.getAll().let { if (it.isNotEmpty()) newHistories.addAll(it) }
        }

        // Sorts only when the stores added entries and there are at least two, newest lastReadTime
        // first; otherwise the DAO order stands.
        if (newHistories.size > beenOpened.size && newHistories.size > 1) {
            newHistories.sortWith { m0, m1 ->
                compareValues(m1.lastReadTime, m0.lastReadTime)
            }
        }

        var payload: List<ReadHistoryModel> = newHistories
        if (PrefsUtil.hasKey("histories_order_by_type_key") && PrefsUtil.getInt("histories_order_by_type_key") == 1) {
            // the first five stay in place, the rest are reordered
            payload = newHistories.take(5) +
                newHistories.drop(5).sortedWith(ReadTimeComparator(
                    HistoryRepositoryFallbackComparator(HistoryRepositoryRecencyComparator())
                ))
        }
        // Entries that lack a content model are held back until the remote load below.
        updateContents(payload.filter { it.contentModel != null })

        // Equal sizes mean the filter removed nothing, so no remote fetch is needed.
        if (loadedContents.size == payload.size) {
            lazyInit.value
            return
        }

        HistoryDao.loadContentFromRemote(payload)
        // After the fetch, only entries with no sourceName that have a model and at least one
        // opened episode stay, so store entries leave this list.
        val filtered = payload.filter {
            it.contentModel != null && (it.sourceName.isNullOrEmpty()) && (it.contentModel?.openEpisodesCount
                ?: 0) > 0
        }
        if (filtered.size != loadedContents.size) {
            val newItems = filtered.filter { m -> !loadedContents.any { it.contentId == m.contentId } }
            DebugLog.d(tag) { "fetch new content for: ${newItems.joinToString(",") { it.contentId.toString() }}" }
            updateContents(filtered)
            lazyInit.value
        }
    }

    override suspend fun saveContents(list: List<ReadHistoryModel>) {
        // Entries with no sourceName belong to the database; the rest belong to a store.
        val savableItems = list.filter { it.sourceName.isNullOrEmpty() }
        val ids = savableItems.map { it.contentId }
        if (ids.isNotEmpty()) {
            val filtered = loadedContents.filter { !ids.contains(it.contentId) }
            updateContents(filtered)
            HistoryDao.removeHistory(ids)
            HistorySync.syncWithServer(false)
        }

        // Stops here when every entry was a database one.
        if (ids.size == list.size) {
            return
        }
        repositories.forEach { store ->
            val items = list.filter { m -> m.sourceName == store.name() }
            if (items.isNotEmpty()) {
                DebugLog.d(tag) { "remove items: ${store.name()}, ${items.map { it.contentId }}" }
                val filtered = loadedContents.filter { !(it.sourceName == store.name() && items.any { im -> im.contentId == it.contentId }) }
                updateContents(filtered)
                store.replaceAll(items)
            }
        }
    }

    fun addItem(item: ReadHistoryModel) {
        // A repeat call for the entry that is already current goes through the debounce timer; a
        // different entry is saved at once.
        if (currentModel?.contentId == item.contentId) {
            debounceTimer.value.tryExecute {
                setCurrentModel(item)
            }
        } else {
            setCurrentModel(item)
        }
    }

    @Synchronized
    fun setCurrentModel(model: ReadHistoryModel) {
        val attachLog = { "inner add (id:${model.contentId}, weigh:${model.weight}, read:${model.readEpisodeCount})" }
        currentModel = model
        // A refresh running now may have read the database before this row was saved: it runs again.
        if (refreshing.get()) hasPendingRefresh = true

        // The new entry goes first and any older copy with the same id is dropped, for example [B,
        // A, C] plus A gives [A, B, C].
        val result = ArrayList<ReadHistoryModel>()
        result.add(model)
        result.addAll(loadedContents.filter { it.contentId != model.contentId })
        updateContents(result)
        // postValue can be called off the main thread.
        dirtyFlag.postValue(true)
    }
}
