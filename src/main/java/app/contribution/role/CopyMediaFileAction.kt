/*
 * Copies a media file into the draft directory and points the chat message at the copy.
 * handleMediaItems runs it through SafeExecutor.
 */
package app.contribution.role

import app.comic.model.ChatMessage
import app.util2.FileUtils
import java.io.File

class CopyMediaFileAction(
    private val file: File,
    private val rightDir: String,
    private val item: ChatMessage,
    private val rightFile: File,
    private val owner: BeldaVikMediaAdapter,
) : () -> Unit {
    override fun invoke() {
        FileUtils.copyFileToDir(file, rightDir)
        item.imageFilePath = rightFile.absolutePath
        file.deleteOnExit()

        CopySuccessLogMessage(file, rightDir, rightFile)
    }
}
