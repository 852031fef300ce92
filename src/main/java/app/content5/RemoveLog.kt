/*
 * Builds the log line "remove <id>" when invoked.
 */
package app.content5

class RemoveLog(private val contentId: Int) : () -> String {
    override fun invoke(): String {
        return "remove $contentId"
    }
}
