/*
 * Lazy log message for a batch delete, listing the ids; the text is built only when invoked.
 */
package app.content5

class DeleteBatchLog(private val idList: List<Int>) : () -> String {

    override fun invoke(): String {
        val sb = StringBuilder()
        sb.append("deleteBatch: ")
        sb.append(" ")
        sb.append("[ids:")
        sb.append(idList)
        sb.append("] ")
        return sb.toString()
    }
}
