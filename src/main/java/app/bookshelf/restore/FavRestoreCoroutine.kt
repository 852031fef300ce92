/*
 * Restores favorites from a URI whose "ids" query parameter holds dash-separated integer IDs. It
 * parses the IDs and drops those already in the repository's current list. For the rest it asks
 * the parser to load content objects and writes each one with an insert or update under a lock on
 * the FavoriteItem class; if nothing loads, it adds bare favorites by ID. The outcome goes to the
 * parser through notifyFailure or notifySuccess, and a successful write is followed by a
 * repository refresh.
 */
package app.bookshelf.restore

import android.net.Uri
import app.diagnostics2.DebugLog
import app.content5.FavoriteItem
import app.content5.FavoriteRepository
import app.util2.AppHelper
import com.alibaba.fastjson.JSON

suspend fun favRestoreCoroutine(entryUri: Uri, result: BookshelfRestoreParser, tag: String) {
    val queryParameter = entryUri.getQueryParameter("ids")
    if (queryParameter == null) {
        result.notifyFailure()
        return
    }
    // Example: "12-7-30" gives ["12","7","30"], while "12--7" yields an empty segment that fails
    // the parse below.
    val trimmed = queryParameter.split("-")
    if (trimmed.isEmpty()) {
        result.notifyFailure()
        return
    }
    val ints = ArrayList<Int>(trimmed.size)
    for (i in trimmed) {
        // Every segment must parse as an Int, or the restore reports failure and stops.
        val id = i.toIntOrNull()
        if (id == null) {
            result.notifyFailure()
            return
        }
        ints.add(id)
    }
    val favRepo = FavoriteRepository.getInstance()
    // A null value means no favorites are known, so every parsed ID is treated as new.
    val data = favRepo.contents.value as List<FavoriteItem>?
    var favIds: MutableList<Int>? = null
    if (data != null) {
        favIds = ArrayList<Int>(data.size)
        for (item in data) {
            favIds.add(item.contentId)
        }
    }
    // Example: parsed [12,7,30] with 7 already a favorite leaves [12,30]; repeated IDs in the URI
    // are kept and processed twice.
    val contentIds = ArrayList<Int>()
    for (entryContentId in ints) {
        if (favIds == null || !favIds.contains(entryContentId)) {
            contentIds.add(entryContentId)
        }
    }
    // Nothing new counts as success, and the repository refresh at the end is skipped.
    if (contentIds.isEmpty()) {
        result.notifySuccess()
        return
    }
    DebugLog.d(tag) { "restore $contentIds" }
    val resolved = result.loadContents(contentIds)
    // When the parser returns null or an empty list, each ID is stored through addFavorite without
    // any content JSON.
    if (resolved == null || resolved.isEmpty()) {
        for (contentId in contentIds) {
            FavoriteItem.addFavorite(AppHelper.getApplication(), contentId)
        }
    } else {
        for (content in resolved) {
            val app = AppHelper.getApplication()
            // Holding the class lock keeps the existence check and the write that depends on it
            // together against other blocks locking the same object.
            synchronized(FavoriteItem::class.java) {
                val query: String?
                val args: Array<Any?>?
                if (FavoriteItem.find(app, content.id) == null) {
                    query = "insert into " + FavoriteItem.tableName() +
                            " (content_id, content_info_json, timestamp)values (?,?,datetime('now','localtime'))"
                    args = arrayOf(content.id, JSON.toJSON(content))
                } else {
                    query = "update " + FavoriteItem.tableName() +
                            " set content_info_json=?,is_deleted=0,content_type=?,timestamp=datetime('now','localtime') where content_id=?"
                    args = arrayOf(JSON.toJSON(content), content.type, content.id)
                }
                FavoriteItem.executeAndRefresh(app, content.id, query, args)
            }
        }
    }
    // The parser is told of success before the repository reloads.
    result.notifySuccess()
    FavoriteRepository.getInstance().refresh()
}
