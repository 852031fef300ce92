package app.sqlite

/**
 * A query that knows its SQL and binds its own arguments to a program.
 */
interface SupportSQLiteQuery {
    /** The SQL text, with ? for each argument. */
    val sql: String?

    /** Binds this query's arguments to statement. */
    fun bind(statement: SupportProgram?)
}
