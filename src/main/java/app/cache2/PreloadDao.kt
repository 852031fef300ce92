/*
 * Room lookup of a preload record by URL, and an insert that overwrites any row with the same URL.
 */
package app.cache2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PreloadDao {
    @Query("select * from tb_reloader where url=:url")
    fun find(url: String): PreloadRecord?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: PreloadRecord)
}
