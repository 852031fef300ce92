package app.startup

import app.download2.HistoryFavoriteSyncWorkManager

/**
 * Only delegates to the sync manager and adds no state or checks.
 */
private suspend fun syncBookshelf() {
    HistoryFavoriteSyncWorkManager.loadFavoriteAndHistoryUpdateInfo()
}
