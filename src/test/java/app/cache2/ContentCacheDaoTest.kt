/*
 * Each test opens a SchemaDb on the two CREATE TABLE statements, drives one DAO against it and
 * closes the database afterwards, so no rows carry over between tests. Rows are inserted with
 * explicit keys and timestamps and then looked up. deleteBefore must then keep only the rows at or
 * after its cutoff.
 */
package app.cache2

import android.app.Application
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
 * The reader's offline cache of work details and episodes (ContentDB's tables, created as
 * ContentDB_Impl creates them): found by language and id, replaced on a new save, aged out by time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentCacheDaoTest {

    private lateinit var db: SchemaDb

    @Before
    fun open() {
        // Both tables use the text `key` as their primary key; the episode table adds episodeId,
        // weight and preload.
        db = SchemaDb.open(
            "CREATE TABLE IF NOT EXISTS `content_detail` (`key` TEXT NOT NULL, `language` TEXT NOT NULL, `contentId` INTEGER NOT NULL, `data` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))",
            "CREATE TABLE IF NOT EXISTS `content_episode` (`key` TEXT NOT NULL, `language` TEXT NOT NULL, `contentId` INTEGER NOT NULL, `episodeId` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `data` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `preload` INTEGER NOT NULL, PRIMARY KEY(`key`))"
        )
    }

    @After
    fun close() = db.close()

    @Test
    fun detailsAreFoundPerLanguageAndOldOnesAgeOut() {
        val details: DetailDao = ContentDetailDao(db)
        details.insert(CachedDetail("en-5", "en", 5, "{\"v\":1}", 100))
        details.insert(CachedDetail("es-5", "es", 5, "{\"v\":2}", 300))
        // Same key "en-5" as the first insert, so this save must replace it: find returns v 3, not
        // v 1.
        details.insert(CachedDetail("en-5", "en", 5, "{\"v\":3}", 200))

        assertEquals("{\"v\":3}", details.find(5, "en")!!.data)
        assertEquals("{\"v\":2}", details.find(5, "es")!!.data)
        assertNull(details.find(5, "pt"))

        // A cutoff of 300 removes en-5 (timestamp 200) and keeps es-5 (timestamp 300), so a row
        // stamped exactly at the cutoff survives.
        details.deleteBefore(300)
        assertEquals(listOf("es-5"), details.getAll()!!.map { it.key })
    }

    @Test
    fun episodesComeBackAsCachedAndOldOnesAgeOut() {
        val episodes: EpisodeDao = ContentEpisodeDao(db)
        episodes.insert(CachedEpisode("en-71", "en", 5, 71, 3, "{\"e\":71}", 100, true))
        episodes.insert(CachedEpisode("en-72", "en", 5, 72, 4, "{\"e\":72}", 400, false))

        val found = episodes.find("en-71")!!
        // The weight column comes back as episodeWeight and preload as uploaded; the timestamp is
        // a Long.
        assertEquals(listOf<Any>("en", 5, 71, 3, "{\"e\":71}", 100L, true),
            listOf(found.language, found.contentId, found.episodeId, found.episodeWeight, found.data, found.timestamp, found.uploaded))
        assertEquals(false, episodes.find("en-72")!!.uploaded)
        assertNull(episodes.find("es-71"))

        // A cutoff of 400 drops en-71 (timestamp 100) and keeps en-72 (timestamp 400).
        episodes.deleteBefore(400)
        assertEquals(listOf("en-72"), episodes.getAll()!!.map { it.key })
    }
}
