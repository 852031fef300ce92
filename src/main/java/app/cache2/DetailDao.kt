/*
 * Room queries for cached details: lookup by content id and language, a replacing insert, and a
 * bulk delete of rows older than a time.
 */
package app.cache2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DetailDao {

    @Query("SELECT * FROM tb_fiction_detail")
    fun getAll(): List<CachedDetail>?

    @Query("SELECT * FROM tb_fiction_detail WHERE contentId = :id AND language = :language")
    fun find(id: Int, language: String): CachedDetail?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(episode: CachedDetail)

    /**
     * Strictly older: a row stamped exactly at time survives.
     */
    @Query("DELETE FROM tb_fiction_detail WHERE timestamp < :time")
    fun deleteBefore(time: Long)

}
