/*
 * Provides one process-wide Room database named audio_record with three DAO accessors. The builder
 * runs only on the first getInstance call, and every later call returns that same object.
 */
package mobi.renvitec.module.audiorecord.cache.db

import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.ProfileDao
import app.db.RecordDao
import app.db.SessionDao
import app.util2.AppContext

abstract class AudioRecordDB : RoomDatabase() {
    abstract val workDao: SessionDao
    abstract val effectDao: ProfileDao
    abstract val recordDao: RecordDao

    companion object {
        @JvmStatic
        fun getInstance() = instance.value

        private val instance = lazy {
            Room.databaseBuilder(AppContext.app(), AudioRecordDB::class.java, "audio_record")
                .build()
        }
    }

}
