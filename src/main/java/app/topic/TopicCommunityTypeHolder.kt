package app.topic

import handler.WorkerHelper

/**
 * The search history of the topic search page, kept in TopicLocalStore. Both calls do their
 * reading and writing on a worker thread.
 */
object TopicCommunityTypeHolder {
    fun save(history: List<String>?) {
        val copy = history?.toList()
        WorkerHelper.postSuspend { TopicLocalStore.saveKeywords(copy) }
    }

    /** Hands the stored history to [callback] on the worker thread. */
    fun load(callback: (ArrayList<String>) -> Unit) {
        WorkerHelper.postSuspend { callback(TopicLocalStore.loadKeywords()) }
    }
}
