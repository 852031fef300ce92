/*
 * Lazy log message listing the getDayIndex values of removed Status items; the text is built only
 * when invoked.
 */
package app.content5

import app.data.Status

class RemoveContentLog(private val contentList: List<Status>) : () -> String {

    override fun invoke(): String {
        val sb = StringBuilder()
        sb.append("remove ")
        val list = ArrayList<Int>(contentList.size)
        val it = contentList.iterator()
        while (it.hasNext()) {
            // For ReadHistoryModel items getDayIndex returns contentId, so the log shows content
            // ids, for example "remove [12, 40]".
            val content = it.next() as Status
            list.add(content.getDayIndex())
        }
        sb.append(list)
        return sb.toString()
    }
}
