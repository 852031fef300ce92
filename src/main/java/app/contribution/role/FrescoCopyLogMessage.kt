/*
 * Lazily builds a log text for a file restored from Fresco.
 */
package app.contribution.role

import java.io.File

class FrescoCopyLogMessage(private val rightFile: File) : () -> Any {
    override fun invoke(): Any {
        return "copy file from fresco to $rightFile"
    }
}
