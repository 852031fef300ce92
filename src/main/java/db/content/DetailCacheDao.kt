/*
 * Room access to cached reader details: reads by url alone or by content id and language, writes
 * that replace, and a wipe of the whole table.
 */
package db.content

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DetailCacheDao {

    @Query("SELECT * FROM reader_detail WHERE url = :url")
    fun getDetail(url: String): DetailCacheEntry?

    @Query("SELECT * FROM reader_detail WHERE contentId = :id AND targetLanguage = :language")
    fun getDetails(id: Int, language: String):List<DetailCacheEntry>
    /**
     * REPLACE overwrites the row that has the same targetLanguage and url.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveDetail(entry: DetailCacheEntry)

    @Query("delete from reader_detail")
    fun clear()
}
