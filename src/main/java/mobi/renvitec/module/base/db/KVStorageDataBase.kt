/*
 * A Room key-value database with a one-time copy of rows from an older SQLite file. instance()
 * builds the singleton, then lets exactly one caller run sync while the others poll. A preference
 * flag records completion across launches, so the copy runs at most once unless it fails with a
 * non-SQLite error.
 */
package mobi.renvitec.module.base.db
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import kotlinx.coroutines.delay
import androidx.room.Room
import app.content5.KeyValueDao
import app.content5.KeyValuePair
import androidx.room.RoomDatabase
import app.util2.AppHelper
import app.util2.PrefsUtil
import java.util.concurrent.atomic.AtomicInteger

abstract class KVStorageDataBase : RoomDatabase() {
    abstract fun kvStorageDao(): KeyValueDao

    companion object {

        suspend fun instance(context: Context): KVStorageDataBase {
            getInstance(context)

            // Only the caller whose compareAndSet moves the state from 0 to 1 runs sync; the
            // others wait in 100 ms steps until it reaches 2. If sync resets the state to 0 and
            // throws, a waiting caller wins the next compareAndSet and retries.
            while (true) {
                if (syncState.compareAndSet(0, 1)) {
                    sync()
                }
                if (syncState.get() == 2) return instance!!
                delay(100)
            }
        }

        // 0: not synced yet, 1: syncing, 2: done
        internal val syncState = AtomicInteger(0)
        /**
         * Migration from version 2 to 3 creates the kv_storage table; no other version step is
         * registered here.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS kv_storage(
                      key TEXT PRIMARY KEY,
                      value TEXT NOT NULL
                    )
                    """.trimIndent()
                )
            }
        }

        @Volatile
        private var instance: KVStorageDataBase? = null

        /**
         * Synchronized so that concurrent first calls build only one database.
         */
        @Synchronized
        fun getInstance(context: Context): KVStorageDataBase {
            if (instance != null) return instance!!

            return Room.databaseBuilder(
                context,
                KVStorageDataBase::class.java,
                /*databaseName*/ "KVStorage"
            ).apply {
                addMigrations(MIGRATION_2_3)
            }.build().also {
                instance = it
            }
        }

        private suspend fun sync() {
            if (PrefsUtil.getBoolean("sp_kv_storage_synced")) {
                syncState.set(2)
                return
            }
            // Every row is read, taking column 0 as the key and column 1 as the value.
            val helper = WXStorageDbHelper(AppHelper.getApplication(), "WXStorage")
            val db: SQLiteDatabase = helper.readableDatabase
            var cursor: Cursor? = null
            try {
                cursor = db.rawQuery("SELECT * FROM default_wx_storage", null)
                val list: MutableList<KeyValuePair> = mutableListOf()
                while (cursor.moveToNext()) {
                    val key = cursor.getString(0)
                    val value = cursor.getString(1)
                    list.add(KeyValuePair(key, value))
                }
                cursor.close()
                KVStorageDataBase.getInstance(AppHelper.getApplication())
                // An empty source skips the insert but still marks the copy as done.
                list.takeIf { it.isNotEmpty() }?.let {
                    instance?.kvStorageDao()?.insertAll(it)
                }
                PrefsUtil.putBoolean("sp_kv_storage_synced", true)
                syncState.set(2)
            } catch (e: SQLiteException) {
                syncState.set(2)
                //Will not attempt again
                PrefsUtil.putBoolean("sp_kv_storage_synced", true)
            } catch (e: Throwable) {
                // sync state returns to 0 so a later caller runs it again
                syncState.set(0)
                throw e
            } finally {
                // Closes the cursor if reading stopped early, and closes the helper on every path.
                cursor?.close()
                helper.close()
            }
        }
    }

}
