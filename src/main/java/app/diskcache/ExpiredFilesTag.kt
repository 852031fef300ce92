/*
 * Singleton function object that always returns the tag clearExpiredFiles.
 */
package app.diskcache

object ExpiredFilesTag: () -> String {
    override fun invoke(): String {
        return "clearExpiredFiles"
    }
}
