/*
 * A page of history entries parsed by fastjson: "data" fills list, "has_more" sets the flag, and
 * the two overrides expose both through PagedResponse.
 */
package mobi.renvitec.module.base.db

import androidx.annotation.Keep
import app.callbacks3.PagedResponse
import app.content5.HistoryEntity
import com.alibaba.fastjson.annotation.JSONField

/**
 * History Response
 */
@Keep
class HistoryPageResult : PagedResponse<HistoryEntity>() {

    @JSONField(name = "has_more")
    var hasMore: Boolean = false

    @JSONField(name = "order_by_type")
    var orderByType: Int = 0

    @JSONField(name = "first_sync_limit_count")
    var firstSyncLimitCount: Int = 0

    @JSONField(name = "data")
    var list: MutableList<HistoryEntity> = mutableListOf<HistoryEntity>()

    override fun hasMore(): Boolean = hasMore

    /**
     * Returns the same mutable list, not a copy.
     */
    override fun getData(): MutableList<HistoryEntity> = list
}
