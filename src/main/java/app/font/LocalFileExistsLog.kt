/*
 * Lazily builds a log message saying the creator's local file already exists.
 */
package app.font

class LocalFileExistsLog(
    private val creator: RemoteTypefaceCreator,
) : () -> String {
    override fun invoke(): String = "$creator localFile is exist, don't mv old"
}
