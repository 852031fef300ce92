/*
 * Holds one Room database named for content detail and episodes with three DAOs; getInstance
 * builds it on the first call through ContentDBFactory and returns that same object after that.
 */
package mobi.renvitec.module.basereader.db

import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache2.DetailDao
import app.cache2.EpisodeDao
import app.cache2.PreloadDao
import app.util2.AppHelper

abstract class ContentDB : RoomDatabase() {
    companion object {
        /**
         * The default lazy mode is synchronized, so first calls that race still build only one
         * database.
         */
        private val instance: Lazy<ContentDB> = lazy(ContentDBFactory)
        fun getInstance(): ContentDB {
            return instance.value
        }
    }

    abstract fun getContentDao(): DetailDao

    abstract fun getEpisodeDao(): EpisodeDao

    abstract fun getHistoryDao(): PreloadDao

    internal object ContentDBFactory : () -> ContentDB {

        override fun invoke(): ContentDB {
            val application = AppHelper.app()
            val db = Room
                .databaseBuilder(application, ContentDB::class.java, "content_detail_episode").build()
            return db
        }
    }
}
