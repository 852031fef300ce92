/*
 * Walks the web files directory tree and deletes every file whose last modification is at least
 * DiskCacheManager.expireMillis old. Nothing happens when the directory path is null or empty.
 */
package app.startup2

import app.diskcache.DiskCacheManager
import app.diskcache.ExpiredFileLog
import app.diskcache.ExpiredFilesTag
import app.error.ErrorLogger
import app.util2.FileUtils
import app.util3.SvgaPaths
import java.io.File

object PageInfo : () -> Unit {

    override operator fun invoke() {
        clearExpiredFiles(SvgaPaths.webFilesDir)
    }

    private fun clearExpiredFiles(filesDir: String?) {
        if (!filesDir.isNullOrEmpty()) {
            try {
                val now: Long = System.currentTimeMillis()

                val files: List<File> = FileUtils.listFilesRecursive(File(filesDir))
                for (file in files) {

                    // it's a Long value
                    val fileLastModifiedTime: Long = file.lastModified()
                    if (now - fileLastModifiedTime >= DiskCacheManager.expireMillis) {
                        FileUtils.deleteIfExists(file)
                    }
                    // Every file is logged with its age, whether or not it was just deleted.
                    ExpiredFileLog(file, now - fileLastModifiedTime)
                }
            } catch (e: Throwable) {
                // Any throwable ends the whole sweep, and the error is passed on only when
                // ExpiredFilesTag is set and an error handler exists.
                if (ExpiredFilesTag != null) {
                    ErrorLogger.errorHandler?.invoke(e.message, "clearExpiredFiles")
                }
            }
        }

    }
}
