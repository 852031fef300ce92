/*
 * Lazily builds a copy log text that ends with whether the target is a regular file.
 */
package app.contribution.role

import java.io.File

class CopySuccessLogMessage(private val file: File, private val rightDir: String, private val rightFile: File) : () -> Any {
    override fun invoke(): Any {
        return "copy $file to $rightDir: success" + '(' + rightFile.isFile + ')'
    }
}
