/*
 * Declares a Room database with two DAOs and builds a single process-wide instance from the
 * application context under a fixed file name. Building is deferred until the first getInstance
 * call.
 */
package mobi.renvitec.reader.h5.dao

import androidx.room.Room
import androidx.room.RoomDatabase
import app.util2.AppHelper
import db.content.DetailCacheDao
import db.content.ReaderProgressDao

abstract class RalnoNixDB : RoomDatabase() {
    abstract fun getChapterDao(): DetailCacheDao

    abstract fun getPageDao(): ReaderProgressDao

    companion object Companion {
        val EMPTY: RalnoNixDB? = null

        /**
         * Kotlin's default lazy is synchronized, so concurrent first callers all receive the same
         * built database rather than each building their own.
         */
        internal val instance: Lazy<RalnoNixDB?> =
            lazy { RalnoNixDBFactory.invoke() }

        fun getInstance(): RalnoNixDB? {
            return instance.value
        }

        private object RalnoNixDBFactory : Function0<RalnoNixDB?> {
            override fun invoke(): RalnoNixDB? {
                val builder =
                    Room.databaseBuilder(
                        AppHelper.getApplication(),
                        RalnoNixDB::class.java,
                        "native_h5_reader"
                    )
                return builder.build() as RalnoNixDB?
            }
        }
    }
}
