/*
 * Function0 message supplier for SQLite failures during the old-database sync, built only when
 * invoked.
 */
package mobi.renvitec.module.base.db

import android.database.sqlite.SQLiteException

class SyncSqliteErrorLog(private val e: SQLiteException) : Function0<Any> {
    override fun invoke(): Any {
        return "syncFromOldDb SQLiteException: $e"
    }
}
