/*
 * Room row for one cached reader detail, keyed by target language and url together.
 */
package db.content

import androidx.room.Entity

@Entity(tableName = "reader_detail",primaryKeys = ["targetLanguage", "url"])
class DetailCacheEntry(
    val url: String,
    val contentId: Int,
    val data: String,
    val timestamp: Long
) {
    var targetLanguage: String = ""
}
