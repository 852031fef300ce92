/*
 * Opens a new input stream on the target file each time it is invoked.
 */
package app.webview

import java.io.File
import java.io.FileInputStream

class FileStreamFactory(private val targetFile: File) : () -> Any {
    override fun invoke(): Any {
        return FileInputStream(targetFile)
    }
}
