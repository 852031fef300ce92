/*
 * Lazily builds the log text for a failed copy, naming both files and the error.
 */
package download4

import java.io.File

class CopyFailureLogMessage(
  private val srcFile: File,
  private val targetFile: File,
  private val throwable: Throwable
) : () -> Any {
  override fun invoke(): Any {
    return "copyToTargetFile $srcFile to $targetFile failed: ${throwable}"
  }
}
