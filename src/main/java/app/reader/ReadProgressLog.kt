/*
 * Log message for updateReadProgress that shows the saveToDb flag and the progress.
 */
package app.reader

internal class ReadProgressLog(private val saveToDb: Boolean, private val progress: ReadProgress) : () -> String {
    override fun invoke() = "updateReadProgress($saveToDb) $progress"
}
