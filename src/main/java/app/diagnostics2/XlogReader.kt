/*
 * Reads the newest .xlog file in the xlog directory, taking the last one in FileComparator order,
 * as UTF-8 text and wraps it in a DataStringProvider. The argument is ignored, and any exception
 * is caught by runCatching.
 */
package app.diagnostics2

import java.io.File

object XlogReader : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        runCatching {
            XLogUtil.xlogDir.let { File(it) }
                .listFiles()
                ?.filter { it.name.endsWith(".xlog") }
                ?.sortedWith(FileComparator())
                ?.lastOrNull()
                ?.let { file ->
                    file.inputStream().use {
                        val content = it.readBytes().toString(Charsets.UTF_8)
                        DataStringProvider(content)
                    }
                }
        }
    }
}
