/*
 * Adds execution to SupportProgram binding: update/delete returns an Int, insert returns a Long.
 */
package app.sqlite

interface SupportStatement : SupportProgram {
    fun executeUpdateDelete(): Int
    fun executeInsert(): Long
}
