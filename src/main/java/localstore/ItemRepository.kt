/*
 * Wraps a BgmDownloadCache and exposes its downloaded items, returning an empty list when the
 * cache holds none.
 */
package localstore

import app.model2.DownloadListResponse
import music.bgm.storage.BgmDownloadCache

/**
 * Provides the items held by the local data source.
 */
class ItemRepository private constructor(
  @JvmField val source: BgmDownloadCache
) {
  fun getItems(): List<DownloadListResponse.DownloadItem> {
    return source.downloadedBgms ?: emptyList()
  }

  companion object {
    /**
     * Each call returns a new repository instance.
     */
    fun create(localDataSource: BgmDownloadCache): ItemRepository {
      synchronized(this) {
        return ItemRepository(localDataSource)
      }
    }
  }
}
