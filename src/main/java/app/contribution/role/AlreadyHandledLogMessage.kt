/*
 * Lazily builds a log text saying a file was handled before.
 */
package app.contribution.role

import java.io.File

class AlreadyHandledLogMessage(private val file: File) : () -> Any? {
    override fun invoke(): Any {
        return "handled before for $file"
    }
}
