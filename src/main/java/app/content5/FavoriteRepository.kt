/*
 * Singleton repository of favorite items. loadContents reads stored favorites, publishes the ones
 * that already have content info, then fetches missing info from the server and republishes the
 * ones with open episodes. fetchContentFromServerIfNeed writes server results into the caller's
 * own item objects and stores them, so later reads find them. saveContents removes the given items
 * from the in-memory list and from storage, and resetItemById clears one item's update marker.
 */
package app.content5

import app.diagnostics2.DebugLog
import app.error.ErrorMessage
import app.fiction.model.SearchResponse
import app.util2.AppHelper as AppContext
import app.util2.SuspendHttpClient

class FavoriteRepository private constructor() : AbsContentDbRepository<FavoriteItem>() {
    override val tag: String = "FavoriteRepository"

    override suspend fun loadContents() {
        val list1 = FavoriteItem.listAll(AppContext.application)
            .filter { (it.contentInfo?.openEpisodesCount ?: 1) > 0 }
        val list = list1.toMutableList()
        val contents = list
            .filter { it.contentInfo != null }
        updateContents(contents)
        // every item already has its content info, nothing to fetch
        if (loadedContents.size == list.size) {
            return
        }
        // Example: with five stored items, three with info, those three are published first and
        // then the two missing ones are fetched.
        fetchContentFromServerIfNeed(list)
        val contentList = list.filter {
            val contentInfo = it.contentInfo
            contentInfo != null && contentInfo.openEpisodesCount > 0
        }
        // Only a size difference triggers republishing; when the sizes are equal, the list
        // published earlier stays.
        if (contentList.size != loadedContents.size) {
            val newList = contentList.filter { newItem -> loadedContents.none { it.contentId == newItem.contentId } }
            DebugLog.d(tag) {
                "fetch new content for: ${newList.joinToString(",") { it.contentId.toString() }}"
            }
            updateContents(contentList)
        }
    }

    override suspend fun saveContents(list: List<FavoriteItem>) {
        val removeIds = list.map { it.contentId }
        // The in-memory list drops these ids before storage deletes them.
        val newList = loadedContents.filter { it.contentId !in removeIds }
        updateContents(newList)
        FavoriteItem.removeFavorites(AppContext.application, removeIds)
    }

    fun resetItemById(contentId: Int) {
        val item = loadedContents.find { it.contentId == contentId } ?: return
        // Only finished items have their update marker and count cleared, and then the same list
        // is passed to updateContents again.
        if (item.isDone()) {
            item.isUpdated = false
            item.updatedEpisodesCount = 0
            updateContents(loadedContents)
        }
    }

    suspend fun fetchContentFromServerIfNeed(unknownItems: List<FavoriteItem>) {
        val missingItems = unknownItems.filter {
            it.contentInfo == null
        }
        val ids = missingItems.map { it.contentId }

        if (ids.isEmpty()) {
            return
        }
        DebugLog.d(tag) {
            "fetchContentFromServerIfNeed size(${ids.size}): $ids"
        }
        // Ids are joined with commas, so [3, 7] becomes "3,7".
        val idParam = android.text.TextUtils.join(",", ids)
        val params = mapOf("ids" to idParam)
        try {
            val response = SuspendHttpClient.request(
                "/api/content/info",
                null,
                params,
                SearchResponse::class.java
            )
            response.data?.takeIf { it.isNotEmpty() }?.let {
                val newItems = it.toList().apply {
                    FavoriteItem.updateAll(AppContext.application, this)
                }
                newItems.forEach { item ->
                    val localItem = missingItems.find { it.contentId == item.id }
                    // Results are written into the caller's items, so the caller's list sees the
                    // new info and type.
                    localItem?.apply { contentInfo = item; contentType = item.type }
                }
            }
        } catch (e: Exception) {
            // Any failure is wrapped here, and the items keep a null content info.
            ErrorMessage(e, null)
        }
    }

    companion object {
        @get:JvmName("instanceValue")
        private val instance by lazy { FavoriteRepository() }

        @JvmStatic
        fun getInstance() = instance
    }
}
