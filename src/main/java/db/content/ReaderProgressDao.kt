/*
 * Room access to reader_progress: list or fetch rows by language, save with replace, update a
 * row's timestamp, insert read marks, and wipe the table.
 */
package db.content

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.util2.LanguageManager

@Dao
interface ReaderProgressDao {
    @Query("SELECT * FROM reader_progress where targetLanguage = :language")
    fun getProgressList(language: String): List<ReaderProgress>?

    @Query("SELECT * FROM reader_progress where contentId = :id and targetLanguage = :language")
    fun getProgress(id: Int, language: String = LanguageManager.getLanguage()): ReaderProgress?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveProgress(progress: ReaderProgress)

    /**
     * Removes progress for every language, not just the current one.
     */
    @Query("delete from reader_progress")
    fun clear()

    /**
     * Changes only the timestamp of a matching row; nothing is created when no row matches.
     */
    @Query("update reader_progress set updateTime= :timestamp where contentId = :id and targetLanguage = :language")
    fun updateTimestamp(id: Int, timestamp: Long,language: String)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun markRead(ids: List<Int>, language: String)
}
