package app.sqlite

import java.io.Closeable

/**
 * Represents a query program that knows how to bind arguments.
 */
interface SupportProgram : Closeable {
    /**
     * Every bind method takes a 1-based index; SimpleSQLiteQuery binds array element i at i + 1.
     */
    fun bindLong(index: Int, value: Long)
    fun bindDouble(index: Int, value: Double)
    fun bindBlob(index: Int, value: ByteArray)
    fun bindNull(index: Int)

    /**
     * Bind a String value to this statement.
     *
     * @param index The 1-based index to the parameter to bind
     * @param value The value to bind, must not be null
     */
    fun bindString(index: Int, value: String)
}
