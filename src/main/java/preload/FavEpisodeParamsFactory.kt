/*
 * Finds a preload candidate among the user's favorites and stops at the first one that yields
 * parameters. It must run on a worker thread and does nothing once the global cap is reached. It
 * reads up to five favorites that are not deleted, updated ones first and then the newest by
 * timestamp. For each favorite it tries the reading history record through the shared companion
 * lookup. If that gives nothing, it tries the first episode from the cached detail.
 */
package preload

import app.cache2.EpisodeCache
import app.content5.FavoriteItem
import app.util2.AppContext
import handler.WorkerHelper
import mobi.renvitec.module.base.db.room.MTDataBase

class FavEpisodeParamsFactory : EpisodeParamsFactory() {
    override fun getSourceName() = "Favorite"

    override fun getPriority(): Int = 80

    override suspend fun getNextEpisodeParams(): Map<String, String>? {
        WorkerHelper.requireWorkerThread()
        if (isLimitReached()) return null

        val context = AppContext.getApplication()
        // The query runs under the lock on FavoriteItem's class object, so it is serialized with
        // any other code that locks the same object.
        val favorites = synchronized(FavoriteItem::class.java) {
            FavoriteItem.queryList(
                context,
                "select " + "content_id" + ", "
                        + "is_updated" + ", "
                        + "is_deleted" + ", "
                        + "timestamp" + ", "
                        + "content_info_json" + ", "
                        + "updated_episodes_count" + ", "
                        + "content_type"
                        + " from " + FavoriteItem.tableName()
                        + " where " + "is_deleted" + "=0"
                        + " order by " + "is_updated" + " desc" + ", "
                        + "timestamp" + " desc"
                        + " limit " + 5
            )
        }

        for (favorite in favorites) {
            val contentId = favorite.contentId

            // 1. 查询阅读记录并处理
            val dbHistory = MTDataBase.getInstance()
                .getHistoryDao()
                .getTask(contentId)

            if (dbHistory != null) {
                // A next episode id of 0 or less means it is unset, so the current episode is
                // used; nextEpisodeId 0 with episodeId 9 gives 9.
                val nextEpisodeId =
                    if (dbHistory.nextEpisodeId > 0) {
                        dbHistory.nextEpisodeId
                    } else {
                        dbHistory.episodeId
                    }

                val next = NextEpisode(
                    nextEpisodeId,
                    dbHistory.contentType,
                    dbHistory.weight,
                    dbHistory.isFee,
                )
                // A result returns at once, so later favorites in the query order are never
                // examined.
                getNextEpisodeParams(dbHistory.contentId, next)?.let { return it }
            }

            // 2. 查询详情，从第一集开始
            val detail = EpisodeCache.getDetail(contentId)
            // A favorite with no cached detail data or no first episode is skipped.
            val data = detail?.data ?: continue
            val firstEpisode = data.firstEpisode ?: continue

            // The first episode is treated as free with weight 0, so the fallback map carries its
            // id unless that id is 0.
            val next = NextEpisode(
                firstEpisode.id,
                data.type,
                0,
                false,
            )
            getNextEpisodeParams(contentId, next)?.let { return it }
        }
        return null
    }

}
