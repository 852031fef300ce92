/*
 * Lazily builds a log message saying whether renaming the old file to the creator's local file
 * succeeded.
 */
package app.font

import java.io.File

class RenameFileLog(
    private val oldFile: File,
    private val creator: RemoteTypefaceCreator,
    private val success: Boolean,
) : () -> String {
    override fun invoke(): String = "rename $oldFile to ${creator.localFile} -> $success"
}
