/*
 * Restores history by the raw "ids" parameter when present, otherwise by syncing from the whole
 * URI.
 */
package app.bookshelf.restore

import android.net.Uri

suspend fun historyRestoreCoroutine(entryUri: Uri, parser: BookshelfRestoreParser) {
    val ids = entryUri.getQueryParameter("ids")
    if (ids != null) {
        parser.restoreHistoryByIds(ids)
        return
    }
    parser.restoreHistoryBySync(entryUri)
}
