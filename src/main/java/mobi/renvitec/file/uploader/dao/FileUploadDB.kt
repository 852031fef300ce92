/*
 * A Room database for file uploads, built lazily once per process and exposed through one shared
 * DAO.
 */
package mobi.renvitec.file.uploader.dao

import androidx.room.RoomDatabase
import app.util2.AppHelper
import androidx.room.Room
import uploadcache.FileUploadDao

abstract class FileUploadDB: RoomDatabase() {

    abstract fun getDao() : FileUploadDao

    companion object {
        private val database by lazy {
            Room.databaseBuilder(AppHelper.getApplication(), FileUploadDB::class.java, "renvitec.file.upload").build()
        }
        private val dao by lazy {
            database.getDao()
        }

        /**
         * The first call builds the database against the application context and then creates the
         * DAO.
         */
        fun getSharedDao(): FileUploadDao {
            return dao
        }
    }
}
