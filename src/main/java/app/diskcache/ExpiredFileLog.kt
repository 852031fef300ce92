/*
 * Builds a clear-expired-files message, printing diff divided by 86,400,000.
 */
package app.diskcache

import java.io.File

class ExpiredFileLog(val file: File, val diff: Long): () -> Any {
    override fun invoke(): Any {
        return "clearExpiredFiles : ${file.absolutePath}, diff is ${diff/ 1000/60/60/24} hours"
    }
}
