package app.content5

import handler.WorkerHelper

class AddInvoke(private val model: FavoriteItem, private val repository: FavoriteRepository) {
    suspend fun invoke() {
        val list = listOf(model)
        // Missing info is fetched before the list is rebuilt, so the new entry carries it if the
        // request succeeds.
        repository.fetchContentFromServerIfNeed(list)
        // The list is rebuilt and published on the main thread.
        WorkerHelper.runOnMainThread {
            // put the added item first, dropping any older entry with the same id
            val newList = repository.loadedContents.filter { it.contentId != model.contentId }
                .let {
                    mutableListOf(model).apply { addAll(it) }
                }
            repository.updateContents(newList)
        }
    }
}
