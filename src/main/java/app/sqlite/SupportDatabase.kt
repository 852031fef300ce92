/*
 * Declares the database operations the sqlite layer works through: transaction control, raw and
 * argument-bound SQL, row updates, compiled statements, and cursor queries built from
 * SupportSQLiteQuery objects such as SimpleSQLiteQuery. Closing goes through Closeable.
 */
package app.sqlite

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import java.io.Closeable

interface SupportDatabase : Closeable {
    fun endTransaction()
    fun query(query: String): Cursor?

    @Throws(SQLException::class)
    fun execSQL(sql: String)
    fun updateRows(table: String, conflictAlgorithm: Int, values: ContentValues, whereClause: String, whereArgs: Array<Any?>): Int

    @Throws(SQLException::class)
    fun execWithArgs(sql: String, bindArgs: Array<Any?>)

    fun setTransactionSuccessful()
    val isOpen: Boolean
    /**
     * The returned statement binds values through SupportProgram and adds insert and update/delete
     * execution.
     */
    fun compileStatement(sql: String): SupportStatement
    fun endTransactionSafely()
    fun queryCancellable(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal): Cursor?
    fun beginTransaction()
    fun inTransaction(): Boolean
    val isDbLockedByCurrentThread: Boolean
    fun queryWithQuery(query: SupportSQLiteQuery): Cursor?
}
