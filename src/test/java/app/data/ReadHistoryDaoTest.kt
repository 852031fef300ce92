/*
 * Creates read_history in SQLite from one CREATE TABLE statement through SchemaDb, wraps it in
 * ReadHistoryDaoImpl, and checks the DAO's listings, claims, progress updates and sync query
 * against rows written with updateTasks. Each test gets a new database in open and closes it in
 * close, so no rows carry between tests. The read helper builds a row whose episode id is ten
 * times its content id and whose update time defaults to its read time.
 */
package app.data

import android.app.Application
import app.content5.ReadHistoryModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import roomtest.SchemaDb

/**
 * The local reading history (read_history of MTDataBase, created as MTDataBase_Impl creates it):
 * what the reader saves is listed newest first, claimed rows wait for the sync, progress only grows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadHistoryDaoTest {

    private lateinit var db: SchemaDb
    private lateinit var dao: ReadHistoryDaoImpl

    @Before
    fun open() {
        // contentId is the primary key, and a second save of the same content replaces the row on
        // that key.
        db = SchemaDb.open(
            "CREATE TABLE IF NOT EXISTS `read_history` (`contentId` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `episodeId` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `maxEpisodeId` INTEGER NOT NULL, `maxWeight` INTEGER NOT NULL, `readPercentage` INTEGER NOT NULL, `readEpisodeCount` INTEGER NOT NULL, `update_at` INTEGER NOT NULL, `firstReadTime` INTEGER NOT NULL, `last_read_time` INTEGER NOT NULL, `readWeightStr` TEXT, `episodeTitle` TEXT, `status` INTEGER NOT NULL, `openCount` INTEGER NOT NULL, `position` INTEGER NOT NULL, `contentDub` INTEGER NOT NULL, `readCount` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, `isReadLatestEpisode` INTEGER NOT NULL, `isFee` INTEGER NOT NULL, `contentSource` INTEGER NOT NULL, `contentLanguage` TEXT, `nextEpisodeId` INTEGER NOT NULL, `updateEpisodeCount` INTEGER NOT NULL, PRIMARY KEY(`contentId`))"
        )
        dao = ReadHistoryDaoImpl(db)
    }

    @After
    fun close() = db.close()

    private fun read(id: Int, lastRead: Long, updateAt: Long = lastRead, source: Int = 0, language: String? = null) =
        ReadHistoryModel(id, 1, episodeId = id * 10, lastReadTime = lastRead, timestamp = updateAt,
            contentSource = source, contentLanguage = language)

    @Test
    fun aSavedReadComesBackWithEveryFieldAndALaterSaveReplacesIt() {
        val saved = ReadHistoryModel(
            7, 2, 71, 3, 75, 9, 40, 5, 1000L, 100L, 2000L, "3/9", "Ep. 3", 0, 6, 120, true, 4, 12,
            true, true, 1, null, 72, 2
        )
        dao.updateTasks(listOf(saved))
        // Data class equality compares every field, so losing or mixing up any column in the round
        // trip fails here.
        assertEquals(saved, dao.getTask(7))

        // A null title and a new language overwrite the stored values rather than keeping the old
        // ones.
        dao.updateTasks(listOf(saved.copy(episodeId = 72, episodeTitle = null, contentLanguage = "es")))
        assertEquals(saved.copy(episodeId = 72, episodeTitle = null, contentLanguage = "es"), dao.getTask(7))
        assertNull(dao.getTask(8))
    }

    @Test
    fun listingsAreNewestFirstAndClaimedOrDeletedRowsLeaveThem() {
        // Rows 1 to 5 are read at 100 to 500, so newest first runs 5 down to 1.
        dao.updateTasks((1..5).map { read(it, lastRead = it * 100L) })

        assertEquals(listOf(5, 4, 3, 2, 1), dao.getAllTasks().map { it.contentId })
        // The arguments act as offset and count: skip the newest, then take two, giving 4 and 3.
        assertEquals(listOf(4, 3), dao.getTasksInRange(1, 2).map { it.contentId })
        // Every row has the same second field, yet only the two newest come back, so the 2 acts as
        // a row limit here.
        assertEquals(listOf(5, 4), dao.getTasksByType(2).map { it.contentId })

        // Claiming sets status -1 and timestamp 9000 on rows 5 and 2 and takes them out of the
        // listings; deleting removes row 1 outright.
        dao.markClaimed(listOf(5, 2), 9000L)
        dao.deleteTasks(listOf(1))

        assertEquals(listOf(4, 3), dao.getAllTasks().map { it.contentId })
        // last() returns the newest remaining row, 4.
        assertEquals(4, dao.last()!!.contentId)
        // The order of pending rows is not asserted, so the ids are sorted before comparing.
        assertEquals(listOf(2, 5), dao.getPendingTasks().map { it.contentId }.sorted())
        assertEquals(-1, dao.getTask(5).status)
        assertEquals(9000L, dao.getTask(5).timestamp)
        assertNull(dao.getTask(1))
    }

    @Test
    fun progressOnlyGrowsAndNeverCreatesARow() {
        dao.updateTasks(listOf(read(3, 100).apply { openCount = 5; updateEpisodeCount = 1 }))

        dao.saveProgress(3, 7, 9, 500L)
        // Both counts are lower than those just saved, so this call changes nothing, and the
        // timestamp stays 500.
        dao.saveProgress(3, 6, 4, 600L)
        // Content 4 has no row, and saving its progress does not add one.
        dao.saveProgress(4, 8, 8, 700L)

        val row = dao.getTask(3)
        assertEquals(7, row.openCount)
        assertEquals(9, row.updateEpisodeCount)
        assertEquals(500L, row.timestamp)
        assertNull(dao.getTask(4))
    }

    @Test
    fun theSyncTakesLocalRowsChangedAfterTheCutoffOldestFirst() {
        dao.updateTasks(listOf(
            read(1, 10, updateAt = 300),
            read(2, 10, updateAt = 200),
            read(3, 10, updateAt = 100),          // not after the cutoff
            read(4, 10, updateAt = 400, source = 2),
            read(5, 10, updateAt = 500, language = "es"),
        ))
        // Row 2 gets status -1 and timestamp 250.
        dao.markClaimed(listOf(2), 250L)

        // Row 3 at 100 is not after the cutoff, and row 4 with source 2 and row 5 with a language
        // are left out; 2 at 250 then 1 at 300 remain, oldest first.
        assertEquals(listOf(2, 1), dao.getTasksSince(100L, 0).map { it.contentId })
        // With 1 as the second argument, claimed row 2 drops out too.
        assertEquals(listOf(1), dao.getTasksSince(100L, 1).map { it.contentId })
    }
}
