/*
 * Pairs an SQL string with positional arguments and binds them onto a SupportProgram when bind is
 * called. Arguments are bound in array order, each by its type. Null binds as null and ByteArray
 * as a blob. Float and Double bind as doubles, and the integer types and Boolean bind as longs.
 * String binds as a string, and any other type throws IllegalArgumentException.
 */
package app.sqlite

import android.annotation.SuppressLint

class SimpleSQLiteQuery(private val query: String?, private val bindArgs: Array<Any?>?) :
    SupportSQLiteQuery {
    constructor(query: String?) : this(query, null)

    override val sql: String?
        get() = query

    override fun bind(statement: SupportProgram?) {
        bindArguments(statement, bindArgs)
    }

    companion object {
        @SuppressLint("SyntheticAccessor")
        private fun bindArguments(statement: SupportProgram?, bindArgs: Array<Any?>?) {
            // With no arguments the statement is never touched, so it may be null in that case.
            bindArgs ?: return 
            for ((i, arg) in bindArgs.withIndex()) {
                // SQLite parameters are 1-based, so arrayOf("a", 3, true) binds "a" at 1, 3L at 2
                // and 1L at 3.
                val index = i + 1
                when (arg) {
                    null -> statement!!.bindNull(index)
                    is ByteArray -> statement!!.bindBlob(index, arg)
                    is Float -> statement!!.bindDouble(index, arg.toDouble())
                    is Double -> statement!!.bindDouble(index, arg)
                    is Long -> statement!!.bindLong(index, arg)
                    is Int -> statement!!.bindLong(index, arg.toLong())
                    is Short -> statement!!.bindLong(index, arg.toLong())
                    is Byte -> statement!!.bindLong(index, arg.toLong())
                    is String -> statement!!.bindString(index, arg)
                    is Boolean -> statement!!.bindLong(index, (if (arg) 1 else 0).toLong())
                    else -> throw IllegalArgumentException(
                        "Cannot bind " + arg + " at index " + index + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }
    }
}
