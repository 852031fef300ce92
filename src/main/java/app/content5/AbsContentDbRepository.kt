/*
 * Base for repositories that hold a list of Status items and publish it through LiveData.
 * Subclasses supply loadContents and saveContents. refresh runs loadContents on a worker thread,
 * and a guard merges refresh calls that overlap it into one replay. updateContents stores a list,
 * recomputes hasUpdates from it and posts it to observers. Each instance registers with the
 * default EventBus when it is constructed, and a StringPair event clears the contents.
 */
package app.content5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.Status
import handler.WorkerHelper
import java.util.concurrent.atomic.AtomicBoolean
import model.state.StringPair

abstract class AbsContentDbRepository<T : Status> {

    /**
     * True while a refresh is running; compareAndSet lets only one caller in at a time.
     */
    val refreshing = AtomicBoolean(false)

    /**
     * Set by a refresh call that found one already running; the running refresh reads it and
     * clears it when it finishes.
     */
    var hasPendingRefresh = false

    /**
     * True when any item in the latest list reports isDone.
     */
    var hasUpdates = false

    val mutableContents = MutableLiveData<List<T>>()

    val contents: LiveData<List<T>> = mutableContents

    /**
     * The last list given to updateContents, readable at once, while the LiveData value arrives
     * later through postValue.
     */
    var loadedContents: List<T> = emptyList()

    init {
        // The check keeps this instance from being registered twice with org.greenrobot.eventbus.EventBus.getDefault().
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
    }

    open val tag: String
        get() = "AbsContentDbRepository"

    abstract suspend fun loadContents()

    abstract suspend fun saveContents(contents: List<T>)

    suspend fun refresh() {
        WorkerHelper.requireWorkerThread()
        // A refresh requested while one is running is replayed once it finishes.
        if (!refreshing.compareAndSet(false, true)) {
            hasPendingRefresh = true
            return
        }
        val tag = tag
        val message = { "refresh" }
        try {
            loadContents()
        } finally {
            // Cleared in finally, so a failing loadContents does not leave the flag set and block
            // every later refresh.
            refreshing.set(false)
        }
        val pendingRefresh = hasPendingRefresh
        hasPendingRefresh = false
        if (pendingRefresh) {
            // Replays at most once: several calls made during one run collapse into a single extra
            // refresh.
            refresh()
        }
    }

    fun updateContents(newContents: List<T>) {
        val tag = tag
        val message = { "update loadedContents" }
        loadedContents = newContents
        var found = false
        // Example: items [not done, done] give hasUpdates true, and an empty list gives false.
        if (!newContents.isEmpty()) {
            for (item in newContents) {
                if (item.isDone()) {
                    found = true
                    break
                }
            }
        }
        hasUpdates = found
        // postValue hands the value to the main thread, so this method can be called from worker
        // threads.
        mutableContents.postValue(newContents)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onReceive(event: StringPair) {
        val tag = tag
        val message = { "LanguageSwitchEvent(from ${event.key} to ${event.value})" }
        app.diagnostics2.DebugLog.d(tag, message)
        // Clearing empties the list for observers and resets hasUpdates to false.
        updateContents(emptyList())
    }
}
