/*
 * Owns the app's Room database. A synchronized factory builds it for one database file and
 * registers a chain of schema migrations from version 1 up to 9. The first time a given file is
 * created, the factory copies reading history out of the older SQLite histories table into Room.
 * That copy reads the legacy rows into HistoryEntity objects, writes content records through
 * getContentDao and read records through getHistoryDao, and only then clears the legacy table. A
 * failure in the copy is reported and does not stop the database from being returned.
 */
package mobi.renvitec.module.base.db.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.content5.ContentModel
import app.content5.DatabaseHelper
import app.content5.HistoryDao
import app.content5.HistoryEntity
import app.content5.ReadHistoryModel
import app.contribution.db.ItemRepository
import app.contribution.db.RecordStore
import app.data.TaskDao
import app.data.TaskQuery
import app.error.ArgsMessage
import mobi.renvitec.common.event.EventReporter
import app.util2.AppHelper

abstract class MTDataBase : RoomDatabase() {
    companion object {
        /**
         * Holds the most recently built database; getInstance replaces it whenever it is asked for
         * a different file name.
         */
        private lateinit var instance: MTDataBase
        /**
         * Each migration raises the schema by one version, and Room runs them in sequence, so a
         * version 3 file passes through 3→4 and onward up to 8→9 when it is opened.
         */
        private val migration1To2 = object: Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
                    CREATE TABLE file_upload(
                        key TEXT,
                        taskId TEXT,
                        filePath TEXT PRIMARY KEY NOT NULL,
                        domainName TEXT,
                        fileLength INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
            }
        }
        private val migration2To3 = object: Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
                    CREATE TABLE contribution_ignore_check(
                        contentId INTEGER PRIMARY KEY NOT NULL,
                        type TEXT,
                        ignoreCheckWords TEXT
                    )
                    """.trimIndent()
                )
            }
        }
        private val migration3To4 = object: Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A new NOT NULL column needs a DEFAULT so that rows already present get a value
                // (0) and the ALTER succeeds.
                database.execSQL("ALTER TABLE content ADD COLUMN isEnd INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE read_history ADD COLUMN isReadLatestEpisode INTEGER NOT NULL DEFAULT 0")
            }
        }
        private val migration4To5 = object: Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
                    CREATE TABLE contribution_error_correction(
                        episodeId INTEGER PRIMARY KEY NOT NULL,
                        contentId INTEGER NOT NULL,
                        matches TEXT
                    )
                    """.trimIndent()
                )
            }
        }
        private val migration5To6 = object: Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE read_history ADD COLUMN isFee INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE read_history ADD COLUMN contentSource INTEGER NOT NULL DEFAULT 0")
            }
        }
        private val migration6To7 = object: Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Unlike the other added columns, this one is nullable and has no default, so
                // existing rows hold NULL here.
                database.execSQL("ALTER TABLE read_history ADD COLUMN contentLanguage VARCHAR(255) ")
            }
        }
        private val migration7To8 = object: Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE read_history ADD COLUMN nextEpisodeId INTEGER NOT NULL DEFAULT 0")
            }
        }
        private val migration8To9 = object: Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE read_history ADD COLUMN updateEpisodeCount INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * The default name is the legacy database name plus ".room", so "x" becomes "x.room";
         * migrateLegacyHistories strips the suffix back off to find the legacy file.
         */
        fun getInstance(
            context: Context = AppHelper.getApplication(),
            dbName: String = DatabaseHelper.resolveDbName(context) + ".room"
        ): MTDataBase {
            // Locking on the companion makes the check and the build one step, so two threads
            // cannot build two databases for the same name.
            synchronized(this) {
                // A cached instance is reused only for the same file; a different name builds a
                // new database and caches that one instead.
                if (this::instance.isInitialized && instance.openHelper.databaseName == dbName) {
                    return instance
                }
                // This is checked before the build because the DAO writes in the import open the
                // database and create the file; once the file exists, later calls skip the import.
                val isCacheExist = context.getDatabasePath(dbName).exists()
                val builder = Room.databaseBuilder(
                    context,
                    MTDataBase::class.java,
                    dbName
                )
                builder.addMigrations(migration1To2)
                builder.addMigrations(migration2To3)
                builder.addMigrations(migration3To4)
                builder.addMigrations(migration4To5)
                builder.addMigrations(migration5To6)
                builder.addMigrations(migration6To7)
                builder.addMigrations(migration7To8)
                builder.addMigrations(migration8To9)
                val database = builder.build()
                if (!isCacheExist) {
                    // a new room database takes over the histories of the legacy SQLite database
                    try {
                        database.migrateLegacyHistories(dbName, context)
                    } catch (e: Exception) {
                        // The exception is reported and swallowed, so the new database is still
                        // cached and returned even if the import stopped partway.
                        EventReporter.reportException(e, "db_upgrade_to_room")
                    }
                }
                instance = database
                return instance
            }
        }

    }

    /**
     * Runs in four steps on the freshly built Room database; dbNamePrefix receives the full Room
     * file name, for example "x.room".
     */
    private fun migrateLegacyHistories(dbNamePrefix: String, context: Context) {
        /** step1 **/
        val dbName = dbNamePrefix.removeSuffix(".room")
        val cachedDao = DatabaseHelper(context, dbName)
        // Points HistoryDao at the legacy file for this name, so the read below and the final
        // delete go through the same helper.
        HistoryDao.cachedDao = cachedDao
        val historyEntityList: MutableList<HistoryEntity> = mutableListOf<HistoryEntity>().apply {
            synchronized(HistoryDao) {
                ArgsMessage(arrayOf(context))
            }
            // A read error is printed and the import is skipped, so the legacy rows are kept.
            try {
                val db = (HistoryDao.cachedDao ?: DatabaseHelper.getInstance(context))
                    .readableDatabase

                // Only rows with status 0 are copied, newest timestamp first.
                val cursor = db.rawQuery(
                    "select content_id, episode_id, episode_title,  position, is_updated, timestamp, content_info_json," +
                            "  content_type, content_title, content_image_url, weight, total_count, read_count, author_name, timestamp, content_dub, open_count, max_episode_id, max_weight,read_percentage,first_read_time ,last_read_time,status,read_weight_str" +
                            " from histories where status=0 order by timestamp desc ",
                    null
                )
                // use closes the cursor even if readFromCursor throws; that exception then reaches
                // the catch below.
                cursor.use {
                    while (cursor.moveToNext()) {
                        this.add(HistoryEntity().apply { readFromCursor(cursor) })
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Because apply is inline, this return leaves migrateLegacyHistories itself, so
                // steps 2 to 4 are skipped.
                return
            }
        }
        // With nothing to copy, the legacy table is left as it is.
        if (historyEntityList.isEmpty()) {
            return
        }
        /** step2 **/
        val contentModelList = historyEntityList.mapNotNull {
            // An entry without openEpisodes gets no ContentModel but still gets a ReadHistoryModel
            // in step 3, so the two lists can differ in length.
            it.openEpisodes?.let { openEpisodes ->
                ContentModel(
                    openEpisodes.id,
                    openEpisodes.title,
                    openEpisodes.type,
                    openEpisodes.imageUrl,
                    openEpisodes.openEpisodesCount,
                    openEpisodes.author?.name
                )
            }

        }
        // Content rows are saved before history rows; if this throws, the history write and the
        // delete never run.
        getContentDao().saveTasks(contentModelList)
        /** step3 **/
        getHistoryDao().updateTasks(historyEntityList.map {
            // contentDub is true only when flags is exactly 1. The fields map back as
            // HistoryEntity.copyFrom stores them.
            ReadHistoryModel(
                contentId = it.contentId,
                contentType = it.contentType,
                episodeId = it.lastReadEpisodeId,
                weight = it.lastReadEpisodeWeight,
                maxEpisodeId = it.maxReadEpisodeId,
                maxWeight = it.maxReadEpisodeWeight,
                readPercentage = it.readPercentage,
                readEpisodeCount = it.readEpisodeCount,
                timestamp = it.updatedAt,
                firstReadTime = it.firstReadTime,
                lastReadTime = it.lastReadTime,
                readWeightStr = it.readWeightStr,
                episodeTitle = it.lastReadEpisodeTitle,
                status = it.status,
                openCount = it.totalEpisodeCount,
                position = it.episodeCount,
                contentDub = it.flags == 1,
                readCount = it.readWeight,
                totalCount = it.weightCount,
                contentSource = it.extraFlags,
            )
        })
        /** step4 **/
        val db = (HistoryDao.cachedDao ?: DatabaseHelper.getInstance(context)).writableDatabase
        // Deletes every row, not only those with status 0, and runs only after both DAO writes
        // returned without throwing.
        db.execSQL("delete from histories")
    }

    /**
     * Room supplies the implementations; the import above writes ContentModel rows through
     * getContentDao and ReadHistoryModel rows through getHistoryDao.
     */
    abstract fun getContentDao(): TaskDao

    abstract fun getEpisodeDao(): RecordStore

    abstract fun getContributionDao(): ItemRepository

    abstract fun getHistoryDao(): TaskQuery
}
