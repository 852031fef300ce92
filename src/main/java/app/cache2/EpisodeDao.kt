/*
 * Room queries for cached episodes: lookup by the language-id key, a dump of all rows, an
 * age-based delete and a replacing insert.
 */
package app.cache2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EpisodeDao {

    @Query("SELECT * FROM tb_fiction_episode WHERE `key` = :id")
    fun find(id: String): CachedEpisode?

    @Query("SELECT * FROM tb_fiction_episode")
    fun getAll(): List<CachedEpisode>?

    @Query("DELETE FROM tb_fiction_episode WHERE timestamp < :time")
    fun deleteBefore(time: Long)

    /**
     * An episode cached again overwrites its row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(episode: CachedEpisode)

}
