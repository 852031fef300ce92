/*
 * Suspending entry point that loads favorite and history update info through
 * HistoryFavoriteSyncWorkManager.
 */
package app.startup

import app.download2.HistoryFavoriteSyncWorkManager

suspend fun syncBookshelf() {
    HistoryFavoriteSyncWorkManager.loadFavoriteAndHistoryUpdateInfo()
}
