/*
 * A callable task that parses a cached entry's JSON into a ReaderDetail, then overwrites its
 * content id, timestamp and url with the row's own columns.
 */
package db.content

import app.content2.ReaderDetail
import com.alibaba.fastjson.JSON

class DetailParseTask(private val entry: DetailCacheEntry) : () -> ReaderDetail {

    override fun invoke(): ReaderDetail {
        val detail = JSON.parseObject(entry.data, ReaderDetail::class.java)
        detail.contentId = entry.contentId
        detail.timestamp = entry.timestamp
        detail.url = entry.url
        return detail
    }
}
